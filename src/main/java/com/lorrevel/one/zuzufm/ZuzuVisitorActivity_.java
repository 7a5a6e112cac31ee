/*
 * Subclass of ZuzuVisitorActivity that binds the refresh layout, list and empty view into the
 * parent's fields, hooks the back image to the parent's onClick, and provides a static intent
 * builder. In onCreate it makes its own notifier current, registers itself through init_, runs the
 * parent's onCreate, restores the previous notifier and then sets the layout. That setContentView
 * call fires onViewChanged, which assigns the fields before calling initView, the method that
 * starts the first network load.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuVisitorActivity_
    extends ZuzuVisitorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Calls onViewChanged on this activity each time a setContentView overload runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, whose registration goes to the notifier that is current at that
        // moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means initView, and with it the first getData request, runs only
        // after the parent's onCreate has finished.
        setContentView(R.layout.activity_zuzu_visitor);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each replaced content view runs initView again, which reattaches the refresh listeners
        // and sends a fresh page 1 request.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ZuzuVisitorActivity_.IntentBuilder_ intent(Context context) {
        return new ZuzuVisitorActivity_.IntentBuilder_(context);
    }

    public static ZuzuVisitorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZuzuVisitorActivity_.IntentBuilder_(fragment);
    }

    public static ZuzuVisitorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuVisitorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The parent's initView uses refreshlayout and mRecyclerView without null checks, so the
        // layout must provide both ids.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_zuzuVisitorAt));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuVisitorAt));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_zuzuVisitorAt_show);
        View view_back = hasViews.internalFindViewById(R.id.back_img_zuzuVisitorAt);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuVisitorActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called after the fields are set, because it starts requests whose callbacks use
        // mRecyclerView and viewEmpty.
        initView();
    }

    /**
     * Intent builder aimed at ZuzuVisitorActivity_; a fragment passed in is kept so that results
     * return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZuzuVisitorActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZuzuVisitorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZuzuVisitorActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuVisitorActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
