/*
 * Checks the camera permission against the application context held by MyApplication, so it needs
 * no activity.
 */
package com.lorrevel.one.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.lorrevel.one.MyApplication;

/**
 * Permission checks for the app's own context.
 */
public class PermissionUtils {

    public static boolean hasCameraPermission() {
        // True only when the permission is granted now; it never asks for it.
        return ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
