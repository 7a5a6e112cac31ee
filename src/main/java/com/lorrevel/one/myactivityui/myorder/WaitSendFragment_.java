/*
 * Extends WaitSendFragment to inflate fragment_can_use, bind its two views and run initView once
 * they exist. onCreate makes its own OnViewChangedNotifier current while init_ registers the
 * fragment as a listener, then restores the previous one. onViewCreated fires that notifier, and
 * onViewChanged looks the views up through internalFindViewById on contentView_ before calling
 * initView. onDestroyView drops the view references, and builder() creates instances with
 * arguments set.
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

public final class WaitSendFragment_
    extends WaitSendFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registers with whichever notifier is current, so the swap ensures it lands
        // on this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's onCreateView returns null, so the layout is always inflated here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_can_use, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the fields releases the destroyed views; the next onViewCreated binds fresh
        // ones.
        this.refreshlayout = null;
        this.mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshlayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_canuse_fragment);
        this.mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.lv_canusefm_show);
        initView();
    }

    public static WaitSendFragment_.FragmentBuilder_ builder() {
        return new WaitSendFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <WaitSendFragment_.FragmentBuilder_ ,WaitSendFragment >
    {

        @Override
        public WaitSendFragment build() {
            WaitSendFragment_ fragment_ = new WaitSendFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
