/*
 * Subclass of ZeroFinishFragment that inflates its layout and binds its views. onCreate registers
 * the listener on this fragment's notifier, and onCreateView inflates the layout when the base
 * returns none. onViewCreated then notifies, so onViewChanged assigns the three view fields and
 * runs initView. onDestroyView clears those fields, which is why the base class null-checks them
 * in late callbacks, and Builder creates an instance that carries arguments.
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

public final class ZeroFinishFragment_
    extends ZeroFinishFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this fragment's notifier
        // is swapped in around it and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView registers with EventBus and returns null, so the inflate below
        // always runs. The base call must still come first so that registration happens.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zero_finish, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        refreshlayout = null;
        viewEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, once the view exists, triggers onViewChanged and so initView each time
        // the view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ZeroFinishFragment_.Builder builder() {
        return new ZeroFinishFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zeroFinishOrder_show));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_all_orderZeroFinish));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_zeroFinish_show);
        initView();
    }

    public static class Builder
        extends FragmentBuilder<ZeroFinishFragment_.Builder, ZeroFinishFragment>
    {


        public ZeroFinishFragment build() {
            ZeroFinishFragment_ fragment_ = new ZeroFinishFragment_();
            // The arguments collected by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
