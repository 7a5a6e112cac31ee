/*
 * Subclass that wires views into EvaluateFragment. onCreateView inflates fragment_evaluate when
 * the parent returns null. onViewCreated then fires the notifier, and onViewChanged looks up the
 * refresh layout and RecyclerView and calls initView. builder() produces this subclass, so the
 * wiring always applies.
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

public final class EvaluateFragment_ extends EvaluateFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static EvaluateFragmentBuilder builder() {
        return new EvaluateFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only for the duration of onCreate, so init_ registers this
        // fragment with its own notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // EvaluateFragment.onCreateView always returns null, so the layout is inflated here.
            contentView_ = inflater.inflate(R.layout.fragment_evaluate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The view references are cleared with the view; onViewChanged assigns them again when a
        // new view is created.
        refreshlayout = null;
        mRecyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_evalute_fragment));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.lv_evalutefm_show));
        // initView runs each time a view is created, and only after both fields are assigned.
        initView();
    }

    public static class EvaluateFragmentBuilder
        extends FragmentBuilder<EvaluateFragmentBuilder, EvaluateFragment>
    {


        @Override
        public EvaluateFragment build() {
            EvaluateFragment_ fragment_ = new EvaluateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
