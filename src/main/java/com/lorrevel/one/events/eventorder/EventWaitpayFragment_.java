/*
 * Subclass that supplies the view for EventWaitpayFragment and fills in its view fields. onCreate
 * registers this instance as a listener on its own notifier, then puts the previous notifier back.
 * onCreateView calls the parent first, so its EventBus registration happens, and inflates
 * fragment_event_waitpay when the parent returns null. onViewCreated fires the notifier, and
 * onViewChanged binds both views and calls initView. onDestroyView clears the view references,
 * which the parent's callbacks check.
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

public final class EventWaitpayFragment_ extends EventWaitpayFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static EventWaitpayFragment_.FragmentBuilder_ builder() {
        return new EventWaitpayFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_ register with it; the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is called first both for its EventBus registration and for any view it
        // returns.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event_waitpay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The parent's network callbacks test refreshlayout for null to ignore responses that
        // arrive after this point.
        refreshlayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Both fields must be bound before initView runs, because it calls methods on them straight
     * away.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = hasViews.internalFindViewById(R.id.refreshLayout_nopayEvent_fragment);
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_nopayEventfm_show);
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<EventWaitpayFragment_.FragmentBuilder_, EventWaitpayFragment> {
        public FragmentBuilder_() {
        }


        /**
         * Always builds this subclass, so the view setup above runs, and hands it the builder's
         * arguments.
         */
        public EventWaitpayFragment build() {
            EventWaitpayFragment_ fragment_ = new EventWaitpayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
