package com.lorrevel.one.utils;

import android.content.Context;

/**
 * Height of the system navigation bar.
 */
public class DisplayBarUtil {

    /**
     * The system's navigation_bar_height in px, or 0 where the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
