/*
 * Subclass that binds CrowdCollectionFragment's views and starts it. onCreate registers this
 * fragment with its own OnViewChangedNotifier, onCreateView inflates fragment_crowd_collection
 * when the parent returns no view, and onViewCreated fires the notifier so onViewChanged looks up
 * the three views by id and calls initView. onDestroyView clears the stored view and the view
 * fields, and the parent's network callbacks check those fields for null. Instances are made
 * through builder().
 */
package com.lorrevel.one.collect;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdCollectionFragment_
    extends CrowdCollectionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups at those times yield null
        // views.
        if (contentView_ == null) {
            return null;
        }
        @SuppressWarnings("unckecked")
        T view = ((T) contentView_.findViewById(id));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration goes to
        // this fragment's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_crowd_collection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these lets pending callbacks in CrowdCollectionFragment see that the view is
        // gone and stop early.
        contentView_ = null;
        refreshlayout = null;
        mRecyclerView = null;
        layoutHome = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CrowdCollectionFragment_.CrowdCollectionFragmentBuilder builder() {
        return new CrowdCollectionFragment_.CrowdCollectionFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_crowdCollectFm));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_crowdCollectFmShow));
        layoutHome = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_fragment_crowd_collection));
        // initView runs only after all three fields are set, since it uses refreshlayout and
        // mRecyclerView straight away.
        initView();
    }

    public static class CrowdCollectionFragmentBuilder
        extends FragmentBuilder<CrowdCollectionFragment_.CrowdCollectionFragmentBuilder, CrowdCollectionFragment>
    {



        public CrowdCollectionFragment build() {
            CrowdCollectionFragment_ fragment_ = new CrowdCollectionFragment_();
            // The builder's arguments Bundle is set on the new fragment before it is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
