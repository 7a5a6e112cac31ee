/*
 * Binds the views of ProductCollectFragment and starts its logic. onCreate registers this fragment
 * with its own notifier; onViewCreated fires that notifier, and onViewChanged then looks up the
 * refresh layout, list and empty view and calls initView. onCreateView inflates
 * fragment_product_collect when the base returns no view, and onDestroyView clears the view fields
 * so the base class's reply callbacks can see that the view is gone. builder() returns an
 * ArgsBuilder that creates this subclass with arguments.
 */
package com.lorrevel.one.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCollectFragment_ extends com.lorrevel.one.collect.ProductCollectFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers with it; the previous one is
        // put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base returns null, so the layout is inflated here; attachToRoot is false because the
        // fragment manager adds the view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_collect, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling the bound views lets pending callbacks in the base class detect that the view
        // was destroyed.
        refreshLayout = null;
        listView = null;
        viewEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductCollectFragment_.ArgsBuilder builder() {
        return new ProductCollectFragment_.ArgsBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_productCollectFm));
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_productCollectFm));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_productCollectFm_show);
        // initView runs after all three fields are bound because it uses them at once.
        initView();
    }

    public static class ArgsBuilder extends FragmentBuilder<ProductCollectFragment_.ArgsBuilder, com.lorrevel.one.collect.ProductCollectFragment> {

        @Override
        public com.lorrevel.one.collect.ProductCollectFragment build() {
            // Builds this subclass rather than the base so that view binding takes place.
            com.lorrevel.one.collect.ProductCollectFragment_ fragment_ = new com.lorrevel.one.collect.ProductCollectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
