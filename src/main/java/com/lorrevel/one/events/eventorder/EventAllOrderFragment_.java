/*
 * Subclass that binds views for EventAllOrderFragment. onCreate registers this instance with its
 * own notifier; onCreateView inflates the layout when the base returns null; onViewCreated fires
 * the notifier, and onViewChanged then looks up the list and refresh layout and calls initView.
 * onDestroyView clears those references, and the nested builder creates instances with arguments.
 */
package com.lorrevel.one.events.eventorder;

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

public final class EventAllOrderFragment_ extends EventAllOrderFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration in init_ goes to this instance's
        // notifier, then the previous one is restored.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base returns null, so the layout is inflated here unless the base ever supplies a
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event_all_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base's network callbacks check refreshlayout for null to detect a destroyed view.
        this.contentView_ = null;
        this.mRecyclerView = null;
        this.refreshlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EventAllOrderFragment_.FragmentBuilder_ builder() {
        return new EventAllOrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_EventAllOrder_show);
        refreshlayout = hasViews.internalFindViewById(R.id.refreshLayout_all_orderEvent);
        // initView runs only after both views are assigned, because it uses them straight away.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<EventAllOrderFragment_.FragmentBuilder_, EventAllOrderFragment> {

        @Override
        public EventAllOrderFragment build() {
            return buildFragment();
        }

        public EventAllOrderFragment buildFragment() {
            EventAllOrderFragment_ fragment_ = new EventAllOrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
