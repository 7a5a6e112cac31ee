package com.lorrevel.one.zuzufm.zuzuorder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.a.d;
import org.androidannotations.api.d.c;

/**
 * Inflates fragment_zuzu_evalute and fills the view fields of ZuzuEvaluteFragment. Obtain it
 * through builder() so these steps run.
 */
public final class ZuzuEvaluteFragment_
        extends ZuzuEvaluteFragment
        implements org.androidannotations.api.d.a_2, org.androidannotations.api.d.b {

    private final c onViewChangedNotifier_ = new c();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previousNotifier = c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups then return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns null, so the layout is inflated here with attachToRoot false. The
        // container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_zuzu_evalute, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared so no destroyed views are held. onViewChanged fills them
        // again when a new view is made.
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        tEmpty = null;
        refreshlayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        c.a((org.androidannotations.api.d.b) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has stored contentView_, so the findViewById calls in
        // onViewChanged can find the views.
        onViewChangedNotifier_.a((org.androidannotations.api.d.a_2) this);
    }

    public static ZuzuEvaluteFragment_.Builder builder() {
        return new ZuzuEvaluteFragment_.Builder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.d.a_2 hasViews) {
        // All three fields must be set before initView, which uses each of them.
        mRecyclerView = ((RecyclerView) hasViews.findViewById(R.id.rv_zuzuEvaluteOrderFm));
        tEmpty = ((TextView) hasViews.findViewById(R.id.txt_nodata_zuzuEvalute));
        refreshlayout = ((SmartRefreshLayout) hasViews.findViewById(R.id.refreshLayout_ZuzuEvalute_order));
        initView();
    }

    public static class Builder
            extends d {


        @Override
        public Object b() {
            return build();
        }

        public ZuzuEvaluteFragment build() {
            ZuzuEvaluteFragment_ fragment_ = new ZuzuEvaluteFragment_();
            fragment_.setArguments(a);
            return fragment_;
        }
    }
}
