/*
 * Test helpers shared by the events tests. login seeds the stored user and the application login
 * state that the screens read, and drag feeds a four-event touch gesture. texts, has and find walk
 * a view tree depth first. texts lays the tree out at a fixed 480 by 1600 before collecting, so
 * has also sees the rows a list binds during that pass.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The login the screens read, and what a screen or dialog shows. */
final class Screen {

    private Screen() {}

    static void login() {
        // commit writes the preferences synchronously, so the id 7 and token are stored before any
        // screen built after this call reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userid", "7").putString("usertoken", "t7").commit();
        MyApplication.setLoginFlag(true);
        // SignUpTest expects this phone number as the content of the sign-up form's second field.
        MyApplication.selfUser.setPhone("13800000000");
    }

    /** A finger dragged dy pixels over view: down (dy > 0) pulls to refresh, up (dy < 0) loads more. */
    static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        // Touches land at the view's centre; a view that has not been laid out has size 0, so they
        // start at 0,0.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves half way at 50 ms and the rest at 100 ms. For dy = 300 from y = 800,
        // the points are 800, 950 and 1100, then UP at 1100.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Texts of every TextView under root, after a layout pass so lists bind their rows. */
    static List<String> texts(View root) {
        // Each call measures and lays out root again at an exact 480 by 1600, whatever its real
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static boolean has(android.app.Activity activity, String text) {
        // contains compares each whole text with equals, so part of a longer text does not match.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The TextView under root that shows text, or null. */
    static TextView find(View root, String text) {
        // Unlike has, find does no layout pass, so rows a list has not bound yet are not found;
        // the first match in child index order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
