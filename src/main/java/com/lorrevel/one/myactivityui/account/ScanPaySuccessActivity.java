/*
 * Shows the result screen after a scan payment. It reads the saved user id and token from the
 * "user" preferences and the "money" and optional "couponId" extras, then shows the paid amount.
 * When a coupon id is present, it posts to the coupon endpoint and fills in the discount and a
 * total equal to the paid amount plus the discount. The share label sends a mini-program card
 * through the Umeng share API to WeChat, and onActivityResult hands activity results back to
 * UMShareAPI.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.math.BigDecimal;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：支付成功页面
 */

public class ScanPaySuccessActivity extends AppCompatActivity {
    /**
     * Read from the "user" preferences; both are empty strings when nothing was saved, and they go
     * into the coupon request as they are.
     */
    private String token, userId;
    private ImageView imgView;
    private TextView tMoney, tShare, tDiscount1, tDiscount2, tAllMoney;
    /**
     * Set only by a successful coupon response with a "data" object; it stays 0 otherwise.
     */
    private double discountsMoney;
    /**
     * money and couponId stay null when the intent carries no extras, and a null couponId hides
     * the coupon row.
     */
    private String money, couponId, myUrl = "";
    private LinearLayout layUse;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_scan_pay_success );

        int status_color;
        // The light-status-bar flag exists only from API 23, so only there is the red status color
        // used; older versions get the gray color instead.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            this.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
            status_color = R.color.colorRed;
        } else {
            status_color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor( this, ContextCompat.getColor( this, status_color ), 0 );

        // Must follow setContentView, because initView looks up views in that layout.
        initView();
    }

    private void initView() {
        SharedPreferences sPreferences = getSharedPreferences( "user", MODE_PRIVATE );
        userId = sPreferences.getString( "userid", "" );
        token = sPreferences.getString( "usertoken", "" );

        Bundle bundle = getIntent().getExtras();
        if( bundle != null ) {
            money = bundle.getString( "money" );
            couponId = bundle.getString( "couponId" );
        }

        imgView = findViewById( R.id.back_img_scanPaySuccess );
        tMoney = findViewById( R.id.text_MoneyShow_paySuccess );
        tShare = findViewById( R.id.tv_share_paySuccess_coupon );
        tDiscount1 = findViewById( R.id.tv_coupon_discount1_paySuccess );
        tDiscount2 = findViewById( R.id.tv_coupon_discount2_paySuccess );
        tAllMoney = findViewById( R.id.text_AllMoneyShow_paySuccess );
        layUse = findViewById( R.id.layout_userCoupon_show );

        // money is concatenated as a string, so the amount is shown exactly as the extra supplied
        // it, with no formatting.
        tMoney.setText( "实际支付：￥ " + money );
        imgView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        } );
        tShare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                toShare();
            }
        } );

        // An empty couponId is treated the same as a missing one: the row is hidden and no request
        // is sent.
        if( couponId != null && couponId.length() > 0 ) {
            layUse.setVisibility( View.VISIBLE );
            getData();
        } else {
            layUse.setVisibility( View.GONE );
        }
    }

    //获取优惠券抵扣信息
    private void getData() {
        // The server identifies the coupon by couponId and the caller by token and userId, all
        // sent as form fields.
        FormBody body = new FormBody.Builder()
                .add( "couponId", couponId )
                .add( "token", token )
                .add( "userId", userId )
                .build();
        HttpUtils.postAsync( ApiPaths.apiBaseUrl() + ApiPaths.adminCouponByIdPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i( "getCouponDesc", "onFailure" );
            }

            @Override
            public void onSuccess( String result ) {
                Log.i( "getCouponDesc", result );
                try {
                    JSONObject json = new JSONObject( result );
                    String msg = json.optString( "msg" );
                    // Only the success status updates the views; the local-failure status shows
                    // the server's msg, the data-failure status shows a fixed error toast, and any
                    // other status is dropped without feedback.
                    if( json.optInt( "status" ) == MyApplication.dataStateSucc ) {
                        JSONObject jsonData = json.optJSONObject( "data" );
                        if( jsonData != null ) {
                            discountsMoney = jsonData.optDouble( "discountsMoney" );

                            // tDiscount1 gets the bare formatted number, while tDiscount2 adds a
                            // label and currency sign to the same value.
                            tDiscount1.setText( "" + DoubleFormatter.formatDouble( discountsMoney ) );
                            tDiscount2.setText( "用券抵扣：￥ " + DoubleFormatter.formatDouble( discountsMoney ) );

                            // Both values go through their decimal strings, so the sum has no
                            // binary rounding error: a discount of 0.1 plus money "0.2" gives 0.3
                            // rather than 0.30000000000000004.
                            BigDecimal bigMoney = new BigDecimal( discountsMoney + "" );
                            BigDecimal bigMoney2 = new BigDecimal( money + "" );
                            BigDecimal result2 = bigMoney.add( bigMoney2 );
                            tAllMoney.setText( "支付成功 ￥" + result2 );
                        }
                    } else if( json.optInt( "status" ) == MyApplication.localFail ) {
                        Toast.makeText( ScanPaySuccessActivity.this, msg, Toast.LENGTH_SHORT ).show();
                    } else if( json.optInt( "status" ) == MyApplication.dataStateFail ) {
                        Toast.makeText( ScanPaySuccessActivity.this, "服务器异常", Toast.LENGTH_SHORT ).show();
                    } else {
                        return;
                    }
                } catch( JSONException e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        } );
    }

    private void toShare() {
        // Builds the card from a thumbnail, a title, a description, a mini-program page path whose
        // dcId parameter carries this screen's couponId, and the account name in
        // MyApplication.mini_id, then shares it to WeChat with umShareListener as the callback.
        UMImage image = new UMImage( this, R.mipmap.ic_coupon_app_logo );
        UMMin umMin = new UMMin( "/#/storePage?storeId=" );
        umMin.setThumb( image );
        umMin.setTitle( "一大波优惠券来袭，快来领取-云帆优品" );
        umMin.setDescription( "一大波优惠券来袭，快来领取" );
        umMin.setPath( "pages/cultureCoupons/platformCoupons/index?dcId=" + couponId );
        umMin.setUserName( MyApplication.mini_id );
        new ShareAction( ScanPaySuccessActivity.this ).withMedia( umMin )
                .setPlatform( SHARE_MEDIA.WEIXIN )
                .setCallback( umShareListener ).share();
    }

    /**
     * Only errors and cancellations give the user feedback; the start and result callbacks do
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart( SHARE_MEDIA share_media ) {
            //分享开始的回调
        }

        @Override
        public void onResult( SHARE_MEDIA platform ) {
        }

        @Override
        public void onError( SHARE_MEDIA platform, Throwable t ) {
            Log.i( "throw", "throw:" + t.getMessage() );
            Toast.makeText( ScanPaySuccessActivity.this, "分享失败", Toast.LENGTH_SHORT ).show();
            if( t != null ) {
                Log.d( "throw", "throw:" + t.getMessage() );
            }
        }

        @Override
        public void onCancel( SHARE_MEDIA platform ) {
            Toast.makeText( ScanPaySuccessActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT ).show();
        }
    };

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The share runs through another screen, and its result comes back here; UMShareAPI
        // receives every result so it can finish the share and report to umShareListener.
        UMShareAPI.get( ScanPaySuccessActivity.this ).onActivityResult( requestCode, resultCode, data );
    }
}
