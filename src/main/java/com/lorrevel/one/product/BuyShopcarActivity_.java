/*
 * Extends BuyShopcarActivity to bind its RecyclerView and back button once the layout is set, and
 * adds builders for starting it. onCreate makes this instance's notifier current, registers itself
 * while the superclass onCreate runs, restores the previous notifier and only then sets the
 * layout. Each setContentView variant fires the notifier, which leads to onViewChanged; that
 * method assigns mRecyclerView, sends back-button clicks to onClick and then calls initView.
 * IntentBuilder_ starts the activity through whichever owner it was built from: support fragment,
 * platform fragment or context.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyShopcarActivity_ extends BuyShopcarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the listener registered in init_ lands here because of the swap in
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BuyShopcarActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier through the override below, which binds the views
        // and runs initView.
        setContentView(R.layout.activity_buy_shopcar);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made by onViewChanged come here and search this activity's content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier current at that moment, which onCreate has made this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the superclass attaches the content, so the lookups see the new
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload only picks the IntentBuilder_ constructor and owner.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned even when the id is missing, in which case it is null when initView uses it.
        mRecyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.list_buyShopcar);
        View view_back_img_buyShopCar = hasViews.internalFindViewById(R.id.back_img_buyShopCar);
        if(view_back_img_buyShopCar != null)
            view_back_img_buyShopCar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Qualified with the outer class because the anonymous listener has its own
                    // onClick.
                    BuyShopcarActivity_.this.onClick(view);
                }

            }
);
        // Runs after mRecyclerView and the back listener are set, which initView relies on.
        initView();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment, Activity context, and
            // finally any context.
            if (supportFragment != null) {
                (supportFragment).startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                ((fragment)).startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot deliver a result, so requestCode is not used here.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BuyShopcarActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment should be attached
            // when the builder is made.
            super(fragment.getActivity(), BuyShopcarActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BuyShopcarActivity_.class);
            this.supportFragment = supportFragment;
        }
    }
}
