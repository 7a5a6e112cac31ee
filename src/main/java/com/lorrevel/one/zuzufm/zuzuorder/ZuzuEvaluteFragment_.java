/*
 * Binds the fragment's annotated views at runtime. onCreateView keeps the parent's view, or
 * inflates fragment_zuzu_evalute when that is null, and stores it in contentView_. onViewCreated
 * fires the notifier, and onViewChanged looks up the RecyclerView, the empty label and the refresh
 * layout before calling initView. onDestroyView clears contentView_ and the three view fields.
 * Builder creates this subclass carrying the collected arguments.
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuEvaluteFragment_
        extends ZuzuEvaluteFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ registers the listener and the parent's
        // onCreate runs, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence. Because the parent returns null, the layout is
        // inflated here with attachToRoot false, since the fragment manager attaches the returned
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zuzu_evalute, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling these lets the parent's tEmpty and mRecyclerView check in onSuccess drop
        // responses that arrive after the view is destroyed.
        mRecyclerView = null;
        tEmpty = null;
        refreshlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static ZuzuEvaluteFragment_.Builder builder() {
        return new ZuzuEvaluteFragment_.Builder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuEvaluteOrderFm));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_nodata_zuzuEvalute));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_ZuzuEvalute_order));
        // Called only after all three fields are assigned, because initView uses mRecyclerView and
        // refreshlayout immediately.
        initView();
    }

    public static class Builder
            extends FragmentBuilder<ZuzuEvaluteFragment_.Builder, ZuzuEvaluteFragment> {



        public ZuzuEvaluteFragment build() {
            ZuzuEvaluteFragment_ fragment_ = new ZuzuEvaluteFragment_();
            // Passes the arguments collected by FragmentBuilder to the new instance, which is
            // returned typed as the parent class.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
