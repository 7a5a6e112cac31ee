/*
 * Subclass that does the AndroidAnnotations wiring for DetaliEarningsActivity: it sets the layout,
 * binds the injected view fields and the back button click, then runs initView. onCreate installs
 * this instance's OnViewChangedNotifier, registers the activity with it, lets the base class run,
 * restores the previous notifier and calls setContentView. Every setContentView overload notifies
 * that notifier, which calls onViewChanged, so view lookup always follows inflation.
 * IntentBuilder_ builds an intent for this subclass from a Context or either kind of Fragment and
 * starts it.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetaliEarningsActivity_
        extends DetaliEarningsActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier must be
        // installed first; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the base onCreate runs before any view exists. The
        // notification this call fires binds the views and runs initView.
        setContentView(R.layout.activity_detali_earnings);
    }

    /**
     * Unchecked cast: the caller's expected view type is only checked when the result is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView again rebinds the fields and reruns initView, which repeats
        // the listener setup and the page-1 request.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static DetaliEarningsActivity_.IntentBuilder_ intent(Context context) {
        return new DetaliEarningsActivity_.IntentBuilder_(context);
    }

    public static DetaliEarningsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DetaliEarningsActivity_.IntentBuilder_(fragment);
    }

    public static DetaliEarningsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DetaliEarningsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before initView because initView uses refreshLayout, mRecyclerView
        // and mTabLayout straight away.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_detailEarningsAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_detailEarningsAt));
        mTabLayout = ((CommonTabLayout) hasViews.internalFindViewById(R.id.tab_detailEarningsAt));
        View view_back_img_detailEarningsAt = hasViews.internalFindViewById(R.id.back_img_detailEarningsAt);
        // Without a back image in the layout no click handler is attached, but the other fields
        // are still bound.
        if (view_back_img_detailEarningsAt != null) {
            view_back_img_detailEarningsAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetaliEarningsActivity_.this.onClick(view);
                }
            });
        }
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, DetaliEarningsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's Context, so the fragment must be
            // attached when this runs.
            super(fragment.getActivity(), DetaliEarningsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DetaliEarningsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then platform fragment, then an Activity context. A
            // plain Context cannot receive results, so it just starts the activity and requestCode
            // goes unused.
            if (supportFragment != null) {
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
