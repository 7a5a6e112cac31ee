/*
 * Shows an alert that the login has expired, with one button that calls LoginUtil.logout for the
 * same activity.
 */
package com.lorrevel.one.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells that the login expired; its button signs out and opens the login screen.
 */
public class LoginWarningDialog {

    public static void showLoginWarning(final Activity activity) {
        // A null or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the back key and outside taps leave it open; signing out is the only
        // way past it.
        new AlertDialog.Builder(activity)
                .setTitle("登录已过期")
                .setMessage("您的登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtil.logout(activity);
                    }
                })
                .show();
    }
}
