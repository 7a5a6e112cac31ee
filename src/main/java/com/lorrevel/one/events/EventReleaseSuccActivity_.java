/*
 * Generated subclass that the app actually launches. During onCreate it makes its own
 * OnViewChangedNotifier the current one so that init_ registers this activity as the listener,
 * then restores the previous notifier and sets the layout. Every setContentView overload then
 * notifies the listener. onViewChanged attaches the base class's onClick to the five clickable
 * views and calls initView. IntentBuilder starts the activity from a Context, a framework Fragment
 * or a support Fragment.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.app.Fragment;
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

public final class EventReleaseSuccActivity_
    extends EventReleaseSuccActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so layout callbacks reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one. That makes
        // init_'s registration land on onViewChangedNotifier_, and the old notifier is put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. The setContentView override below
        // then fires onViewChanged, which in turn runs initView.
        setContentView(R.layout.activity_event_release_succ);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the view is inflated, so onViewChanged, and
        // with it initView, runs once per call.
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

    public static EventReleaseSuccActivity_.IntentBuilder intent(android.content.Context context) {
        return new EventReleaseSuccActivity_.IntentBuilder(context);
    }

    public static EventReleaseSuccActivity_.IntentBuilder intent(Fragment fragment) {
        return new EventReleaseSuccActivity_.IntentBuilder(fragment);
    }

    public static EventReleaseSuccActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EventReleaseSuccActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listener look up views through the HasViews interface. The generic
        // return type saves casts at the call site.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing views come back as null, and each one is skipped below instead of being wired.
        View view_qq_eventReleaseSucAt = hasViews.internalFindViewById(R.id.layout_qq_eventReleaseSucAt);
        View view_weiXin_eventReleaseSucAt = hasViews.internalFindViewById(R.id.layout_weiXin_eventReleaseSucAt);
        View view_friend_eventReleaseSucAt = hasViews.internalFindViewById(R.id.layout_friend_eventReleaseSucAt);
        View view_back_eventreReSucAt = hasViews.internalFindViewById(R.id.back_img_eventReSucAt);
        View view_gootDetail_eventReSucAt = hasViews.internalFindViewById(R.id.tv_goDetail_eventReSucAt);
        // Every listener forwards to the same base-class onClick, which switches on the view id.
        if (view_back_eventreReSucAt!= null) {
            view_back_eventreReSucAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseSuccActivity_.this.onClick(view);
                }
            });
        }
        if (view_gootDetail_eventReSucAt!= null) {
            view_gootDetail_eventReSucAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseSuccActivity_.this.onClick(view);
                }
            });
        }
        if (view_qq_eventReleaseSucAt!= null) {
            view_qq_eventReleaseSucAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseSuccActivity_.this.onClick(view);
                }
            });
        }
        if (view_weiXin_eventReleaseSucAt!= null) {
            view_weiXin_eventReleaseSucAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseSuccActivity_.this.onClick(view);
                }
            });
        }
        if (view_friend_eventReleaseSucAt!= null) {
            view_friend_eventReleaseSucAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseSuccActivity_.this.onClick(view);
                }
            });
        }
        // initView is called last, after every click listener is attached, so the shares and back
        // button respond as soon as setup finishes.
        initView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * The constructor used sets at most one of fragment and supportFragment. startForResult
         * checks them to choose who launches the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.content.Context context) {
            super(context, EventReleaseSuccActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The hosting activity of the fragment is used as the context for the intent.
            super(fragment.getActivity(), EventReleaseSuccActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseSuccActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then framework fragment, then an Activity
            // context. Any other context uses plain startActivity, which cannot deliver a result.
            if (supportFragment!= null) {
                // This branch does not pass lastOptions, unlike the other three launch paths.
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
            // The returned starter wraps the context used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
