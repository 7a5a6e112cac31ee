/*
 * Subclass of EventReleaseFeeActivity that binds its views and clicks and then runs initView once
 * the layout is set. It also offers builders that start it for a result. During super.onCreate,
 * onCreate installs this instance's OnViewChangedNotifier so that init_ registers the activity on
 * it. Afterwards it restores the previous notifier and sets the layout. The setContentView
 * overrides fire the notifier, and onViewChanged assigns mRecyclerView, routes the back, finish
 * and add views to myClick and calls initView last.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Context;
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

public final class EventReleaseFeeActivity_
    extends EventReleaseFeeActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be put back once super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen while onViewChangedNotifier_ is current; otherwise
        // onViewChanged would not be called for this instance.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which fires onViewChanged, so the
        // views are looked up and initView runs as part of this call.
        setContentView(R.layout.activity_event_release_fee);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener of the notifier that is current at this moment.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows super.setContentView so the inflated views can already be
        // found. Each of the three overloads behaves the same way.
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
     * Each factory returns an IntentBuilder aimed at this subclass, so the launched screen gets
     * the view binding above.
     */
    public static EventReleaseFeeActivity_.IntentBuilder intent(Context context) {
        return new EventReleaseFeeActivity_.IntentBuilder(context);
    }

    public static EventReleaseFeeActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new EventReleaseFeeActivity_.IntentBuilder(fragment);
    }

    public static EventReleaseFeeActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EventReleaseFeeActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's findViewById, which gives null for an id missing from the
        // layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast fails if the view under this id is not a RecyclerView. If the id is absent, the
        // field stays null and initView would fail on it.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_eventRelease_feeSet));
        View view_back_img_eventReleaseFeeActivity = hasViews.internalFindViewById(R.id.back_img_eventReleaseFeeActivity);
        View view_back_finish_eventReleaseFeeActivity = hasViews.internalFindViewById(R.id.back_finish_eventReleaseFeeActivity);
        View view_add_item_eventFee_set_tview = hasViews.internalFindViewById(R.id.add_item_eventFee_set_tview);
        // Each listener is attached only if its view exists in the layout, and all three pass the
        // view on to myClick.
        if (view_back_img_eventReleaseFeeActivity!= null) {
            view_back_img_eventReleaseFeeActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseFeeActivity_.this.myClick(view);

                }
            });
        }
        if (view_back_finish_eventReleaseFeeActivity!= null) {
            view_back_finish_eventReleaseFeeActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseFeeActivity_.this.myClick(view);

                }
            });
        }
        if (view_add_item_eventFee_set_tview!= null) {
            view_add_item_eventFee_set_tview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseFeeActivity_.this.myClick(view);

                }
            });
        }
        // initView runs after mRecyclerView and the listeners are in place, because it configures
        // the list straight away.
        this.initView();
    }

    /**
     * At most one of the two fragment fields is set, depending on the constructor used, and
     * startForResult follows it.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<EventReleaseFeeActivity_.IntentBuilder> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EventReleaseFeeActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The intent is built with the fragment's host activity as its context.
            super(fragment.getActivity(), EventReleaseFeeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseFeeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, framework fragment, Activity context, then any
            // other context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
