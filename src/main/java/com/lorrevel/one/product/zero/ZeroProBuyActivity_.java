/*
 * Binds the views of ZeroProBuyActivity and starts it through intent builders. onCreate makes this
 * activity's own notifier current, registers the activity as its listener, runs the parent
 * onCreate, restores the previous notifier and then sets the layout. Setting the layout fires
 * onViewChanged. That method looks up each view into the parent's fields, sends four click targets
 * to the parent's onClick, and finally calls initView. IntentBuilder_ launches the activity from a
 * Context, a platform Fragment or a support Fragment, and the result is delivered back to
 * whichever one it was built from.
 */
package com.lorrevel.one.product.zero;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroProBuyActivity_
        extends ZeroProBuyActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this activity alone. Only listeners registered while it is the current notifier
     * are told when the layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. This notifier must be current before init_ so that the
        // registration lands in it. The previous notifier is put back after the parent onCreate.
        // setContentView comes last, so onViewChanged runs once the views exist.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_zero_pro_buy);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked. A wrong type surfaces as a ClassCastException at the
        // caller's own cast, as in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The static register call adds the listener to whichever notifier is current, so it has
        // to run inside the window opened in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload calls the parent first and then notifies. A later call to
        // any overload therefore looks up every field again, attaches fresh listeners and runs
        // initView again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * These factories only build an IntentBuilder_. Nothing starts until the builder's start
     * methods are called.
     */
    public static ZeroProBuyActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroProBuyActivity_.IntentBuilder_(context);
    }

    public static ZeroProBuyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZeroProBuyActivity_.IntentBuilder_(fragment);
    }

    public static ZeroProBuyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroProBuyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null, because the result is not
        // checked. An id bound to a different view type throws ClassCastException here.
        mRecyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_store_sendType_zeroBuy));
        totalCountMoneyShow = ((TextView)hasViews.internalFindViewById(R.id.total_txt_show0));
        totalTxt = ((TextView)hasViews.internalFindViewById(R.id.txt_totalCountMoney_show0));
        totalTxt2 = ((TextView)hasViews.internalFindViewById(R.id.txt_totalCountMoney2_show0));
        txtAddr = ((TextView)hasViews.internalFindViewById(R.id.txt_address_show0));
        txtReceiveInfo = ((TextView)hasViews.internalFindViewById(R.id.txt_receiveInfo_show0));
        imgPro = ((ImageView)hasViews.internalFindViewById(R.id.img_buyPro_show0));
        txtTitle = ((TextView)hasViews.internalFindViewById(R.id.title_buyPro_show0));
        txtDesc = ((TextView)hasViews.internalFindViewById(R.id.desc_buyPro_show0));
        txtPrice = ((TextView)hasViews.internalFindViewById(R.id.price_buyPro_show0));
        txtPostage = ((TextView)hasViews.internalFindViewById(R.id.postage_txt_show0));
        txtPostType = ((TextView)hasViews.internalFindViewById(R.id.postType_txt_show0));
        llchooseAddr = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_toAddress_BuyPro0));
        llchooseAddrShow = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_toAddress_BuyPro_show0));
        llBuyerMsgShow = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_ziti_buyerMsg_show0));
        txtReceivePhone = ((TextView)hasViews.internalFindViewById(R.id.txt_receiveInfo_phone_show0));
        edtPhone = ((EditText)hasViews.internalFindViewById(R.id.edt_phone_buyer_show0));
        edtName = ((EditText)hasViews.internalFindViewById(R.id.edt_name_buyer_show0));
        txtAddrShow = ((TextView)hasViews.internalFindViewById(R.id.text_addr_buypro_show0));
        tvStoreName = ((TextView)hasViews.internalFindViewById(R.id.storeName_buyPro_show0));
        txtPhoneShow = ((TextView)hasViews.internalFindViewById(R.id.text_phone_buypro_show0));
        // These three views are looked up only to attach click listeners and are not kept in
        // fields.
        View view_backImg = hasViews.internalFindViewById(R.id.back_img_buyPro0);
        View view_commitOrder = hasViews.internalFindViewById(R.id.commit_order_buyPro0);
        View view_imgChangeAddrText = hasViews.internalFindViewById(R.id.img_toAddress_BuyPro0);
        // A view absent from the layout is skipped rather than failing, so that click simply does
        // nothing.
        if (view_backImg!= null) {
            view_backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All four click targets share the parent's single onClick, which receives the
                    // clicked view.
                    ZeroProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_commitOrder!= null) {
            view_commitOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (llchooseAddr!= null) {
            llchooseAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_imgChangeAddrText!= null) {
            view_imgChangeAddrText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProBuyActivity_.this.onClick(view);
                }
            });
        }
        // Runs only after every field is assigned and every listener attached, so initView can
        // rely on all of them.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ZeroProBuyActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroProBuyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached to an activity, because its getActivity result becomes
            // the builder's context.
            super(fragment.getActivity(), ZeroProBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ZeroProBuyActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch route follows this precedence: support fragment, then platform fragment,
            // then an Activity context. Only the last two routes pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the intent
                        // is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder used.
            return new PostActivityStarter(context);
        }

    }

}
