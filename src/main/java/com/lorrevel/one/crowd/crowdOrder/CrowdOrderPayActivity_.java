/*
 * AndroidAnnotations subclass of CrowdOrderPayActivity that binds its views and click handlers and
 * provides intent builders. In onCreate it installs its own notifier, registers itself as a
 * listener, runs the superclass onCreate (which registers with EventBus), restores the previous
 * notifier, and only then sets the layout. Each setContentView overload notifies the listener, so
 * onViewChanged looks up the views, assigns the fields, attaches click listeners that forward to
 * onClick, and finally calls initView, which starts the detail request.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdOrderPayActivity_ extends CrowdOrderPayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; init_ registers the activity with it while it is installed as the
     * current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, and
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back means later registrations elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so EventBus registration happens before the
        // views are bound and before initView and getData run.
        setContentView(R.layout.activity_crowd_order_pay);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // caller assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies the listener, so setting any layout rebinds the
        // fields and runs initView again, which sends the detail request again when extras exist.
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
     * Factory methods for building an intent that starts this subclass from a context, a platform
     * fragment or a support fragment.
     */
    public static CrowdOrderPayActivity_.IntentBuilder_ intent(Context context) {
        return new CrowdOrderPayActivity_.IntentBuilder_(context);
    }

    public static CrowdOrderPayActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CrowdOrderPayActivity_.IntentBuilder_(fragment);
    }

    public static CrowdOrderPayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CrowdOrderPayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.title_txt_crowdOrder_payShow));
        tvNum = ((TextView) hasViews.internalFindViewById(R.id.num_txt_crowdOrder_payShow));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.price_txt_crowdOrder_payShow));
        tvPostage = ((TextView) hasViews.internalFindViewById(R.id.postage_txt_crowdOrder_payShow));
        tvPriceAll = ((TextView) hasViews.internalFindViewById(R.id.totalFee_txt_crowdOrder_payShow));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.img_crowdOrder_payShow));
        imgWx = ((ImageView) hasViews.internalFindViewById(R.id.imgWX_show_crowdOrderToPay));
        imgAli = ((ImageView) hasViews.internalFindViewById(R.id.imgAli_show_crowdOrderToPay));
        tvPay = ((TextView) hasViews.internalFindViewById(R.id.tv_pay_crowdOrderPay));
        View view_back_img_crowdOrderPayAt = hasViews.internalFindViewById(R.id.back_img_crowdOrderPayAt);
        View view_llAli_crowdOrderToPay_show = hasViews.internalFindViewById(R.id.llAli_crowdOrderToPay_show);
        View view_llWX_crowdOrderToPay_show = hasViews.internalFindViewById(R.id.llWX_crowdOrderToPay_show);
        // The null checks let a layout without one of these ids skip its listener instead of
        // crashing; every listener forwards to the superclass onClick.
        if (view_back_img_crowdOrderPayAt!= null) {
            view_back_img_crowdOrderPayAt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderPayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvPay!= null) {
            tvPay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderPayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_llAli_crowdOrderToPay_show!= null) {
            view_llAli_crowdOrderToPay_show.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderPayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_llWX_crowdOrderToPay_show!= null) {
            view_llWX_crowdOrderToPay_show.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderPayActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView runs last because getData's callbacks write into the fields assigned above.
        initView();
    }

    /**
     * The fragment constructors take the context from fragment.getActivity() and keep the
     * fragment, so startForResult can deliver the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdOrderPayActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CrowdOrderPayActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdOrderPayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdOrderPayActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries a support fragment first, then a platform fragment, then an Activity context; any
         * other context can only start the activity without receiving a result.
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
            // Returned so the caller can chain further steps on the same context after starting.
            return new PostActivityStarter(context);
        }

    }

}
