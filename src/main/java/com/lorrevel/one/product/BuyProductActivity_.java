/*
 * Binds BuyProductActivity to its activity_buy_product layout at run time and adds intent builders
 * for starting it. onCreate makes a fresh notifier current while it registers the activity and
 * runs the parent onCreate, then restores the previous notifier and sets the content view. Setting
 * the content view fires onViewChanged, which fills the parent's view fields, forwards eight
 * clickable views to the parent's single onClick(View), and then calls initView. Each
 * setContentView overload repeats that binding.
 */
package com.lorrevel.one.product;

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

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductActivity_ extends BuyProductActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; replaceNotifier in onCreate makes it the shared current notifier
     * only while registration happens.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds this activity to whichever notifier is
        // current, so the swap must surround init_; the parent onCreate also runs inside it,
        // before any view exists.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after the parent onCreate returns, so the parent cannot use
        // the view fields in onCreate; onViewChanged sets them during this call.
        setContentView(R.layout.activity_buy_product);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller expects; if the id refers to a different class of
        // view, the caller's cast throws ClassCastException.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static BuyProductActivity_.IntentBuilder_ intent(Context context) {
        return new BuyProductActivity_.IntentBuilder_(context);
    }

    public static BuyProductActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BuyProductActivity_.IntentBuilder_(fragment);
    }

    public static BuyProductActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BuyProductActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is filled before any listener is attached and before initView, so code
        // reached from either can read them; an id missing from the layout leaves its field null.
        amountTxt = ((TextView) hasViews.internalFindViewById(R.id.edt_proCount_show));
        edtRemark = ((EditText) hasViews.internalFindViewById(R.id.edt_remark_buyProAt));
        totalTxt = ((TextView) hasViews.internalFindViewById(R.id.txt_totalCountMoney_show));
        txtAddr = ((TextView) hasViews.internalFindViewById(R.id.txt_address_show));
        txtReceiveInfo = ((TextView) hasViews.internalFindViewById(R.id.txt_receiveInfo_show));
        imgPro = ((ImageView) hasViews.internalFindViewById(R.id.img_buyPro_show));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.title_buyPro_show));
        txtDesc = ((TextView) hasViews.internalFindViewById(R.id.desc_buyPro_show));
        txtPrice = ((TextView) hasViews.internalFindViewById(R.id.price_buyPro_show));
        txtPostage = ((TextView) hasViews.internalFindViewById(R.id.postage_txt_show));
        // The shop image is looked up as a CircleImageView, so that id must refer to that class in
        // the layout.
        imgStore = ((CircleImageView) hasViews.internalFindViewById(R.id.img_shopShow_buyProAt));
        // llchooseAddr and layoutCoupon are kept as fields and are also click targets below.
        llchooseAddr = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_toAddress_BuyPro));
        llchooseAddrShow = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_toAddress_BuyPro_show));
        llBuyerMsgShow = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ziti_buyerMsg_show));
        txtReceivePhone = ((TextView) hasViews.internalFindViewById(R.id.txt_receiveInfo_phone_show));
        tvShopName = ((TextView) hasViews.internalFindViewById(R.id.tv_shopName_buyProAt));
        edtPhone = ((EditText) hasViews.internalFindViewById(R.id.edt_phone_buyer_show));
        edtName = ((EditText) hasViews.internalFindViewById(R.id.edt_name_buyer_show));
        txtAddrShow = ((TextView) hasViews.internalFindViewById(R.id.text_addr_buypro_show));
        txtPhoneShow = ((TextView) hasViews.internalFindViewById(R.id.text_phone_buypro_show));
        sRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_store_sendType_proBuy));
        tvShowCoupon = ((TextView) hasViews.internalFindViewById(R.id.tv_toUseCoupon_buyProAt));
        tvCultureCityCoupon = ((TextView) hasViews.internalFindViewById(R.id.tv_toCultureCityCoupon_buyProAt));
        layoutCoupon = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_coupon_buyProAt));
        // These six views only receive click handlers, so no field keeps them.
        View view_back = hasViews.internalFindViewById(R.id.back_img_buyPro);
        View view_commit_order = hasViews.internalFindViewById(R.id.commit_order_buyPro);
        View view_img_toAddress = hasViews.internalFindViewById(R.id.img_toAddress_BuyPro);
        View view_subtract = hasViews.internalFindViewById(R.id.subtract_amount_img);
        View view_cultureCouponClick = hasViews.internalFindViewById(R.id.layout_cultureCityCoupon_buyProAt);
        View view_add = hasViews.internalFindViewById(R.id.add_amount_img);
        // All eight handlers pass the tapped view to the same onClick(View), so the view passed in
        // is the only thing that tells them apart.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_commit_order!= null) {
            view_commit_order.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        // Uses the field assigned above; the null check covers a layout where that id is missing.
        if (llchooseAddr!= null) {
            llchooseAddr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_img_toAddress!= null) {
            view_img_toAddress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        // The subtract view here and the add view further down reach the shared onClick like the
        // rest.
        if (view_subtract!= null) {
            view_subtract.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        if (layoutCoupon!= null) {
            layoutCoupon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        // This handler sits on the enclosing culture city coupon layout view, not on the
        // tvCultureCityCoupon text looked up above.
        if (view_cultureCouponClick!= null) {
            view_cultureCouponClick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_add!= null) {
            view_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyProductActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs after every field is bound and every click handler is set.
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each overload notifies after the parent call, so calling any of them again rebinds all
        // fields, adds fresh click listeners and runs initView a second time.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BuyProductActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment appFragment;

        /**
         * The context constructor serves Activities and other contexts; the fragment constructors
         * take the host Activity from getActivity() and remember the fragment so a result goes
         * back to it.
         */
        public IntentBuilder_(Context context) {
            super(context, BuyProductActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BuyProductActivity_.class);
            appFragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BuyProductActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch goes through the support fragment first, then the platform fragment, then
            // an Activity context; only the last path uses ActivityCompat. A context that is not
            // an Activity falls back to startActivity, which ignores requestCode, so no result
            // comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment!= null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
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
