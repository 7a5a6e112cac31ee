package com.lorrevel.one.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.userui.LoginActivity_;

/**
 * Signing out on this device: the stored account goes and the login screen opens.
 */
public class LoginUtil {

    public static void logout(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        MyApplication.setLoginFlag(false);
        activity.startActivity(new Intent(activity, LoginActivity_.class));
    }

    /** the server said the login expired: ask before signing out */
    public static void onLoginExpired(Activity activity) {
        LoginWarningDialog.showLoginWarning(activity);
    }
}
