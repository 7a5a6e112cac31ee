/*
 * Supplies ZeroWaitGetFragment's layout and view binding. onCreate registers the instance on its
 * own notifier, and onCreateView inflates fragment_zero_wait_get because the parent returns null.
 * onViewCreated fires the notifier, and onViewChanged then looks up the three view fields by id
 * and calls initView. onDestroyView clears those fields, so parent code that runs later sees null
 * views. FragmentBuilder_ creates instances of this subclass carrying the builder's arguments.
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

public final class ZeroWaitGetFragment_
    extends ZeroWaitGetFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration lands on this
        // instance's notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ZeroWaitGetFragment_ .FragmentBuilder_ builder() {
        return new ZeroWaitGetFragment_ .FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's onCreateView registers with EventBus and returns null, so the layout is
        // inflated here every time.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zero_wait_get, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references means async callbacks that finish after the view is gone find
        // null fields rather than the old views.
        contentView_ = null;
        mRecyclerView = null;
        viewEmpty = null;
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here is what runs onViewChanged, and with it initView, after each view creation.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zeroWaitGet_show));
        viewEmpty = ((View) hasViews.internalFindViewById(R.id.layout_empty_zeroWaitGet_show));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_all_orderZeroWaitGet));
        // initView runs only after all three fields are set, since it uses the refresh layout and
        // the RecyclerView directly.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZeroWaitGetFragment_.FragmentBuilder_, ZeroWaitGetFragment>
    {


        public ZeroWaitGetFragment build() {
            // Creating the subclass rather than the parent is what gives the fragment its layout
            // and binding.
            ZeroWaitGetFragment_ fragment_ = new ZeroWaitGetFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }

}
