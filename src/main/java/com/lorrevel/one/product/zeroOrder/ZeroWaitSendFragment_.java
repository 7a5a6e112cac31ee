/*
 * Concrete fragment for the zero-price pending-shipment list: it inflates fragment_zero_wait_send,
 * binds the three view fields of ZeroWaitSendFragment and then runs its initView. onCreate
 * registers this instance with its own OnViewChangedNotifier, and onViewCreated fires that
 * notifier. onViewChanged then looks the views up through internalFindViewById on the inflated
 * root. onDestroyView clears the root and the bound views, and builder() creates instances that
 * carry an arguments bundle.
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

public final class ZeroWaitSendFragment_
    extends ZeroWaitSendFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ZeroWaitSendFragment_() {
    }

    public static ZeroWaitSendFragment_.FragmentBuilder_ builder() {
        return new ZeroWaitSendFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ runs, so the
        // registration lands on onViewChangedNotifier_; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent returns null, so the layout is inflated here without attaching it to
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zero_wait_send, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after contentView_ is set, because onViewChanged finds its views through that root.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zeroWaitSend_show));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_zeroWaitSend_show);
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_all_orderZeroWaitSend));
        // initView runs on every view creation, so a recreated view rebinds its listeners and
        // reloads page 1.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        viewEmpty = null;
        refreshLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZeroWaitSendFragment_.FragmentBuilder_, ZeroWaitSendFragment>
    {


        @Override
        public ZeroWaitSendFragment build() {
            ZeroWaitSendFragment_ fragment_ = new ZeroWaitSendFragment_();
            // args is the bundle collected by the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
