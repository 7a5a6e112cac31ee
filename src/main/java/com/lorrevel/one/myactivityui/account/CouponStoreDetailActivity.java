/*
 * Shows the details of one store coupon, taken from the launching intent's extras, and lets the
 * user go back, open the store page, dial the store, share a promotional link, or delete the
 * coupon on the server. onCreate tints the status bar and reads the user id and token from the
 * "user" preferences. initView then reads the extras, binds the views, fills them through
 * initData, wires every clickable view to onClick, and sets the use button from status. A
 * successful delete ends the activity with RESULT_OK. Share results come back through
 * onActivityResult, which hands them to UMShareAPI so umShareListener is called.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponStoreDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvPrice1,tvPrice2,tvDel,tvUse,tvTime,tvStoreName,tvTitle,tvPhone;
    private LinearLayout layoutStore,layoutShare;
    private CircleImageView imgStore;
    private ImageView imgBack;
    /**
     * price1 is shown on its own as the coupon amount; price2 is shown inside the minimum-spend
     * label.
     */
    private double price1,price2;
    /**
     * id is sent to the server as the coupon to delete; status 1, 2 or 3 picks the use button's
     * enabled state, colour and text.
     */
    private int id,status;
    /**
     * storeId arrives as a String and is parsed to an int only when the store page is opened;
     * userId and token are empty strings when the preferences hold no value.
     */
    private String header,name,title,phone,storeId,userId,token;
    /**
     * Epoch milliseconds, turned into Date objects for the validity range text.
     */
    private long sTime,eTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_store_detail);
        // Gray is kept below API 23, where the light-status-bar flag does not exist; on 23 and
        // later the flag makes the status bar icons dark, so a white bar stays readable.
        int color=R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color=R.color.colorWhite;
        }
        // tint the status bar with the chosen color, fully opaque
        com.jaeger.library.StatusBarUtil.setColor(this,ContextCompat.getColor(this,color),0);

        // These credentials are read once here and reused by toDelStoreCoupon; the user is not
        // re-checked before a delete.
        SharedPreferences share=getSharedPreferences("user",MODE_PRIVATE);
        userId= share.getString("userid","");
        token = share.getString("usertoken","");
        initView();
    }

    private void initView() {
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with a bundle; missing keys give 0, 0.0 or null.
        Bundle bundle=getIntent().getExtras();
        id=bundle.getInt("id");
        status=bundle.getInt("status");
        header=bundle.getString("header");
        name=bundle.getString("name");
        title=bundle.getString("title");
        phone=bundle.getString("phone");
        storeId=bundle.getString("storeId");
        price1=bundle.getDouble("price1");
        price2=bundle.getDouble("price2");
        sTime=bundle.getLong("sTime");
        eTime=bundle.getLong("eTime");

        tvPrice1=findViewById(R.id.tv_price1_couponStoreDetailAt);
        tvPrice2=findViewById(R.id.tv_price2_couponStoreDetailAt);
        tvDel=findViewById(R.id.tv_del_couponStoreDetailAt);
        tvUse=findViewById(R.id.tv_use_couponStoreDetailAt);
        tvTime=findViewById(R.id.tv_time_couponStoreDetailAt);
        imgBack=findViewById(R.id.img_back_couponStoreDetailAt);
        tvStoreName=findViewById(R.id.tv_storeName_couponStoreDetailAt);
        tvTitle=findViewById(R.id.tv_title_couponStoreDetailAt);
        tvPhone=findViewById(R.id.tv_storePhone_couponStoreDetailAt);
        layoutShare=findViewById(R.id.layout_share_couponStoreDetailAt);
        layoutStore=findViewById(R.id.layout_store_couponStoreDetailAt);
        imgStore=findViewById(R.id.img_store_couponStoreDetailAt);

        // Disabled first so that any status other than 1, 2 or 3 leaves the button disabled with
        // its layout text.
        tvUse.setEnabled(false);

        // initData needs the fields read from the bundle above and the views bound above, so it
        // must run after both.
        initData();
        initListener();

        // For example, status 2 disables the button, paints it gray and shows the "used" label;
        // only status 1 enables it.
        switch (status){
            case 1:
                tvUse.setEnabled(true);
                tvUse.setBackgroundColor(ContextCompat.getColor(this,R.color.colorRed));
                tvUse.setText("立即使用");
                break;
            case 2:
                tvUse.setEnabled(false);
                tvUse.setBackgroundColor(ContextCompat.getColor(this,R.color.colorGrayD));
                tvUse.setText("已使用");
                break;
            case 3:
                tvUse.setEnabled(false);
                tvUse.setBackgroundColor(ContextCompat.getColor(this,R.color.colorGrayD));
                tvUse.setText("已过期");
                break;
        }
    }

    private void initData() {
        // Uses the device's default locale and time zone, so the same sTime can show a different
        // day on devices in other time zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String timeSdate = format.format(new Date(sTime)).toString();
        String timeEdate = format.format(new Date(eTime)).toString();
        // Both dates share one pattern and are joined with a hyphen to show the validity range.
        tvTime.setText(timeSdate+"-"+timeEdate);

        tvTitle.setText(title);
        tvStoreName.setText(name);
        // Concatenating with the empty string passes a String to setText.
        tvPrice1.setText(""+DoubleFormatter.formatDouble(price1));
        tvPrice2.setText("满"+DoubleFormatter.formatDouble(price2)+"使用");

        Glide.with(this).load(header).into(imgStore);
        tvPhone.setText(phone);
    }

    private void initListener(){
        // Every listener points at the same onClick, which chooses the action by view id.
        imgBack.setOnClickListener(this::onClick);
        tvUse.setOnClickListener(this::onClick);
        layoutShare.setOnClickListener(this::onClick);
        layoutStore.setOnClickListener(this::onClick);
        tvDel.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_couponStoreDetailAt:
                finish();
                break;
            case R.id.tv_use_couponStoreDetailAt:
                Intent storeWebIntent=new Intent(this, StoreWebActivity.class);
                Bundle bundle=new Bundle();
                // storeId must hold a decimal integer, because Integer.parseInt throws on anything
                // else, including null.
                bundle.putInt("storeId",Integer.parseInt(storeId));
                storeWebIntent.putExtras(bundle);
                startActivity(storeWebIntent);
                break;
            case R.id.layout_store_couponStoreDetailAt:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.layout_share_couponStoreDetailAt:
                shareDialog();
                break;
            case R.id.tv_del_couponStoreDetailAt:
                toDelStoreCoupon();
                break;
        }
    }

    /**
     * Sends a form with userId, token and this coupon's id as discountCouponIds to the
     * batch-delete endpoint. The JSON status field chooses the outcome: success opens the
     * confirmation dialog, and the other known codes or an unknown code each show a toast. A body
     * that is not valid JSON is only printed, and the user sees nothing.
     */
    private void toDelStoreCoupon(){
        FormBody formBody = new FormBody
                .Builder()
                .add("userId",userId)
                .add("token",token)
                .add("discountCouponIds",id+"")
                .build();
        Log.i("toDelStoreCoupon","discountCouponIds="+id);
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.batchDelStoreCouponPath(), formBody,
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        LoadingUtils.dismissLoading();
                        Log.i("getMyAppCouponDel",response);
                        try {
                            JSONObject object=new JSONObject(response);
                            String msg=object.optString("msg");
                            // optInt returns 0 when status is missing or not a number, so such a
                            // response is compared with the constants as 0.
                            if(object.optInt("status")== MyApplication.dataStateSucc){
                                showSuccess();
                            }else if(object.optInt("status")== MyApplication.localFail){
                                // Shows the server's own msg text; the empty-string prefix turns a
                                // missing msg into "".
                                Toast.makeText(CouponStoreDetailActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                            }else if(object.optInt("status")== MyApplication.dataStateFail){
                                Toast.makeText(CouponStoreDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(CouponStoreDetailActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }
    /**
     * Both buttons do the same thing: they close the dialog, set RESULT_OK with an empty intent
     * and finish, so the caller learns that the coupon is gone whichever button is pressed.
     */
    private void showSuccess() {
        MyDialog dialog = new MyDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("优惠券已删除");
        dialog.setYesOnclickListener("好的", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                Intent back=new Intent();
                setResult(RESULT_OK,back);
                finish();
            }
        });
        dialog.setNoOnclickListener("关闭", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                Intent back=new Intent();
                setResult(RESULT_OK,back);
                finish();
            }
        });
        dialog.show();
        // With cancelable off, the back key and touches outside cannot close the dialog, so the
        // user must press a button and the result is always set.
        dialog.setCancelable(false);
    }

    /**
     * Builds a single web-link share card with a title, the launcher icon as thumbnail and a
     * description, then shows a bottom sheet with one row per platform. Each row shares that same
     * card through ShareAction with umShareListener as the callback, then closes the sheet; the
     * Sina row also adds text.
     */
    private void shareDialog(){
        UMImage mImage = new UMImage(this, R.mipmap.ic_app_launcher);//资源文件
        UMImage thumb =  new UMImage(this, R.mipmap.ic_app_launcher);
        mImage.setThumb(thumb);
        UMWeb web = new UMWeb("https://www.shop.example/toDiscountCoupon");
        web.setTitle("乐购优选·现金抵扣券");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("一大批现金抵扣券等你来领取");//描述

        // The views are looked up on the sheet after setContentView, because before it the sheet
        // has no content to search.
        BottomSheetDialog sheetDialog=new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.share_bottom_sheet_dailog);
        LinearLayout wechatShareLayout=sheetDialog.findViewById(R.id.ll_toWeChat_share);
        LinearLayout FriendShareLayout=sheetDialog.findViewById(R.id.ll_toFriend_share);
        LinearLayout QQShareLayout=sheetDialog.findViewById(R.id.ll_toQQ_share);
        LinearLayout SinaShareLayout=sheetDialog.findViewById(R.id.ll_toSina_share);
        TextView textViewCancle=sheetDialog.findViewById(R.id.text_share_cancel);

        wechatShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponStoreDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                sheetDialog.dismiss();
            }
        });
        FriendShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponStoreDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                sheetDialog.dismiss();
            }
        });
        QQShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponStoreDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                sheetDialog.dismiss();
            }
        });
        SinaShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponStoreDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withText("乐购优选·现金抵扣券")
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                sheetDialog.dismiss();
            }
        });
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        // With cancelable off, the sheet closes only from a platform row or the cancel text, not
        // from the back key or an outside tap.
        sheetDialog.setCancelable(false);
        // Clears the background of the sheet's container so that only the custom layout's own
        // background shows.
        sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        sheetDialog.show();
    }
    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     * <p>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     * <p>
     * <p>This method is never invoked if your activity sets
     * {@link android.R.styleable#AndroidManifestActivity_windowIsTranslucent android:windowIsTranslucent}
     * to true.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     * @see #startActivityForResult
     * @see #createPendingResult
     * @see #setResult(int)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share platforms report back through this activity result, and UMShareAPI needs it to
        // call umShareListener; without this line no share callback runs.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports share outcomes to the user with toasts; errors are also logged when a Throwable is
     * given, and the cancel toast names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CouponStoreDetailActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CouponStoreDetailActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            if (t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CouponStoreDetailActivity.this,platform+" 分享取消",Toast.LENGTH_SHORT).show();
        }
    };


}
