/*
 * Extends WaitGetFragment with AndroidAnnotations view binding and a builder. onCreate briefly
 * makes this fragment's notifier the current one so that init_ can register the fragment as
 * listener. onCreateView keeps the superclass view or inflates fragment_refound; onViewCreated
 * then notifies, and onViewChanged fills refreshlayout and mRecyclerView before calling initView.
 * onDestroyView drops the view references so that a new view is bound afresh.
 */
package com.lorrevel.one.myactivityui.myorder;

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

public final class WaitGetFragment_
    extends WaitGetFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call is still needed for its EventBus registration;
        // WaitGetFragment.onCreateView returns null, so the layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_refound, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared together with the view; onViewChanged assigns them again when a new view is
        // created.
        refreshlayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WaitGetFragment_.WaitGetFragmentBuilder builder() {
        return new WaitGetFragment_.WaitGetFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_refund_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.lv_refundfm_show));
        // initView attaches listeners and the layout manager to both fields, so they must be
        // assigned first.
        initView();
    }

    public static class WaitGetFragmentBuilder
        extends FragmentBuilder<WaitGetFragment_.WaitGetFragmentBuilder, WaitGetFragment>
    {


        @Override
        public WaitGetFragment build() {
            WaitGetFragment_ fragment_ = new WaitGetFragment_();
            // args holds whatever was put in through the FragmentBuilder methods before build.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
