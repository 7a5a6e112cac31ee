/*
 * Binds ZuzuActivity's views and its back button, then triggers its initView, and provides a
 * builder for launch intents. onCreate briefly makes this activity's notifier current so that
 * init_ registers this activity, restores the prior notifier, and sets the list layout. The
 * setContentView overloads then notify, and onViewChanged fills the four fields before calling
 * initView, which reads the intent extras and starts the first request.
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
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this class rather than ZuzuActivity so that the fields get bound and initView runs.
 */
public final class ZuzuActivity_ extends ZuzuActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ reaches this notifier only while it is the current one, hence the
        // swap around it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after registration so that the notify in setContentView reaches onViewChanged; this
        // is the same layout named on ZuzuActivity's @EActivity.
        setContentView(R.layout.activity_zuzu);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every overload notifies, any later content change re-binds the fields and calls
        // initView again, which repeats the listener setup and the page-1 request.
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

    public static ZuzuActivity_.IntentBuilder intent(Context context) {
        return new ZuzuActivity_.IntentBuilder(context);
    }

    public static ZuzuActivity_.IntentBuilder intent(Fragment fragment) {
        return new ZuzuActivity_.IntentBuilder(fragment);
    }

    public static ZuzuActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuActivity);
        tFind = (TextView) hasViews.internalFindViewById(R.id.txtShow_zuzuActivity);
        refreshlayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_zuzuActivity);
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_zuzuAt_show);
        View view_back_img_zuzuActivity = hasViews.internalFindViewById(R.id.back_img_zuzuActivity);
        // The back button gets a listener only if the layout contains it; its click goes to
        // ZuzuActivity.onClick, which finishes the activity.
        if (view_back_img_zuzuActivity != null) {
            view_back_img_zuzuActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuActivity_.this.onClick(view);
                }
            });
        }
        // initView runs last because it uses refreshlayout, tFind and mRecyclerView.
        initView();
    }

    /**
     * Launch order in startForResult: support fragment, then framework fragment, then an Activity
     * context, and otherwise a plain start that returns no result.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ZuzuActivity_.IntentBuilder> {

        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ZuzuActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Needs an attached fragment, since the context comes from getActivity().
            super(fragment.getActivity(), ZuzuActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuActivity_.class);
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
