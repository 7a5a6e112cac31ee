/*
 * Subclass of CouponActivity that binds its views and clicks and builds intents to start it.
 * onCreate briefly installs this instance's notifier so init_ registers the activity as its
 * listener. Each setContentView override then notifies that listener. As a result, onViewChanged
 * looks up the views, routes clicks to CouponActivity.onClick and finally calls initView, which
 * runs once the layout is set.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponActivity_
        extends CouponActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This swap makes registerOnViewChangedListener in init_ attach to this instance's
        // notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which in turn calls initView.
        setContentView(R.layout.activity_coupon);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the call site with a
        // ClassCastException.
        return ((T) (findViewById(id)));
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

    /**
     * Builders for starting this activity from a Context, a platform Fragment or a support
     * Fragment.
     */
    public static CouponActivity_.IntentBuilder_ intent(Context context) {
        return new CouponActivity_.IntentBuilder_(context);
    }

    public static CouponActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CouponActivity_.IntentBuilder_(fragment);
    }

    public static CouponActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the view fields that CouponActivity declares with @ViewById. Any id missing from
        // the layout leaves its field null.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_coupon_show));
        mTabLayout = ((CommonTabLayout) hasViews.internalFindViewById(R.id.tl_6));
        tvManager = ((TextView) hasViews.internalFindViewById(R.id.tv_manager_couponActivity));
        tvBottom = ((TextView) hasViews.internalFindViewById(R.id.tv_bottom_couponAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_coupon_show));
        {
            // The back image is not stored in a field. It gets a click handler only if it is
            // found.
            View view = hasViews.internalFindViewById(R.id.back_img_couponActivity);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        CouponActivity_.this.onClick(view);
                    }
                });
            }
        }
        if (tvManager != null) {
            tvManager.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CouponActivity_.this.onClick(view);
                }
            });
        }
        if (tvBottom != null) {
            tvBottom.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CouponActivity_.this.onClick(view);
                }
            });
        }
        // Called last, so every view field is already set when initView uses it.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CouponActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CouponActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CouponActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
