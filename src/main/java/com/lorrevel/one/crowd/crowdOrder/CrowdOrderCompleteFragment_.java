/*
 * Subclass of CrowdOrderCompleteFragment that inflates its layout, binds the refresh layout and
 * list into the inherited fields once the view exists, and then runs initView. The order is
 * onCreate (register on this instance's notifier), onCreateView (keep the root view),
 * onViewCreated (notify, which binds and calls initView) and onDestroyView (drop the view
 * references). builder() returns a builder whose build creates this subclass with the collected
 * arguments.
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

public final class CrowdOrderCompleteFragment_
    extends CrowdOrderCompleteFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CrowdOrderCompleteFragment_() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base returns null, so the fragment's own layout is inflated here, not attached to
        // the container, as a fragment's view must be.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_crowd_order_complete, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps the fragment from holding the destroyed view tree; when the view is
        // recreated, onViewCreated binds fresh views and initView runs again, sending a new first
        // request.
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
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * 生成准备初始化实例
     */
    public static CrowdOrderCompleteFragment_.CrowdOrderCompleteFragmentBuilder builder() {
        return new CrowdOrderCompleteFragment_.CrowdOrderCompleteFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_completeCrowd_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_completeCrowdfm_show));
        // Runs only after both fields are assigned, since initView sets listeners on them straight
        // away.
        initView();
    }

    public static class CrowdOrderCompleteFragmentBuilder
        extends FragmentBuilder<CrowdOrderCompleteFragment_.CrowdOrderCompleteFragmentBuilder, CrowdOrderCompleteFragment>
    {

        @Override
        public CrowdOrderCompleteFragment build() {
            // Builds the subclass rather than the base, so the view binding above takes effect.
            CrowdOrderCompleteFragment_ fragment_ = new CrowdOrderCompleteFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

    }

}
