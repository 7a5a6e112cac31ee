/*
 * Subclass that binds the views and back button of CouponAppActivity and builds intents that
 * launch it. onCreate makes its own notifier current, registers this object as a view-changed
 * listener, runs the parent onCreate, restores the previous notifier and only then sets the
 * layout. Each setContentView override notifies that listener, so onViewChanged looks up the
 * recycler view, refresh layout and back button and finally calls initView. IntentBuilder_ starts
 * the activity from a context or either kind of fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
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

public final class CouponAppActivity_
    extends CouponAppActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered on this activity's notifier while it is current; the previous
        // notifier is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and runs initView.
        setContentView(R.layout.activity_coupon_app);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    public static CouponAppActivity_ .IntentBuilder_ intent(Context context) {
        return new CouponAppActivity_ .IntentBuilder_(context);
    }

    public static CouponAppActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CouponAppActivity_ .IntentBuilder_(fragment);
    }

    public static CouponAppActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponAppActivity_ .IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_couponAppAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_couponAppAt));
        View view_back_img_couponAppActivity = hasViews.internalFindViewById(R.id.back_img_couponAppActivity);
        // The back button is optional in the layout; without it, no click handler is attached.
        if (view_back_img_couponAppActivity!= null) {
            view_back_img_couponAppActivity.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CouponAppActivity_ .this.onClick(view);
                }
            });
        }
        // Called last so that initView sees every bound field.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponAppActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CouponAppActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CouponAppActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponAppActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context; any other context falls back to startActivity, which gives no result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
