/*
 * Subclass that gives ZuzuNopayFragment its layout and view binding. onCreate registers this
 * instance on its own notifier, and onCreateView inflates fragment_zuzu_nopay when the parent
 * returns null. onViewCreated fires the notifier, and onViewChanged then looks up the three views
 * and calls initView. onDestroyView drops the layout and view references, so the parent's late
 * callbacks find null.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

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

public final class ZuzuNopayFragment_
    extends ZuzuNopayFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public ZuzuNopayFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that init_ registers on it, then
        // restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the layout is inflated and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence if it has one; ZuzuNopayFragment returns null, so the
        // layout is always inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zuzu_nopay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so that the parent's null check in getDatas stops a late response from touching
        // views.
        tEmpty = null;
        mRecyclerView = null;
        refreshlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, so initView runs with non-null fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ZuzuNopayFragment_.FragmentBuilder_ builder() {
        return new ZuzuNopayFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_nodata_zuzuNopay));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuNopayOrderFm));
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout_ZuzuNopayOrder));
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZuzuNopayFragment_.FragmentBuilder_, ZuzuNopayFragment>
    {


        @Override
        public ZuzuNopayFragment build() {
            // Callers should create instances through this builder, since only the subclass
            // inflates the layout and binds the views.
            ZuzuNopayFragment_ fragment_ = new ZuzuNopayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
