/*
 * Extends RaffleFragment to build its view from the fragment_raffle layout, bind mRecyclerView and
 * refreshLayout from it, and then start the parent's initView. onCreate registers the fragment
 * with its own notifier, onViewCreated fires that notifier, and onViewChanged does the binding.
 * onDestroyView clears the bindings, so the parent's response handlers see a null refreshLayout
 * and stop. RaffleFragmentBuilder creates instances with an arguments bundle.
 */
package com.lorrevel.one.fragment;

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

/**
 * 夺宝（夺宝分页列表）
 */
public final class RaffleFragment_
    extends RaffleFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and super.onCreate run, then the previous one
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // RaffleFragment.onCreateView returns null, so the fragment_raffle inflation below is the
        // path taken.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_raffle, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        // Clearing refreshLayout makes late network callbacks in RaffleFragment return early.
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RaffleFragmentBuilder builder() {
        return new RaffleFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_raffleFragment));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_raffleFragment));
        // Runs only after both views are looked up, since initView dereferences them without
        // checks.
        initView();
    }

    public static class RaffleFragmentBuilder
        extends FragmentBuilder<RaffleFragmentBuilder, RaffleFragment>
    {


        @Override
        public RaffleFragment build() {
            RaffleFragment_ fragment_ = new RaffleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
