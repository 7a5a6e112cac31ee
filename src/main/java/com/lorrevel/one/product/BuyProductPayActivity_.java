/*
 * Extends BuyProductPayActivity to look up its views and attach click handlers once the layout is
 * set, and adds builders for starting it. onCreate makes this instance's notifier the current one,
 * registers itself as a listener while the superclass onCreate runs, restores the previous
 * notifier, then sets the layout. Every setContentView variant fires the notifier, which calls
 * onViewChanged; that method fills the superclass view fields, sends each clickable view to
 * myClick and ends with initView. IntentBuilder_ remembers whether it was built from a support
 * fragment, a platform fragment or a plain context, and starts the activity through that owner.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductPayActivity_ extends BuyProductPayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only; listeners registered while it is current are the ones told
     * about layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BuyProductPayActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate and after the previous notifier is restored; it triggers
        // onViewChanged through the override below.
        setContentView(R.layout.activity_buy_product_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Answers the view lookups onViewChanged makes through HasViews, searching this activity's
        // content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Only works because onCreate has made onViewChangedNotifier_ current just before this
        // call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the superclass has attached the new content, so the lookups in
        // onViewChanged find the new views; the other two variants do the same.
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
     * Each overload only picks which IntentBuilder_ constructor and owner to use.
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
        // A lookup returns null when the layout lacks the id; the fields are assigned regardless,
        // but listeners below are attached only to views that were found.
        imgWechat = (ImageView)hasViews.internalFindViewById(R.id.img_wChatPay_buyPro);
        tMoney = (TextView)hasViews.internalFindViewById(R.id.txt_money_BuyProPayAt);
        imgAlipay = (ImageView)hasViews.internalFindViewById(R.id.img_AliPay_buyPro);
        imgBalance = (ImageView)hasViews.internalFindViewById(R.id.img_Balance_buyPro);
        // layoutBalance serves both as a field for the superclass and as a click target.
        layoutBalance = (LinearLayout)hasViews.internalFindViewById(R.id.ll_balance_buyPro);
        View view_back_img_buyProPay = hasViews.internalFindViewById(R.id.back_img_buyProPay);
        View view_ll_wChat_buyPro = hasViews.internalFindViewById(R.id.ll_wChat_buyPro);
        View view_ll_alipay_buyPro = hasViews.internalFindViewById(R.id.ll_alipay_buyPro);
        View view_btn_toPay_buyProPayAt = hasViews.internalFindViewById(R.id.btn_toPay_buyProPayAt);
        if(view_back_img_buyProPay != null)
            view_back_img_buyProPay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each of the five listeners passes the clicked view to the same myClick.
                    myClick(view);
                }

            }
);
        if(layoutBalance != null)
            layoutBalance.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    myClick(view);
                }

            }
);
        if(view_ll_wChat_buyPro != null)
            view_ll_wChat_buyPro.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    myClick(view);
                }

            }
);
        if(view_ll_alipay_buyPro != null)
            view_ll_alipay_buyPro.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    myClick(view);
                }

            }
);
        if(view_btn_toPay_buyProPayAt != null)
            view_btn_toPay_buyProPayAt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    myClick(view);
                }

            }
);
        // Called last, so the fields and click listeners above are already in place when it runs.
        initView();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the start route in a fixed order: support fragment, then platform fragment,
            // then an Activity context, then any other context.
            if (supportFragment != null) {
                (supportFragment).startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                ((fragment)).startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so requestCode is
                // dropped and the activity is started plainly.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BuyProductPayActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment should be attached when
            // the builder is made.
            super(fragment.getActivity(), BuyProductPayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BuyProductPayActivity_.class);
            this.supportFragment = supportFragment;
        }
    }
}
