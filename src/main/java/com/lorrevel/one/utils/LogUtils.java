package com.lorrevel.one.utils;

import android.util.Log;

/**
 * Logs a message under the simple name of the class that sends it.
 */
public class LogUtils {

    public static void log(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }
}
