/*
 * Subclass of CrowdOrderInfoActivity that sets the content view, looks up the annotated views and
 * attaches the click handler, and only then calls initView, so initView sees bound fields.
 * onCreate registers this object as a listener on its own notifier, and every setContentView
 * variant fires that notifier, which runs onViewChanged. The nested builder makes intents that
 * target this subclass and starts them from a context, a framework fragment or a support fragment.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdOrderInfoActivity_
        extends CrowdOrderInfoActivity
        implements HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier fired by each setContentView variant; onViewChanged runs for the
     * listener registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so init_ registers the activity on it; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and runs initView. It comes
        // after super.onCreate, so the parent's onCreate sees no views.
        setContentView(R.layout.activity_crowd_order_info);
    }

    /**
     * Lookup used by onViewChanged; the cast is unchecked, so a view of the wrong type fails only
     * at the field assignment's cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call rebinds every field and runs initView again, which sends
        // another detail request when the intent has extras.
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
     * Each overload returns a builder whose intent targets this subclass rather than the parent.
     */
    public static CrowdOrderInfoActivity_.IntentBuilder_ intent(Context context) {
        return new CrowdOrderInfoActivity_.IntentBuilder_(context);
    }

    public static CrowdOrderInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CrowdOrderInfoActivity_.IntentBuilder_(fragment);
    }

    public static CrowdOrderInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CrowdOrderInfoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns the parent's view fields and attaches a forwarding listener to each clickable view
     * that is found. It calls initView last.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tOrderNo = (TextView) hasViews.internalFindViewById(R.id.tv_orderNo_crowdOrderInfo);
        tOrderTime = (TextView) hasViews.internalFindViewById(R.id.tv_orderTime_crowdOrderInfo);
        tPayTime = (TextView) hasViews.internalFindViewById(R.id.tv_payTime_crowdOrderInfo);
        tPayType = (TextView) hasViews.internalFindViewById(R.id.tv_payType_crowdOrderInfo);
        tName = (TextView) hasViews.internalFindViewById(R.id.tv_orderName_crowdOrderInfo);
        tPhone = (TextView) hasViews.internalFindViewById(R.id.tv_orderPhone_crowdOrderInfo);
        tTitle = (TextView) hasViews.internalFindViewById(R.id.tv_titlePro_crowdOrderInfo);
        tDes = (TextView) hasViews.internalFindViewById(R.id.tv_DesPro_crowdOrderInfo);
        tPrice = (TextView) hasViews.internalFindViewById(R.id.tv_pricePro_crowdOrderInfo);
        imgPro = (RoundedImageView) hasViews.internalFindViewById(R.id.iv_imgPro_crowdOrderInfo);
        tNumPro = (TextView) hasViews.internalFindViewById(R.id.tv_numPro_crowdOrderInfo);
        tPriceTotal = (TextView) hasViews.internalFindViewById(R.id.tv_priceTotalPro_crowdOrderInfo);
        tPriceExpress = (TextView) hasViews.internalFindViewById(R.id.tv_expressPricePro_crowdOrderInfo);
        tStatus = (TextView) hasViews.internalFindViewById(R.id.tvStatus_crowdOrder_info);
        View view_back_img_crowdOrderInfo = hasViews.internalFindViewById(R.id.back_img_crowdOrderInfo);
        View view_tv_callStore_crowdOrderInfo = hasViews.internalFindViewById(R.id.tv_callStore_crowdOrderInfo);
        View view_tv_express_crowdOrderInfo = hasViews.internalFindViewById(R.id.tv_express_crowdOrderInfo);
        View view_crowd_pro_crowdOrderInfoAt = hasViews.internalFindViewById(R.id.crowd_pro_crowdOrderInfoAt);
        // A view missing from the layout gets no listener, so its case in onClick never runs.
        if (view_back_img_crowdOrderInfo!= null) {
            view_back_img_crowdOrderInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_callStore_crowdOrderInfo!= null) {
            view_tv_callStore_crowdOrderInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_express_crowdOrderInfo!= null) {
            view_tv_express_crowdOrderInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_crowd_pro_crowdOrderInfoAt!= null) {
            view_crowd_pro_crowdOrderInfoAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdOrderInfoActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, so the status-bar setup, session read and request start only after the fields
        // above are set.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CrowdOrderInfoActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment is stored, set by the matching constructor; startForResult checks
         * them in order.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdOrderInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity becomes the context, so the fragment must already be attached for
            // getActivity to return it.
            super(fragment.getActivity(), CrowdOrderInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CrowdOrderInfoActivity_.class);
            this.supportFragment = supportFragment;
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
