/*
 * Wraps StoreFragment so its view is inflated and its two view fields are bound before initView
 * runs. In onCreate, its own notifier is swapped in while init_ registers this fragment as a
 * listener. onCreateView keeps the root view, and falls back to the fragment_store layout when the
 * superclass returns none. onViewCreated then fires the notifier, and onViewChanged looks up the
 * RecyclerView and refresh layout by id and calls initView. onDestroyView drops every view
 * reference, so a later view creation binds fresh ones.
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

public final class StoreFragment_
    extends StoreFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs; it is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static StoreFragmentBuilder builder() {
        return new StoreFragmentBuilder();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup yields
        // null.
        if (this.contentView_ == null) {
            return null;
        }
        return this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in around it and the previous one is restored afterwards.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may build its own view; only when it returns null is the fragment_store
        // layout inflated.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_store, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears references to the destroyed view tree; onViewChanged assigns them again for the
        // next view.
        contentView_ = null;
        mRecyclerView = null;
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after contentView_ is set, because onViewChanged finds its views through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class StoreFragmentBuilder
        extends FragmentBuilder<StoreFragment_.StoreFragmentBuilder, StoreFragment>
    {


        @Override
        public StoreFragment build() {
            // Builds this subclass rather than StoreFragment, so the lifecycle hooks above take
            // part, with the arguments gathered by FragmentBuilder.
            StoreFragment_ fragment_ = new StoreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts expect these ids in the layout to be a RecyclerView and a SmartRefreshLayout;
        // initView runs only once both fields are set.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_storeFmShow));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_storeFm));
        initView();
    }

}
