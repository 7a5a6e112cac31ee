/*
 * Subclass that gives CrowdWaitGetFragment its view and bound fields. onCreate installs a private
 * notifier and registers itself on it. onCreateView inflates the layout when the parent returns
 * null. onViewCreated fires the notifier, which makes onViewChanged look up both views and call
 * initView. onDestroyView clears the view references, and Builder creates instances carrying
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

public final class CrowdWaitGetFragment_
    extends CrowdWaitGetFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one while init_ registers the
        // listener, then the previous notifier is put back so that other components are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView has cleared the view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The parent returns null, so this branch is the one that supplies the layout; a
            // non-null view from the parent would be kept as-is.
            contentView_ = inflater.inflate(R.layout.fragment_crowd_wait_get, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the destroyed view being kept alive while the fragment
        // itself survives.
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
        // The notifier calls back into onViewChanged, so initView runs only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CrowdWaitGetFragment_ .Builder builder() {
        return new CrowdWaitGetFragment_ .Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_waitGetCrowd_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_waitGetCrowdfm_show));
        // Called on every view creation, so listeners and the first load are set up again each
        // time the view is rebuilt.
        initView();
    }

    public static class Builder
        extends FragmentBuilder<CrowdWaitGetFragment_.Builder, CrowdWaitGetFragment>
    {



        public CrowdWaitGetFragment build() {
            CrowdWaitGetFragment_ fragment_ = new CrowdWaitGetFragment_ ();
            // args is the Bundle collected by the inherited builder methods.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
