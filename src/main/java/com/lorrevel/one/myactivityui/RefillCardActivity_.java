/*
 * Extends RefillCardActivity with AndroidAnnotations view binding and intent building. During
 * onCreate it installs its own view-change notifier and registers itself on it. After the
 * superclass has run, it sets the refill-card layout, which fires onViewChanged. That callback
 * binds the two EditText fields and sends clicks on the back image and the confirm button to the
 * inherited onClick. The nested builder makes intents that open this subclass from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefillCardActivity_ extends RefillCardActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while this instance's onCreate is running. Each
     * setContentView override notifies it, so views are looked up only once a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in first so that the static registration in init_ lands on it
        // rather than on another activity's notifier. The previous notifier is restored once
        // super.onCreate returns, and only then is the layout set, which triggers the binding in
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_refill_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because the caller chooses T, so a wrong type fails with
        // ClassCastException at the call site rather than here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the superclass has installed the
        // content, so onViewChanged can find the views. A second call binds the fields and click
        // listeners again.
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

    public static RefillCardActivity_.IntentBuilder_ intent(Context context) {
        return new RefillCardActivity_.IntentBuilder_(context);
    }

    public static RefillCardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RefillCardActivity_.IntentBuilder_(fragment);
    }

    public static RefillCardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RefillCardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the current layout lacks that id. The fields are then left
        // null, and the null checks below skip wiring the missing clickable views.
        editPwd = (EditText) hasViews.internalFindViewById(R.id.edit_pwd_refillcard);
        editNo = (EditText) hasViews.internalFindViewById(R.id.edit_no_refillcard);
        View view_back_img_fillActivity = hasViews.internalFindViewById(R.id.back_img_refillActivity);
        View view_ensure_btn_refillcardActivity = hasViews.internalFindViewById(R.id.ensure_btn_refillcardActivity);
        if (view_back_img_fillActivity != null) {
            // Both clickable views forward to the same inherited onClick, which has to tell them
            // apart by the view passed in.
            view_back_img_fillActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefillCardActivity_.this.onClick(view);
                }
            });
        }
        if (view_ensure_btn_refillcardActivity != null) {
            view_ensure_btn_refillcardActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefillCardActivity_.this.onClick(view);
                }
            });
        }
    }

    /**
     * Builds an intent aimed at RefillCardActivity_. The fragment constructors take their context
     * from the fragment's activity and keep the fragment so that results can be routed back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RefillCardActivity_.IntentBuilder_>
    {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RefillCardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RefillCardActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RefillCardActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context, so the result goes back to whoever started it. A context that
            // is not an Activity cannot receive a result, so the intent is started plainly and
            // requestCode is dropped.
            if (supportFragment != null) {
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
