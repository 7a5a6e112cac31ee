package com.lorrevel.one.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: showing a new one closes the one before, and every close
 * name closes whichever is open.
 */
public class LoadingUtils {
    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        dialog = progress;
        progress.show();
    }

    public static void showLoading(Context context, String message) {
        show(context, message);
    }

    public static void ShowDefault(Context context, String message) {
        show(context, message);
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // the window it was shown in is gone already
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void closeDialog() {
        dismiss();
    }

    public static void CloseTipsDialog() {
        dismiss();
    }
}
