/*
 * Subclass of ShoppingCarActivity that binds its annotated views and click handlers and then runs
 * initView. onCreate registers this instance with its own OnViewChangedNotifier, runs the parent's
 * onCreate, and then sets the layout. Setting the layout fires onViewChanged, which looks up the
 * views, attaches the listeners and calls initView. IntentBuilder_ starts this activity from a
 * Context or from either kind of Fragment.
 */
package com.lorrevel.one.myactivityui;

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

public final class ShoppingCarActivity_
    extends ShoppingCarActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that the registration in init_ goes to this
        // instance's notifier. The previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so the EventBus registration and
        // status-bar colouring are done before the views are bound and initView loads data.
        setContentView(R.layout.activity_shopping_car);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView variants notify the listener, so any layout change rebinds the
     * views and runs initView again.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null. The two click views get
        // listeners only when they are found.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_shopCarAt));
        tvShopCartTotalPrice = ((TextView) hasViews.internalFindViewById(R.id.tv_shopCarAt_totalprice));
        tvShopCartTotalNum = ((TextView) hasViews.internalFindViewById(R.id.tv_shopCarAt_totalnum));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_shopCarAt));
        View view_tv_shopCarAt_submit = hasViews.internalFindViewById(R.id.tv_shopCarAt_submit);
        View view_back_img_shopCarActivity = hasViews.internalFindViewById(R.id.back_img_shopCarActivity);
        if (view_tv_shopCarAt_submit!= null) {
            view_tv_shopCarAt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShoppingCarActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_back_img_shopCarActivity!= null) {
            view_back_img_shopCarActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShoppingCarActivity_.this.onClick(view);
                }

            }
            );
        }
        // This call comes last because initView uses refreshLayout and recyclerView, which are
        // assigned just above.
        initView();
    }

    /**
     * Remembers which kind of fragment, if any, started the activity, so a result can be routed
     * back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ShoppingCarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShoppingCarActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShoppingCarActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then the Activity.
            // For a plain Context, startActivity is used and the request code is dropped, so no
            // result comes back.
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
