/*
 * Subclass of EventOrderOverFragment that inflates its layout, binds its two views and then calls
 * initView. onCreate registers this instance with its own OnViewChangedNotifier, onCreateView
 * inflates the layout, and onViewCreated fires the notifier so that onViewChanged looks up the
 * views by id. onDestroyView clears the view fields, and the parent's callbacks check those fields
 * for null. FragmentBuilder_ creates instances with arguments.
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

public final class EventOrderOverFragment_
    extends EventOrderOverFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that init_ registers with this instance's
        // notifier, then restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's onCreateView always returns null, so the layout is always inflated here;
        // attaching is left to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event_order_over, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields is what makes the parent's refreshlayout == null checks skip late
        // network responses.
        contentView_ = null;
        refreshlayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged, and through it initView, each time a view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EventOrderOverFragment_.FragmentBuilder_ builder() {
        return new EventOrderOverFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_overOrderEvent_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_EventOverFm_show));
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EventOrderOverFragment_.FragmentBuilder_, EventOrderOverFragment>
    {


        @Override
        public EventOrderOverFragment build() {
            EventOrderOverFragment_ fragment_ = new EventOrderOverFragment_();
            // Applies the arguments gathered by FragmentBuilder before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
