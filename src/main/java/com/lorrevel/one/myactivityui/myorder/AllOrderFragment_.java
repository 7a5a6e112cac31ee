/*
 * Concrete fragment that supplies what AllOrderFragment leaves out: it inflates
 * fragment_all_order, binds the two views and then calls initView. onCreate registers the fragment
 * with its own view-change notifier, onViewCreated fires that notifier, and onViewChanged binds
 * mRecyclerView and refreshlayout before running initView. onDestroyView drops the view references
 * so the next view creation binds fresh ones.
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

public final class AllOrderFragment_
        extends AllOrderFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier while init_ runs makes
        // registerOnViewChangedListener attach the fragment to onViewChangedNotifier_. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, because contentView_ is unset
        // then.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class always returns null, so the layout is inflated here. It is not attached
        // to container, since the fragment manager does that.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_all_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references means a later onViewChanged binds new views and initView runs
        // again, setting the listeners and loading page 1 once more.
        contentView_ = null;
        mRecyclerView = null;
        refreshlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static AllOrderFragment_.FragmentBuilder_ builder() {
        return new AllOrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be bound before initView, because initView uses them straight away.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_proOrder_show));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_all_order));
        initView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<AllOrderFragment_.FragmentBuilder_, AllOrderFragment> {


        @Override
        public AllOrderFragment build() {
            // The subclass is created because AllOrderFragment alone returns no view from
            // onCreateView.
            AllOrderFragment_ fragment_ = new AllOrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
