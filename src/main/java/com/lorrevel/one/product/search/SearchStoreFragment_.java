/*
 * Supplies the fragment's view. It inflates the search layout when the parent's onCreateView
 * returns null, looks up the RecyclerView and refresh layout once the view exists, and then calls
 * initView. During onCreate a notifier is swapped in so that this object registers as its
 * view-change listener, and onViewCreated later triggers the lookup. The builder creates this
 * subclass and passes on any arguments set on it.
 */
package com.lorrevel.one.product.search;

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

public final class SearchStoreFragment_ extends SearchStoreFragment
        implements HasViews, OnViewChangedListener
{
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The shared notifier is replaced only while init_ runs, so registration lands on this
        // fragment's own notifier; the previous notifier is restored afterward.
        OnViewChangedNotifier viewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Lookups made before the view exists, or after it is destroyed, yield null.
        if (this.contentView_ == null)
            return null;
        return this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null)
            this.contentView_ = inflater.inflate(R.layout.fragment_search_store, container, false);
        return this.contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the view references stops them from outliving the destroyed view; they are set
        // again by the next onViewChanged.
        this.contentView_ = null;
        this.mRecyclerView = null;
        this.refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static SearchStoreFragmentBuilder builder()
    {
        return new SearchStoreFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_searchStoreFm));
        this.refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_searchStoreFm));
        // initView runs only after both views are assigned, because it uses refreshLayout and then
        // requests data straight away.
        initView();
    }

    public static class SearchStoreFragmentBuilder extends FragmentBuilder<SearchStoreFragmentBuilder, SearchStoreFragment> {
        @Override
        public SearchStoreFragment build() {
            SearchStoreFragment_ searchStoreFragment = new SearchStoreFragment_();
            searchStoreFragment.setArguments(this.args);
            return searchStoreFragment;
        }
    }
}
