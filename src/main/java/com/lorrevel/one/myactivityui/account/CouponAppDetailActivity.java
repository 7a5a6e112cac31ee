/*
 * Shows one in-app coupon's details from values in the launching intent's extras, and lets the
 * user scan to use it, delete it, open the related store page or share a promotion link. onCreate
 * reads the saved user id and token. initView then loads the extras, binds views, fills the texts
 * through initData, wires clicks through initListener and sets the use button by status. Every
 * click goes to onClick: using the coupon passes a camera permission check whose answer returns in
 * onRequestPermissionsResult, deleting posts to the server and ends with RESULT_OK on success, and
 * sharing opens a bottom sheet whose actions report to umShareListener.
 */
package com.lorrevel.one.myactivityui.account;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.lorrevel.one.myactivityui.ScanCodeActivity_;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAppDetailActivity extends AppCompatActivity implements
        View.OnClickListener {

    private ImageView imgBack;
    private TextView tvPrice1,tvPrice2,tvDel,tvUse,tvTime;
    private LinearLayout layoutShare,layoutStore;

    /**
     * Coupon id and state from the extras; id is sent as adminCouponIds when deleting and passed
     * on as "id" to the store page, while status 1, 2 or 3 picks how the use button looks.
     */
    private int id,status;
    private double price1,price2;
    /**
     * Validity start and end as millisecond values, formatted by initData.
     */
    private long sTime,eTime;
    /**
     * Read from the "user" preferences, each defaulting to an empty string when absent; both are
     * sent with the delete request.
     */
    private String userId, token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_app_detail);

        //设置状态栏为白色，黑色字体

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        initView();

    }

    /**
     * Reads the extras before binding views because initData and the status switch use them; it
     * expects the launching intent to carry extras, and a missing number key reads as 0. Views
     * must be found before initData writes to them and before initListener attaches to them.
     */
    private void initView(){
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        status = bundle.getInt("status");
        price1 = bundle.getDouble("price1");
        price2 = bundle.getDouble("price2");
        sTime = bundle.getLong("sTime");
        eTime = bundle.getLong("eTime");

        tvPrice1 = findViewById(R.id.tv_price1_couponAppDetailAt);
        tvPrice2 = findViewById(R.id.tv_price2_couponAppDetailAt);
        tvDel = findViewById(R.id.tv_del_couponAppDetailAt);
        tvUse = findViewById(R.id.tv_use_couponAppDetailAt);
        tvTime = findViewById(R.id.tv_time_couponAppDetailAt);

        imgBack = findViewById(R.id.img_back_couponAppDetailAt);
        layoutShare = findViewById(R.id.layout_share_couponAppDetailAt);
        layoutStore = findViewById(R.id.layout_store_couponAppDetailAt);

        //禁用
        tvUse.setEnabled(false);

        initData();
        initListener();
        
        // Only status 1 enables the button and turns it red; 2 and 3 keep it disabled but gray it
        // and change its label.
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

    /**
     * Dates use the yyyy.MM.dd pattern joined by a hyphen; SimpleDateFormat.format treats each
     * long as epoch milliseconds in the device time zone. Prices pass through DoubleFormatter
     * before the label text is appended.
     */
    private void initData(){


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

        tvTime.setText(simpleDateFormat.format(sTime) + "-" + simpleDateFormat.format(eTime));
        tvPrice1.setText(DoubleFormatter.formatDouble(price1) + "元现金券");
        tvPrice2.setText("满" + DoubleFormatter.formatDouble(price2) + "使用");

        
    }
    
    /**
     * All five views share this activity's onClick, which dispatches on the view id.
     */
    private void initListener(){
        imgBack.setOnClickListener(this);
        tvUse.setOnClickListener(CouponAppDetailActivity.this);
        tvDel.setOnClickListener(CouponAppDetailActivity.this);
        layoutShare.setOnClickListener(CouponAppDetailActivity.this);
        layoutStore.setOnClickListener(CouponAppDetailActivity.this);
        
    }


    /**
     * shouldShowRequestPermissionRationale and requestPermissions are Activity methods from API
     * 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_couponAppDetailAt:
                finish();
                break;

            // With camera permission the scanner opens at once. Without it, request code 1901 is
            // sent, either right away or after the user confirms an explanation dialog when the
            // system says one should be shown, and onRequestPermissionsResult opens the scanner if
            // granted.
            case R.id.tv_use_couponAppDetailAt:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setIcon(R.mipmap.ic_app_launcher).setTitle("申请权限")
                                .setMessage("二维码扫描，需要您授予相机使用的权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1901);
                                    }
                                }).show();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1901);
                    }
                } else {
                    startActivity(new Intent(this, ScanCodeActivity_.class));
                }
                break;

            case R.id.tv_del_couponAppDetailAt:
                toDelAppCoupon();
                break;

            // Opens the store coupon page with this coupon's id under the key "id".
            case R.id.layout_store_couponAppDetailAt:
                Intent intent1 = new Intent(this,CouponAppActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",id);
                intent1.putExtras(bundle);
                startActivity(intent1);

                break;

            case R.id.layout_share_couponAppDetailAt:
                shareDialog();
                break;
        }
    }

    /**
     * Builds one web link card with title, description and the launcher icon as thumbnail, shared
     * by all four platform buttons; only the Sina option adds a text as well. Each button shares,
     * then dismisses the sheet, and reports to umShareListener, which as an instance field is
     * already set when these clicks happen even though it is declared lower.
     */
    private void shareDialog(){
        final UMImage image = new UMImage(this, R.mipmap.ic_app_launcher);//资源文件
        UMImage thumb = new UMImage(this, R.mipmap.ic_app_launcher);
        image.setThumb(thumb);

        final UMWeb web = new UMWeb("https://www.couponshop.example/toDiscountCoupon");
        web.setTitle("乐购商城·现金抵扣券");
        web.setThumb(thumb);
        web.setDescription("一大批现金抵扣券等你来领取");

        final BottomSheetDialog bottomSheet = new BottomSheetDialog(CouponAppDetailActivity.this);

        bottomSheet.setContentView(R.layout.share_bottom_sheet_dailog);
        final LinearLayout shareWechat = (LinearLayout) bottomSheet.findViewById(R.id.ll_toWeChat_share);
        final LinearLayout shareWechatFriend = (LinearLayout) bottomSheet.findViewById(R.id.ll_toFriend_share);
        final LinearLayout shareQQ = (LinearLayout) bottomSheet.findViewById(R.id.ll_toQQ_share);
        final LinearLayout shareSina = (LinearLayout) bottomSheet.findViewById(R.id.ll_toSina_share);
        final TextView textShareCancel = (TextView) bottomSheet.findViewById(R.id.text_share_cancel);

        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponAppDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                bottomSheet.dismiss();
            }
        });

        shareWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponAppDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                bottomSheet.dismiss();
            }
        });

        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponAppDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                bottomSheet.dismiss();
            }
        });

        shareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CouponAppDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withText("乐购商城·现金抵扣券")
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                bottomSheet.dismiss();
            }
        });

        textShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        // Not cancelable, so the sheet closes only through a platform button or the cancel text.
        // The frame holding the custom layout is found by the design library id
        // design_bottom_sheet and made transparent so only the layout's own background shows.
        bottomSheet.setCancelable(false);
        View bottomSheetView = bottomSheet.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheetView.setBackgroundResource(android.R.color.transparent);
        bottomSheet.show();
    }

    /**
     * Sends a form POST with userId, token and this single coupon id as text under adminCouponIds,
     * e.g. id 42 is sent as "42".
     */
    private void toDelAppCoupon(){
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("adminCouponIds", id + "")
                .build();
        Log.i("toDelStoreCoupon", "adminCouponIds=" + id);
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.batchDelScanCouponPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("getMyAppCouponDel", result);
                try {
                    // The status field decides the outcome: the success constant shows the dialog,
                    // the local failure constant toasts the server's msg, the data failure
                    // constant a server error toast, and anything else an unknown error toast;
                    // optInt yields 0 for a missing status. Unparseable JSON is only printed, with
                    // nothing shown to the user.
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        showSuccess();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponAppDetailActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponAppDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CouponAppDetailActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A network failure only toasts and leaves the activity open, so the user can tap
            // delete again.
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Toast.makeText(CouponAppDetailActivity.this, "网络异常，删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Both buttons dismiss, set RESULT_OK with an empty intent and finish, so the caller sees
     * RESULT_OK whichever is tapped; the dialog is made non-cancelable so one of the two must be
     * used.
     */
    private void showSuccess() {
        final MyDialog dialog = new MyDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("优惠券已删除");
        dialog.setYesOnclickListener("好的", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                CouponAppDetailActivity.this.setResult(RESULT_OK,intent);
                CouponAppDetailActivity.this.finish();
            }
        });
        dialog.setNoOnclickListener("关闭", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                CouponAppDetailActivity.this.setResult(RESULT_OK,intent);
                CouponAppDetailActivity.this.finish();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Shared callback for every share action; it only shows toasts, and logs the error message
     * when a throwable is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CouponAppDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CouponAppDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CouponAppDetailActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Every result is also handed to the share SDK's handler, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the 1901 request from the use button; an empty grantResults, as when the request is
     * interrupted, counts as denied and shows a toast pointing to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1901:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(CouponAppDetailActivity.this, ScanCodeActivity_.class));
                } else {
                    Toast.makeText(CouponAppDetailActivity.this, "请您前往应用管理，打开相机权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
