package com.lorrevel.one.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.ServedTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of this part's tests: starts screens as the app does, reads what they show, and ends them
 * after each test so their EventBus subscriptions do not outlive it.
 */
abstract class MainScreenTest extends ServedTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void endScreens() {
        // Answers still on their way are handled while their screens are alive.
        idleFor(300);
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userid", "1").putString("usertoken", "t1").commit();
        MyApplication.setLoginFlag(true);
    }

    <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that the given one asked to start last, with the same intent. */
    Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls a refresh layout's content up, as a finger would, so that it loads more. */
    static void pullUp(View layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** Texts of the visible TextViews, after a layout pass so that lists bind their rows. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** The visible TextView showing exactly this text. */
    static View viewWithText(Activity activity, String text) {
        texts(activity);
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, v -> {
            if (((TextView) v).getText().toString().equals(text)) {
                found.add(v);
            }
        });
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + text);
        }
        return found.get(0);
    }

    /** The closest view, from this one up, that has the given id. */
    static View up(View view, int id) {
        while (view != null && view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    private interface Visitor {
        void visit(View textView);
    }

    private static void collect(View view, List<String> texts, Visitor visitor) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
            if (visitor != null) {
                visitor.visit(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, visitor);
            }
        }
    }
}
