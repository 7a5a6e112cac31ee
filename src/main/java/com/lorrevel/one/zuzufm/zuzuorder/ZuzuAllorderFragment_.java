/*
 * Supplies the view side of ZuzuAllorderFragment: it inflates fragment_zuzu_allorder when the
 * parent returns no view, finds the list, empty-text and refresh views by id, then calls initView.
 * During onCreate it installs its own notifier so that it registers as the view-change listener,
 * and onViewCreated fires that notifier. onDestroyView clears the view fields, which the parent's
 * network callbacks check for null. builder() creates instances of this subclass with the given
 * arguments.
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

public final class ZuzuAllorderFragment_
        extends ZuzuAllorderFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then puts
        // the previous notifier back after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView or after onDestroyView, so lookups in those windows yield
        // null views.
        if(contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent only registers with EventBus and returns null, so the layout is inflated
        // here; a non-null view from the parent would be kept instead.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zuzu_allorder, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references frees the old view and makes late responses in the parent see
        // null and return early.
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

    public static ZuzuAllorderFragment_.Builder builder() {
        return new ZuzuAllorderFragment_.Builder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // All three views are bound before initView, which uses them straight away.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuAllOrderFm));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_nodata_zuzuAllOrder));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_ZuzuAll_order));
        initView();
    }

    public static class Builder
            extends org.androidannotations.api.builder.FragmentBuilder<ZuzuAllorderFragment_.Builder, ZuzuAllorderFragment> {

        @Override
        public ZuzuAllorderFragment build() {
            ZuzuAllorderFragment_ fragment_ = new ZuzuAllorderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
