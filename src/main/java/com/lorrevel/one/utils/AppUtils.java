/*
 * Reads the installed version code and name from the package manager's entry for the app itself,
 * giving 0 or "" in place of a value it cannot find.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the app, from the package manager.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry becomes null, which both getters turn into their defaults.
            return null;
        }
    }

    /** versionCode, 0 when unknown */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** versionName, "" when unknown */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Another name for getVersionName.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
