/*
 * Subclass that the app actually creates: it inflates the layout when the base class returns no
 * view, binds the three annotated views once the view exists, and then runs initView. The order is
 * onCreate (registers this as listener on its own notifier), onCreateView (inflate), onViewCreated
 * (notify, leading to onViewChanged, then bind and initView), and onDestroyView (clear
 * references). Builder_ creates instances with an argument bundle.
 */
package com.lorrevel.one.product.zeroOrder;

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

public final class ZeroAllOrderFragment_
        extends ZeroAllOrderFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is made current only while init_ registers this fragment, then the
        // previous one is restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ZeroAllOrderFragment_.Builder_ builder() {
        return new ZeroAllOrderFragment_.Builder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the base onCreateView returns null, which is always the case here.
            contentView_ = inflater.inflate(R.layout.fragment_zero_all_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets the base class's null checks skip work for replies
        // that arrive after the view is gone.
        contentView_ = null;
        mRecyclerView = null;
        refreshlayout = null;
        viewEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation or after onDestroyView, so the bound fields would be null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zeroAllOrder_show));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_all_orderZero));
        viewEmpty = ((View) hasViews.internalFindViewById(R.id.layout_empty_zeroAllOrder_show));
        // initView runs on every view creation, so listeners and the first-page load are set up
        // again each time the view is rebuilt.
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class Builder_
            extends FragmentBuilder<ZeroAllOrderFragment_.Builder_, ZeroAllOrderFragment> {

        @Override
        public ZeroAllOrderFragment build() {
            ZeroAllOrderFragment_ fragment_ = new ZeroAllOrderFragment_();
            // args is the bundle collected by FragmentBuilder's argument setters.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
