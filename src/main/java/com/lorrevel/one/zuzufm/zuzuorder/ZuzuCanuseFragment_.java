/*
 * Supplies the view side of ZuzuCanuseFragment: it inflates fragment_zuzu_canuse when the parent
 * returns no view, looks up the empty-text, list and refresh views by id, and then calls initView.
 * In onCreate it installs its own notifier so it is registered as the view-change listener, and
 * onViewCreated triggers it. onDestroyView nulls the view fields, which the parent's callbacks
 * test before touching the views. builder() returns a Builder that creates this subclass with the
 * given arguments.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ZuzuCanuseFragment_
        extends ZuzuCanuseFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null is returned whenever no view exists, before onCreateView or after onDestroyView.
        if(contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent registers with EventBus and returns null, so the layout is inflated here
        // unless the parent supplied a view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zuzu_canuse, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets late network responses in the parent detect the missing view and
        // stop.
        contentView_ = null;
        mRecyclerView = null;
        tEmpty = null;
        refreshlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static ZuzuCanuseFragment_.Builder builder() {
        return new ZuzuCanuseFragment_.Builder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // All views are bound before initView, which uses them immediately.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuCanUseOrderFm));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_nodata_zuzuCanuse));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_ZuzuCanuse_order));
        initView();
    }

    public static class Builder
            extends org.androidannotations.api.builder.FragmentBuilder<ZuzuCanuseFragment_.Builder, ZuzuCanuseFragment> {

        @Override
        public ZuzuCanuseFragment build() {
            ZuzuCanuseFragment_ fragment_ = new ZuzuCanuseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
