/*
 * Subclass of CrowdWaitPayFragment that supplies the fragment's layout and binds its views through
 * the AndroidAnnotations notifier. onCreate swaps in this instance's own notifier so the listener
 * registration in init_ lands on it, then restores the previous one. onCreateView inflates
 * fragment_crowd_wait_pay when the parent gives no view. onViewCreated then fires the notifier,
 * whose callback looks up the refresh layout and recycler view and calls initView. onDestroyView
 * clears those references, and Builder creates instances with their arguments.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdWaitPayFragment_ extends CrowdWaitPayFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so the swap has
        // to happen before init_ runs. Restoring the old notifier afterwards stops later
        // registrations from landing on this instance.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent takes priority, and inflation happens only as the
        // fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_crowd_wait_pay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and widget fields stops the fragment from holding the destroyed view
        // hierarchy while the fragment itself stays alive.
        contentView_ = null;
        refreshlayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super so the root view exists, and it is what triggers onViewChanged on
        // this instance.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CrowdWaitPayFragment_.Builder builder() {
        return new CrowdWaitPayFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_waitPayCrowd_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_waitPayCrowdfm_show));
        // initView is called only after both widget fields have been assigned.
        initView();
    }

    public static class Builder
            extends FragmentBuilder<CrowdWaitPayFragment_.Builder, CrowdWaitPayFragment> {

        @Override
        public CrowdWaitPayFragment build() {
            CrowdWaitPayFragment_ fragment_ = new CrowdWaitPayFragment_();
            // args is the Bundle collected by FragmentBuilder, and it becomes the fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
