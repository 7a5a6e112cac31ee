/*
 * Subclass of CultureCouponShowActivity that binds its views through the AndroidAnnotations
 * runtime. onCreate installs this instance's notifier, registers the activity with it, runs the
 * parent's onCreate, restores the previous notifier and then sets the layout. Each setContentView
 * override notifies the listeners, which calls onViewChanged. onViewChanged fills tRecyclerView,
 * refreshLayout and bRecyclerView, connects the back button to onClick and then calls initView.
 * The static intent methods return an IntentBuilder_ that can launch this class from a Context, a
 * framework Fragment or a support Fragment.
 */
package com.lorrevel.one.culture;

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

public final class CultureCouponShowActivity_
        extends CultureCouponShowActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, the registration done in init_ and any made during
        // super.onCreate go to this activity's notifier. Putting back the previous one afterwards
        // leaves any outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has run, so the view fields are still
        // null during the parent's onCreate and are first filled by onViewChanged.
        setContentView(R.layout.activity_culture_coupon_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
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
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_cultureCouponShowAt_top));
        this.refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_cultureCouponShowAt_bottom));
        this.bRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_cultureCouponShowAt_bottom));
        {
            View view = hasViews.internalFindViewById(R.id.back_img_cultureCouponShowAt);
            // The back listener is attached only if the current layout contains that view, and it
            // passes the click to the parent's onClick.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CultureCouponShowActivity_.this.onClick(view);
                    }
                });
            }
        }
        // initView runs after every field above has been assigned, so it can use all of them.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CultureCouponShowActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CultureCouponShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CultureCouponShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CultureCouponShowActivity_.class);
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
