/*
 * Subclass of NopayFragment that provides the fragment's view and binds its widgets. It inflates
 * fragment_nopay when the superclass returns no view, assigns the refresh layout and RecyclerView
 * to the inherited fields, then calls initView. onCreate registers the fragment with its own
 * OnViewChangedNotifier; onViewCreated fires that notifier, which reaches onViewChanged.
 * onDestroyView drops the view references so they are looked up again for the next view. The
 * Builder creates instances with their arguments set.
 */
package com.lorrevel.one.myactivityui.myorder;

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

public final class NopayFragment_
    extends NopayFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ and super.onCreate run; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no content view
        // to search.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass registers with EventBus and returns null, so the layout is inflated here
        // without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_nopay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NopayFragment_.Builder builder() {
        return new NopayFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are bound before initView, which uses them right away.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_nopay_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.lv_nopayfm_show));
        initView();
    }

    public static class Builder
        extends FragmentBuilder<NopayFragment_.Builder, NopayFragment>
    {


        @Override
        public NopayFragment build() {
            NopayFragment_ fragment_ = new NopayFragment_();
            // args is the bundle filled through the FragmentBuilder methods.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
