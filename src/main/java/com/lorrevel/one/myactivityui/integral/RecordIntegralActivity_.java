/*
 * Subclass that performs what the parent's annotations declare: it sets the parent's layout,
 * routes the back image's clicks to the parent's onClick, calls the parent's initView once views
 * exist, and provides builders that target this class. In onCreate it installs its own notifier so
 * init_ registers this activity as a listener on it, then restores the notifier it replaced. Every
 * setContentView overload fires that notifier, so binding happens right after a layout is set. The
 * parent alone never sets a layout or attaches a listener.
 */
package com.lorrevel.one.myactivityui.integral;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordIntegralActivity_ extends RecordIntegralActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier holding the listener added in init_; each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and hands back the previous one, so init_
        // registers here and the earlier notifier can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs with no layout set, so it cannot reach any views.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, binding the back image and running
        // initView after the parent's onCreate is done.
        setContentView(R.layout.activity_record_integral);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById yields null for an id absent from the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because each call notifies, calling setContentView again rebinds the back image and
        // reruns initView.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Every builder targets this subclass, so the screen it opens has the wiring above.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.back_img_recordIntegralActivity);
        // Binding is skipped instead of failing when the layout has no back image.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to the parent's onClick, whose switch finishes the activity for
                    // the back image id.
                    RecordIntegralActivity_.this.onClick(view);
                }
            });
        }
        // initView runs after the listener is attached, once for each setContentView call.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RecordIntegralActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context and keeps the fragment so that
            // startForResult launches through it and the result is delivered to it.
            super(fragment.getActivity(), RecordIntegralActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordIntegralActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Chooses how to launch in priority order: support fragment, then platform fragment, then
         * an Activity context; a builder built from an Activity, for instance, takes the
         * ActivityCompat branch. Any other Context cannot receive a result, so the last branch
         * starts the activity plainly and requestCode goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The starter wraps the builder's context even when a fragment launched the activity.
            return new PostActivityStarter(context);
        }
    }
}
