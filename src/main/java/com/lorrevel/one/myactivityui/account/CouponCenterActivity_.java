/*
 * Extends CouponCenterActivity so that its views and click handlers are bound once a layout is
 * set, and offers an intent builder for starting it. onCreate installs this activity's notifier
 * while init_ registers on it and the base onCreate runs, then restores the previous notifier and
 * sets the layout. Each setContentView overload fires the notifier, which calls onViewChanged;
 * that fills the base class's view fields, routes the back and "my" clicks to the base onClick and
 * finally calls initView.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponCenterActivity_ extends CouponCenterActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; each setContentView overload fires it, and it reaches
     * onViewChanged because init_ registered this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this one is installed first; the
        // previous one is restored after super.onCreate so the swap stays local. The layout is set
        // afterwards, which is when onViewChanged runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_coupon_center);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static CouponCenterActivity_.IntentBuilder_ intent(Context context) {
        return new CouponCenterActivity_.IntentBuilder_(context);
    }

    public static CouponCenterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CouponCenterActivity_.IntentBuilder_(fragment);
    }

    public static CouponCenterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponCenterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binding happens before initView, so initView sees filled view fields. An id absent from the
     * layout yields null and that view gets no listener; a cast throws if an id names a view of
     * another type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_couponCenterAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_couponCenterAt));
        layoutHome = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_couponCenterAt));
        View view_back_img_couponCenterAt = hasViews.internalFindViewById(R.id.back_img_couponCenterAt);
        View view_tvMy_couponCenterAt = hasViews.internalFindViewById(R.id.tvMy_couponCenterAt);
        if (view_back_img_couponCenterAt!= null) {
            view_back_img_couponCenterAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CouponCenterActivity_.this.onClick(view);
                }
            });
        }
        if (view_tvMy_couponCenterAt != null) {
            view_tvMy_couponCenterAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CouponCenterActivity_.this.onClick(view);
                }
            });
        }

        initView();

    }

    /**
     * Builds an intent for this class from a Context, a platform Fragment or a support Fragment;
     * for a fragment, its getActivity result is the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponCenterActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CouponCenterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CouponCenterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponCenterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first (without the stored options), then the platform
         * fragment, then an Activity context; any other context gets a plain startActivity with no
         * request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
