/*
 * Helpers shared by the account tests. login writes a user id and token to preferences, and the
 * text helpers lay out an activity's whole window and gather each TextView's text so that checks
 * can match exact strings.
 */
package com.lorrevel.one.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows, and the login the screens read from the "user" preferences. */
final class Shown {

    private Shown() {}

    static void login() {
        // commit writes synchronously, so the values are stored before the next activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userid", "7").putString("usertoken", "t7").commit();
    }

    /** Texts of every TextView on the screen, after a layout pass so lists bind their rows. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 480 by 1600 size; list rows that would fall below 1600 pixels are not bound, so
        // has() cannot see them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static boolean has(Activity activity, String text) {
        // Matches whole texts only: a TextView showing "West Lake Park" does not count for "West
        // Lake".
        return texts(activity).contains(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, with the parent before its children. Any TextView subclass, such as a Button or
     * an EditText, is collected too.
     */
    private static void collect(View view, List<String> texts) {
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
