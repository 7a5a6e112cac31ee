/*
 * AndroidAnnotations subclass of SearchProductFragment, and the fragment that is actually created.
 * onCreateView inflates fragment_search_product when the parent returns null. onViewCreated fires
 * the notifier, and onViewChanged binds the RecyclerView and refresh layout before calling
 * initView. onDestroyView drops the views, so a recreated view binds fresh ones. builder() creates
 * new instances carrying arguments.
 */
package com.lorrevel.one.product.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchProductFragment_ extends SearchProductFragment
        implements HasViews, OnViewChangedListener {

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
    public <T extends View> T internalFindViewById(int id) {
        // Null when there is no content view, that is before onCreateView or after onDestroyView.
        return (contentView_ == null)?((T)(null)):((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent runs first so its EventBus registration happens; its null return leads to the
        // inflation below.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_product, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references; onViewChanged sets them again if the view is recreated,
        // while page, info and the lists keep their values.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SearchProductFragment_.FragmentBuilder_ builder() {
        return new SearchProductFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_searchProFm);
        refreshLayout = hasViews.internalFindViewById(R.id.refreshLayout_searchProFm);
        // initView runs on each view creation, so the listeners are attached again and a new
        // search is sent every time.
        initView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SearchProductFragment_.FragmentBuilder_, SearchProductFragment> {

        @Override
        public SearchProductFragment build() {
            // Arguments set on the builder are attached to the new instance.
            SearchProductFragment_ fragment_ = new SearchProductFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
