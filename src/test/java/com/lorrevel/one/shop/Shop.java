package com.lorrevel.one.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** What a screen shows, what is typed into it, what it sent, and the login the screens read. */
final class Shop {

    private Shop() {}

    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userid", "1001").putString("usertoken", "token-1001").commit();
        MyApplication.setLoginFlag(true);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of every shown TextView under root, after a layout pass so lists bind their rows. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4800);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static boolean has(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The view that shows text where the window laid it out, if some of it is on the screen. */
    static View onScreen(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect()) ? view : null;
    }

    /** Clicks the view of the dialog that shows text. */
    static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the dialog");
        }
        view.performClick();
    }

    /** Pulls a refresh layout's content down (dy > 0, a refresh) or up (dy < 0, a load-more). */
    static void pull(View layout, int dy) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600 + dy, 0));
    }

    /** The requests received for a path (host and path), their bodies decoded. */
    static List<String> sent(String path) {
        List<String> found = new ArrayList<>();
        for (String request : StandInServer.requests()) {
            if (request.split(" ")[1].split("\\?")[0].equals("/" + path)) {
                try {
                    found.add(URLDecoder.decode(request, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
