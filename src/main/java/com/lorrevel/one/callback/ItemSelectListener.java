/*
 * Callback reporting that the item view at a position was selected.
 */
package com.lorrevel.one.callback;

import android.view.View;

/**
 * 功能描述： 选择监听
 */

public interface ItemSelectListener {
    void onItemSelect(View view, int pos);
}
