/*
 * AndroidAnnotations subclass of WebMoreProductActivity, and the class that is actually started.
 * onCreate registers this instance with a notifier; setContentView then inflates the layout and
 * fires onViewChanged. onViewChanged binds rlWebView, wires the back image to onClick and finally
 * calls initView. IntentBuilder_ builds the start intent from a Context, a platform Fragment or a
 * support Fragment, and chooses which of them starts the activity for a result.
 */
package com.lorrevel.one.product;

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

public final class WebMoreProductActivity_ extends WebMoreProductActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; each setContentView overload fires it, so view binding runs after
     * every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one while init_ and the superclass onCreate run, so the
        // registration in init_ lands on this instance; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after onCreate returns, so initView and its getIntent lookup run here,
        // once the window has views.
        setContentView(R.layout.activity_web_more_product);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged; returns null when the id is not in the current content.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so calling setContentView again rebinds the views and runs
        // initView again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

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
        // initView is called last, so rlWebView is already bound when the WebView is added to it.
        rlWebView = hasViews.internalFindViewById(R.id.rlWeb_proDuctMore_show);
        View view_back_img_webMoreProductActivity = hasViews.internalFindViewById(R.id.back_img_webMoreProductActivity);
        // The click listener is attached only when the back image exists in the layout.
        if (view_back_img_webMoreProductActivity != null) {
            view_back_img_webMoreProductActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebMoreProductActivity_.this.onClick(view);
                }
            });
        }
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WebMoreProductActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment, so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), WebMoreProductActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WebMoreProductActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // any other context only starts the activity, and no result comes back.
            if (supportFragment != null) {
                // This path passes no options bundle, unlike the other branches.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
