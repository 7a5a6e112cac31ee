package com.lorrevel.one.crowd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** Starts screens the way the app does, reads what they show and what they sent. */
final class Screen {

    private Screen() {}

    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userid", "7").putString("usertoken", "t7").commit();
        MyApplication.setLoginFlag(true);
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Texts of every TextView on the screen, after a layout pass so lists bind their rows. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Twice: lists that got their rows since the last pass size themselves on the first.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    static boolean has(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the list row that shows the text, as a finger would. */
    static void tapRow(Activity activity, String text) {
        texts(activity);
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, text, found);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** Pulls a refresh layout's content up, as a finger would, so that it loads more. */
    static void pullUp(View layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** The request sent to the path (host and path), or null: "POST /host/path body". */
    static String sent(String path) {
        for (String request : StandInServer.requests()) {
            if (request.startsWith("POST /" + path + " ") || request.equals("POST /" + path)) {
                return request;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts, String wanted) {
        collect(view, texts, wanted, null);
    }

    private static void collect(View view, List<String> texts, String wanted, List<View> found) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (texts != null) {
                texts.add(text);
            }
            if (found != null && text.equals(wanted)) {
                found.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, wanted, found);
            }
        }
    }
}
