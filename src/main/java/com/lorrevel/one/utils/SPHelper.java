/*
 * Wraps one private preferences file, "app_sp", with typed reads and writes and a shared instance
 * built on first use. Every put and clear writes through commit, and every typed get returns a
 * fixed fallback when the key is absent.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrevel.one.MyApplication;

/**
 *  SharedPreferences
 */

public class SPHelper {
    public static final String AD_START_IMAGE = "ad_start_image";
    public static final String IS_FIRST_RUN = "is_first_run";

    /**
     * Built by the first getInstance call from the application context; the public constructor can
     * still create other instances over the same file.
     */
    private static SPHelper instance;
    private SharedPreferences preferences;

    public static SPHelper getInstance(){
        if (instance == null) {
            instance = new SPHelper(MyApplication.getContext());
        }
        return instance;
    }

    public SPHelper(Context context) {
        preferences = context.getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    public void putString2(String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        // A stored -1 reads the same as an absent key.
        return preferences.getLong(key, -1);
    }

    public void putInt2(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Unlike getBoolean, this lets the caller choose the fallback, so passing true makes a key
     * that was never written read as true.
     */
    public boolean getBooleanOrDefault(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public void clear2() {
        // Removes every key in app_sp, including IS_FIRST_RUN and AD_START_IMAGE, so later reads
        // return their defaults.
        preferences.edit().clear().commit();
    }
}
