/*
 * Callback pair telling a listener when an item view becomes selected or unselected.
 */
package com.lorrevel.one.callback;

import android.view.View;

/**
 * 功能描述： FlowLayout状态改变
 */

public interface ItemStateListener {

    void onItemSelected(View item, int position);

    void onItemUnselected(View item, int position);
}
