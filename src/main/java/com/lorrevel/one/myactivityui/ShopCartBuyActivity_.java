/*
 * Subclass that binds the layout, finds the views, wires click listeners and starts the screen.
 * During onCreate it swaps in its own OnViewChangedNotifier, registers itself, runs the superclass
 * onCreate and then restores the previous notifier. Each setContentView overload notifies that
 * notifier, which leads to onViewChanged. onViewChanged binds recyclerView, routes both buttons to
 * onClick and finally calls initView. IntentBuilder_ starts the screen from a Context, a platform
 * Fragment or a support Fragment.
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

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCartBuyActivity_
    extends ShopCartBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. setContentView fires it, and onViewChanged is its only
     * registered listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that the registration in init_ goes to it, then
        // restores whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still fires onViewChanged, because the
        // overrides call onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_shop_cart_buy);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The views are looked up on this activity's own window.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ during
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the superclass call, so the views exist before
        // onViewChanged looks them up.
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

    public static ShopCartBuyActivity_.IntentBuilder_ intent(Context context) {
        return new ShopCartBuyActivity_.IntentBuilder_(context);
    }

    public static ShopCartBuyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShopCartBuyActivity_.IntentBuilder_(fragment);
    }

    public static ShopCartBuyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShopCartBuyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // recyclerView is bound first, because initView at the end uses it.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_shopCarBuyAt));
        View view_back = hasViews.internalFindViewById(R.id.back_img_shopCarBuyActivity);
        View view_create_order = hasViews.internalFindViewById(R.id.txt_createShopcarOrder);
        // Listeners are attached only when the view exists in the current layout.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view_back) {
                    ShopCartBuyActivity_.this.onClick(view_back);
                }

            }
            );
        }
        if (view_create_order!= null) {
            view_create_order.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view_create_order) {
                    ShopCartBuyActivity_.this.onClick(view_create_order);
                }

            }
            );
        }
        // Runs last, after the views and listeners are in place.
        initView();
    }

    /**
     * Builds the intent for ShopCartBuyActivity_ and remembers whether a fragment should start it,
     * so the result reaches that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShopCartBuyActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ShopCartBuyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShopCartBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShopCartBuyActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, then platform fragment, then an
         * Activity context, and otherwise a plain start.
         */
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter built on the context.
            return new PostActivityStarter(context);
        }

    }

}
