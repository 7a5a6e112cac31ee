/*
 * Subclass of EventValuesActivity that binds its views, wires its click handler and provides an
 * intent builder for it. onCreate installs this instance's OnViewChangedNotifier while init_
 * registers the activity and super.onCreate runs, then restores the previous notifier and sets the
 * layout. Each setContentView overload fires that notifier, which calls onViewChanged. That method
 * looks up the parent's view fields by id, routes back-button clicks to onClick and then calls
 * initView. The nested IntentBuilder_ starts this activity from a Context, a platform Fragment or
 * a support Fragment.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventValuesActivity_
    extends EventValuesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; it only reaches listeners registered while it was
     * installed as the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current before, so the shared static slot can be put back as
        // it was after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen while this notifier is current; otherwise onViewChanged would
        // never be called for this activity.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the swap is undone; the overridden setContentView then fires onViewChanged,
        // so binding and initView finish inside onCreate.
        setContentView(R.layout.activity_event_values);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The framework attaches the content first and the notify comes second, so the lookups in
        // onViewChanged find the new views.
        super.setContentView(layoutResID);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills fields declared in the parent; an id missing from the current layout leaves its
        // field null.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_eventValuesAt));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_circle_event));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_eventValuesAt);
        View view_back_img_eventValuesActivity = hasViews.internalFindViewById(R.id.back_img_eventValuesActivity);
        // The listener is attached only when the back view exists, so a layout without it does not
        // throw.
        if (view_back_img_eventValuesActivity!= null) {
            view_back_img_eventValuesActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventValuesActivity_.this.onClick(view);
                }

            });
        }
        // Called last, so initView can rely on every bound field.
        initView();
    }

    public static EventValuesActivity_.IntentBuilder_ intent(Context context) {
        return new EventValuesActivity_.IntentBuilder_(context);
    }

    public static EventValuesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventValuesActivity_.IntentBuilder_(supportFragment);
    }

    public static EventValuesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EventValuesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's own findViewById; onViewChanged does all its lookups through
        // this.
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventValuesActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EventValuesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventValuesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventValuesActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then an Activity
            // context, then plain startActivity.
            if (supportFragment!= null) {
                // This route passes no lastOptions, unlike the other three.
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
            // Returned on every route and wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
