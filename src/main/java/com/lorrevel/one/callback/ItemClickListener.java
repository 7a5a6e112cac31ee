/*
 * Callback for a click on an item, given the item's view and its position.
 */
package com.lorrevel.one.callback;

import android.view.View;

/**
 * 功能描述： 点击监听
 */

public interface ItemClickListener {
    void onItemClick(View view, int pos);
}
