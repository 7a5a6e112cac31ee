/*
 * Subclass of SponsorFansShowActivity that binds its views and back-button click once a layout is
 * set, and offers builders that start the screen. onCreate makes this instance's notifier current
 * while init_ registers the activity as its listener and super.onCreate runs, then restores the
 * previous notifier and sets the layout. Each setContentView overload fires the notifier, which
 * calls onViewChanged to look up the recycler, refresh layout and back image, route the back click
 * to myClick, and call initView. The static intent factories choose whether a Context, a platform
 * Fragment or a support Fragment launches the activity.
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

public final class SponsorFansShowActivity_ extends SponsorFansShowActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this activity's own, so the registration in
        // init_ attaches to it; the old one is kept to be put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops later registrations elsewhere from attaching to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is applied only after super.onCreate, and this call fires onViewChanged, so
        // the view fields stay null until then.
        setContentView(R.layout.activity_sponsor_fans_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is taken from the caller, so a view of the wrong type fails
        // with ClassCastException where it is used.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify after the content is set, so any later setContentView call
        // binds the views again and runs initView again.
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

    public static SponsorFansShowActivity_.IntentBuilder_ intent(Context context) {
        return new SponsorFansShowActivity_.IntentBuilder_(context);
    }

    public static SponsorFansShowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SponsorFansShowActivity_.IntentBuilder_(fragment);
    }

    public static SponsorFansShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SponsorFansShowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks that id; only the back image is checked before
        // use.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_sponsorFansShowAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_sponsorFansShowAt));
        View view_back_img_sponsorFansShowAt = hasViews.internalFindViewById(R.id.back_img_sponsorFansShowAt);
        if (view_back_img_sponsorFansShowAt != null) {
            view_back_img_sponsorFansShowAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SponsorFansShowActivity_.this.myClick(view);
                }
            });
        }
        // initView runs last, after both view fields have been assigned.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SponsorFansShowActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SponsorFansShowActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            // The intent is built against the fragment's host activity, and the fragment is kept
            // so that it, not the activity, receives the result.
            super(supportFragment.getActivity(), SponsorFansShowActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SponsorFansShowActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // A plain Context cannot receive results, so it only starts the activity and
            // requestCode is dropped; the support-fragment path also drops lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context
                                .startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
