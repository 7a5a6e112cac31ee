/*
 * Binds the views of StoreCollectFragment and starts its logic. onCreate registers this fragment
 * with its own notifier; onViewCreated fires it, and onViewChanged looks up the refresh layout and
 * RecyclerView and calls initView. onCreateView inflates fragment_store_collect when the base
 * returns nothing, and onDestroyView clears the view fields so the base class's initAdapter can
 * detect that the view is gone. builder() returns an ArgsBuilder that creates this subclass with
 * arguments.
 */
package com.lorrevel.one.collect;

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

public final class StoreCollectFragment_ extends com.lorrevel.one.collect.StoreCollectFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is active only while init_ and super.onCreate run; then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made without a view return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates here because the base returns null; the fragment manager attaches the view, so
        // attachToRoot is false.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_store_collect, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound views makes the base class's initAdapter return early for replies that
        // arrive after the view is destroyed.
        contentView_ = null;
        refreshLayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StoreCollectFragment_.ArgsBuilder builder() {
        return new StoreCollectFragment_.ArgsBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_storeCollectFm));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_storeCollectFm));
        // initView runs after both fields are bound because it configures them immediately.
        initView();
    }

    public static class ArgsBuilder extends FragmentBuilder<StoreCollectFragment_.ArgsBuilder, com.lorrevel.one.collect.StoreCollectFragment> {

        @Override
        public com.lorrevel.one.collect.StoreCollectFragment build() {
            // Creates the subclass so that view binding happens.
            com.lorrevel.one.collect.StoreCollectFragment_ fragment_ = new com.lorrevel.one.collect.StoreCollectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
