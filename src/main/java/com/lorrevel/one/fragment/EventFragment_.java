/*
 * Gives EventFragment its layout and bound views. onCreate registers the instance with its own
 * OnViewChangedNotifier, and onCreateView inflates fragment_event when the parent returns null.
 * onViewCreated fires the notifier, whose onViewChanged binds the view fields, routes both clicks
 * to onClick and then calls initVew. onDestroyView drops the bound views, and builder() creates
 * instances that carry arguments.
 */
package com.lorrevel.one.fragment;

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

public final class EventFragment_
    extends EventFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is installed, so
        // this instance's notifier is swapped in around that call and the previous one restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, which is why onViewChanged
        // null-checks the click targets.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared with the view so the fragment holds no destroyed views; they are bound again on
        // the next onViewCreated.
        mRecyclerView = null;
        refreshLayout = null;
        tvCity = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static EventFragmentBuilder builder() {
        return new EventFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields are bound before initVew, which uses each of them.
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_eventFm);
        refreshLayout = hasViews.internalFindViewById(R.id.refresh_event);
        tvCity = hasViews.internalFindViewById(R.id.tv_city_eventFm);
        View view_toSearch_eventFm_layout = hasViews.internalFindViewById(R.id.toSearch_eventFm_layout);
        if (view_toSearch_eventFm_layout!= null) {
            view_toSearch_eventFm_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tvCity!= null) {
            tvCity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventFragment_.this.onClick(view);
                }

            }
            );
        }
        initVew();
    }

    public static class EventFragmentBuilder
        extends FragmentBuilder<EventFragmentBuilder, EventFragment>
    {


        @Override
        public EventFragment build() {
            // Builds the subclass so the binding above is in place; args are the ones collected by
            // the FragmentBuilder.
            EventFragment_ eventFragment_ = new EventFragment_();
            eventFragment_.setArguments(args);
            return eventFragment_;
        }

    }

}
