/*
 * Callback reporting a touch on an item view, along with its position.
 */
package com.lorrevel.one.callback;

import android.view.View;

/**
 * 功能描述： 点击监听
 */

public interface ItemTouchListener {
    void onItemTouch(View view, int pos);
}
