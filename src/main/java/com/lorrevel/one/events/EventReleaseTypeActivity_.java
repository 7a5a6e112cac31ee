/*
 * Generated subclass that the app launches in place of EventReleaseTypeActivity. onCreate
 * temporarily installs this instance's notifier so that init_ registers it, restores the previous
 * notifier, and sets the layout. Each setContentView overload notifies the listener, and
 * onViewChanged binds mRecyclerView, wires the back button to myClick and calls initView.
 * IntentBuilder starts the screen from a Context, a framework Fragment or a support Fragment,
 * which fits callers that expect the chosen type as a result.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventReleaseTypeActivity_
    extends EventReleaseTypeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so view changes reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // targets onViewChangedNotifier_. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore triggers onViewChanged through the override below,
        // which binds the views and runs initView.
        setContentView(R.layout.activity_event_release_type);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after super has inflated the layout, so the lookups in
        // onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static EventReleaseTypeActivity_.IntentBuilder intent(android.content.Context context) {
        return new EventReleaseTypeActivity_.IntentBuilder(context);
    }

    public static EventReleaseTypeActivity_.IntentBuilder intent(Fragment fragment) {
        return new EventReleaseTypeActivity_.IntentBuilder(fragment);
    }

    public static EventReleaseTypeActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EventReleaseTypeActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the listener typed view lookup through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mRecyclerView has to be assigned before initView, because initView immediately sets its
        // layout manager and decorations.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_typeShow_eventRelease));
        View view = hasViews.internalFindViewById(R.id.back_img_eventReleaseTypeActivity);
        // If the back view is missing from the layout it is skipped, and no listener is attached.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseTypeActivity_.this.myClick(view);
                }
            });
        }
        // initView runs only after the views are bound, which preserves the order that the base
        // class depends on.
        initView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * The constructor used sets at most one of these fields, which decides the launch path in
         * startForResult.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.content.Context context) {
            super(context, EventReleaseTypeActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's hosting activity is used as the context for building the intent.
            super(fragment.getActivity(), EventReleaseTypeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseTypeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context.
            // A non-Activity context falls back to startActivity, which returns no result to the
            // caller.
            if (supportFragment!= null) {
                // The support-fragment path does not forward lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter that wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
