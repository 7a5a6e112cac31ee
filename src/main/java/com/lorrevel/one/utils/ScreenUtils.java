package com.lorrevel.one.utils;

import android.content.Context;

public class ScreenUtils {

    /** width of the screen in pixels */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
