/*
 * Subclass that hooks view binding into the activity lifecycle, finds the annotated views once a
 * layout is set, wires the four clickable views to myClick, calls initView, and offers intent
 * builders for starting the screen. In onCreate, this instance's notifier is installed before
 * init_ runs so that the listener registration lands on it. The previous notifier is restored
 * after the parent onCreate, and only then is the layout set, which triggers onViewChanged.
 */
package com.lorrevel.one.product.zero;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroProPayActivity_ extends ZeroProPayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and notifies it each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate has registered with EventBus is what fires
        // onViewChanged, and through it initView.
        setContentView(R.layout.activity_zero_pro_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's class, or a
        // ClassCastException surfaces at the assignment.
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView variant notifies, so if the content is replaced, the views are looked
     * up again, the listeners are reattached and initView runs again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ZeroProPayActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroProPayActivity_.IntentBuilder_(context);
    }

    public static ZeroProPayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZeroProPayActivity_.IntentBuilder_(fragment);
    }

    public static ZeroProPayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroProPayActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each view is found by id, and a click listener is attached only if the view exists in the
     * layout. initView runs last, so tMoney and btnPay are already assigned when it uses them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        imgWechat = hasViews.internalFindViewById(R.id.img_wChatPay_buyPro0);
        tMoney = hasViews.internalFindViewById(R.id.txt_money_BuyProPayAt0);
        imgAlipay = hasViews.internalFindViewById(R.id.img_AliPay_buyPro0);
        btnPay = hasViews.internalFindViewById(R.id.txt_toPay_buyProPayAt0);
        View view_back_img_buyProPay0 = hasViews.internalFindViewById(R.id.back_img_buyProPay0);
        View view_ll_wChat_buyPro0 = hasViews.internalFindViewById(R.id.ll_wChat_buyPro0);
        View view_ll_alipay_buyPro0 = hasViews.internalFindViewById(R.id.ll_alipay_buyPro0);
        if (view_back_img_buyProPay0 != null) {
            view_back_img_buyProPay0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZeroProPayActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_ll_wChat_buyPro0 != null) {
            view_ll_wChat_buyPro0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZeroProPayActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_ll_alipay_buyPro0 != null) {
            view_ll_alipay_buyPro0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZeroProPayActivity_.this.myClick(view);
                }

            }
            );
        }
        if (btnPay!= null) {
            btnPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZeroProPayActivity_.this.myClick(view);
                }

            }
            );
        }
        initView();
    }

    /**
     * Builds the launch intent from a context or from either fragment type; the fragment is kept
     * so a result can be delivered back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZeroProPayActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroProPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZeroProPayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroProPayActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an Activity context. A
         * plain Context cannot receive a result, so it starts the activity without a request code.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
