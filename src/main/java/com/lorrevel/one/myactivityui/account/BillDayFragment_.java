/*
 * Subclass of BillDayFragment that binds its annotated views and starts the fragment once they
 * exist. onCreateView inflates fragment_bill_day when the parent returns null and keeps the root
 * in contentView_. onViewCreated notifies the listener registered in onCreate, and onViewChanged
 * then looks up the three views and calls initView. onDestroyView clears the root and the view
 * fields, so callbacks that arrive later see null and return early. Builder creates instances with
 * the collected arguments.
 */
package com.lorrevel.one.myactivityui.account;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDayFragment_
    extends BillDayFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority. BillDayFragment returns null, so the layout inflated
        // below is the one used.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_bill_day, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // BillDayFragment's callbacks test tEmpty for null, and clearing it here makes that test
        // true once the view is destroyed.
        contentView_ = null;
        mRecyclerView = null;
        tEmpty = null;
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after the view exists, runs onViewChanged and then initView for each new
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BillDayFragment_.Builder builder() {
        return new BillDayFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_billDayFm);
        tEmpty = (TextView) hasViews.internalFindViewById(R.id.txt_empty_billDayFm);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_billDayAt);
        initView();
    }

    public static class Builder
        extends FragmentBuilder<BillDayFragment_.Builder, BillDayFragment>
    {


        @Override
        public BillDayFragment build() {
            // build returns a BillDayFragment_ so the binding runs. A plain BillDayFragment would
            // leave its view fields unbound.
            BillDayFragment_ fragment_ = new BillDayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
