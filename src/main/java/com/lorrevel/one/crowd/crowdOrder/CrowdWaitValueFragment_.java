/*
 * Subclass of CrowdWaitValueFragment that inflates its layout and injects its widgets before its
 * setup runs. The parent's onCreateView returns null, so this class always inflates
 * fragment_crowd_wait_value. A per-instance notifier is installed only for the duration of
 * onCreate, which lets this fragment register as its listener. onViewCreated fires that notifier,
 * and onViewChanged then assigns the refresh layout and recycler view and calls initView, which
 * wires listeners and loads the first page. onDestroyView clears the references, and Builder
 * creates configured instances.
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

public final class CrowdWaitValueFragment_ extends CrowdWaitValueFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the currently installed notifier, so the swap must come before
        // init_. The old notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups fail with null whenever the view has not been created yet or has already been
        // destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent also registers EventBus here, so calling super must not be skipped.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_crowd_wait_value, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Once these fields are cleared, initAdapter in the parent skips binding for any late
        // network response.
        refreshlayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling the notifier after super ensures contentView_ is set, so the lookups in
        // onViewChanged find the widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CrowdWaitValueFragment_.Builder builder() {
        return new CrowdWaitValueFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_waitValueCrowd_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_waitValueCrowdFm_show));
        // initView dereferences both fields right away, so they must be assigned first.
        initView();
    }

    public static class Builder
            extends FragmentBuilder<CrowdWaitValueFragment_.Builder, CrowdWaitValueFragment> {

        @Override
        public CrowdWaitValueFragment build() {
            CrowdWaitValueFragment_ fragment_ = new CrowdWaitValueFragment_();
            // The arguments gathered by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
