/*
 * Subclass that supplies the view wiring CrowdAllOrderFragment depends on. onCreate temporarily
 * installs this fragment's own OnViewChangedNotifier so init_ registers this instance as its
 * listener. onCreateView inflates fragment_crowd_all_order when the base returns null, and
 * onViewCreated fires the notifier. onViewChanged then looks up the three annotated views and
 * calls initView, and onDestroyView clears them so late callbacks see null.
 */
package com.lorrevel.one.crowd.crowdOrder;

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

public final class CrowdAllOrderFragment_ extends CrowdAllOrderFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewCreated fires it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static CrowdAllOrderFragmentBuilder builder() {
        return new CrowdAllOrderFragmentBuilder();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping in this instance's notifier makes the static registration inside init_ attach
        // to it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        // The base onCreateView returns null, so the layout is always inflated here. It is not
        // attached to the container because the fragment manager does that.
        if (contentView_ == null)
        {
            contentView_ = layoutinflater.inflate(R.layout.fragment_crowd_all_order, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets callbacks that arrive after the view is gone detect it by
        // a null check.
        contentView_ = null;
        refreshlayout = null;
        mRecyclerView = null;
        tEmpty = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        refreshlayout = ((SmartRefreshLayout) hasviews.internalFindViewById(R.id.refreshLayout_allOrderCrowd_fragment));
        mRecyclerView = ((RecyclerView) hasviews.internalFindViewById(R.id.rv_allOrderCrowdfm_show));
        tEmpty = ((TextView) hasviews.internalFindViewById(R.id.txt_allOrderCrowdfm_empty));
        // initView runs only after all three fields are assigned, once per created view.
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lookups before onCreateView or after onDestroyView return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(i);
    }

    public static class CrowdAllOrderFragmentBuilder extends FragmentBuilder<CrowdAllOrderFragmentBuilder, CrowdAllOrderFragment> {

        @Override
        public CrowdAllOrderFragment build() {
            CrowdAllOrderFragment_ crowdallorderfragment_ = new CrowdAllOrderFragment_();
            // Passes the arguments collected by FragmentBuilder to the new instance.
            crowdallorderfragment_.setArguments(args);
            return crowdallorderfragment_;
        }
    }

}
