/*
 * Binds the layout's views for EventObligationActivity and builds intents that start it. onCreate
 * makes this instance's notifier the current one while it registers itself as listener and runs
 * the parent onCreate. It then restores the previous notifier and sets the layout. Each
 * setContentView override notifies the listener, whose onViewChanged looks up the pager, the tab
 * strip and the back button and then calls initView. The static intent methods hand out a builder
 * that starts this subclass from a Context, a framework Fragment or a support Fragment.
 */
package com.lorrevel.one.events.eventorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventObligationActivity_
    extends EventObligationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns its notifier, and the setContentView overrides use it directly, so the
     * notification still reaches this listener after onCreate has restored the previous global
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap must come before init_
        // and be undone afterwards, leaving the global notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so whatever that method prepares is in
        // place before onViewChanged and initView run.
        setContentView(R.layout.activity_event_obligation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and T is taken from the caller, so a view of the wrong type only
        // fails with a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static EventObligationActivity_.IntentBuilder_ intent(Context context) {
        return new EventObligationActivity_.IntentBuilder_(context);
    }

    public static EventObligationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EventObligationActivity_.IntentBuilder_(fragment);
    }

    public static EventObligationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventObligationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The pager and the tab strip are assigned without a null check, so a layout lacking these
        // ids leaves the fields null.
        vpGroup = ((ViewPager) hasViews.internalFindViewById(R.id.vp_fm_eventObligation));
        slidingTabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tabs_eventObligation));
        View view = hasViews.internalFindViewById(R.id.back_img_eventObligation);
        // The click listener is attached only when the back image exists, and it forwards to the
        // parent's onClick.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventObligationActivity_.this.onClick(view);
                }

            });
        }
        // initView is called after the fields above are assigned so that it can use them, and it
        // runs again on any later setContentView call.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventObligationActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EventObligationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), EventObligationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventObligationActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
