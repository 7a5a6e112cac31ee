/*
 * Concrete SponsorFocusActivity that applies the activity_sponsor_focus layout, binds the refresh
 * layout, recycler and back button, and then calls initView. Binding runs through a notifier:
 * onCreate makes this instance's notifier current while registering itself as listener and running
 * super.onCreate, restores the old one, and then sets the layout, which fires onViewChanged. Since
 * initView sends the first getData request, loading starts only after the view fields are
 * assigned. IntentBuilder_ and the intent factories start the screen from a Context, a platform
 * Fragment or a support Fragment.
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

public final class SponsorFocusActivity_ extends SponsorFocusActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this instance's own so the registration in init_
        // lands on it, and the previous one is kept to restore.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the old notifier keeps later registrations from attaching to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout here, after super.onCreate, is what fires onViewChanged and so starts
        // the first data load.
        setContentView(R.layout.activity_sponsor_focus);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch fails as
        // ClassCastException at the use site.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content changes, so a later setContentView would bind
        // the views and call initView, and with it getData, again.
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

    public static SponsorFocusActivity_.IntentBuilder_ intent(Context context) {
        return new SponsorFocusActivity_.IntentBuilder_(context);
    }

    public static SponsorFocusActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SponsorFocusActivity_.IntentBuilder_(fragment);
    }

    public static SponsorFocusActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SponsorFocusActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout; initView dereferences refreshLayout
        // and mRecyclerView without a check.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_sponsorFocusAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_sponsorFocusAt));
        View view_back_img_sponsorFocusAt = hasViews.internalFindViewById(R.id.back_img_sponsorFocusAt);
        if (view_back_img_sponsorFocusAt != null) {
            view_back_img_sponsorFocusAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SponsorFocusActivity_.this.myClick(view);
                }
            });
        }
        // initView runs only after both fields are set, since it uses them straight away.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SponsorFocusActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SponsorFocusActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            // The host activity of the support fragment serves as context, while the fragment is
            // kept so the result is delivered to it.
            super(supportFragment.getActivity(), SponsorFocusActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SponsorFocusActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context; a non-Activity context only starts the screen without a result, and the
            // support-fragment call drops lastOptions.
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
