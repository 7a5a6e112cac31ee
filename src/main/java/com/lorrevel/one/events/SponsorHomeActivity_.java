/*
 * Subclass that binds the two views of SponsorHomeActivity, runs its initView, and offers an
 * intent builder for starting it. Before super.onCreate, this instance registers as a listener on
 * its own notifier. setContentView then fires that notifier, and the callback looks up the
 * RecyclerView and refresh layout by id and calls initView, so the views are assigned before
 * initView uses them.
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

public final class SponsorHomeActivity_ extends SponsorHomeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed only around init_ and super.onCreate, so the registration
        // in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged and therefore initView.
        setContentView(R.layout.activity_sponsor_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so every content change rebinds the views and runs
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

    public static SponsorHomeActivity_.IntentBuilder_ intent(Context context) {
        return new SponsorHomeActivity_.IntentBuilder_(context);
    }

    public static SponsorHomeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SponsorHomeActivity_.IntentBuilder_(fragment);
    }

    public static SponsorHomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SponsorHomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these layout ids point to a RecyclerView and a SmartRefreshLayout.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_sponsorHomeShow));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_sponsorHome));
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SponsorHomeActivity_.IntentBuilder_> {

        /**
         * Each is set only by its matching constructor, so at most one is non-null, and
         * startForResult routes the result to it.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SponsorHomeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SponsorHomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SponsorHomeActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The caller is chosen in the order support fragment, platform fragment, activity; a
            // plain Context cannot receive a result, so it falls back to startActivity and
            // requestCode goes unused.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
