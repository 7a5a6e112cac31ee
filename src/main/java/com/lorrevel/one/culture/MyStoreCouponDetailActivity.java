/*
 * Shows the detail of one coupon whose id arrives as the int extra "id". onCreate reads the stored
 * user values, binds the views and posts the coupon id to the server, and a successful reply fills
 * the text views. The customer-service dialog can render one of its views to a JPEG under external
 * storage and ask the media scanner to index it. Sharing sends a mini-program card through the
 * Umeng ShareAction, and onActivityResult forwards results to UMShareAPI so the share callbacks
 * can arrive.
 */
package com.lorrevel.one.culture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myactivityui.account.CouponAppActivity_;
import com.lorrevel.one.myview.WxKeFuDialog;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券--详情
 *
 */
public class MyStoreCouponDetailActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Read from the "user" preferences with an empty-string default; the requests shown here do
     * not send them.
     */
    private String userId,token;
    /**
     * Coupon id kept as a decimal string because it goes into the form body and the share path; it
     * is parsed back to an int when the store list is opened.
     */
    private String id;
    private ImageView imgBack;
    private LinearLayout layoutKefu;
    private TextView tvName,tvMoney,tvGet,tvDiscount,tvNum,tvLimit,tvTime;
    private LinearLayout layoutAllStore,layoutShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_coupon_detail);
        ImmersionBar.with(MyStoreCouponDetailActivity.this).init();

        SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = shared.getString("userid","");
        token = shared.getString("usertoken","");
        // The launching intent must carry extras or getExtras() returns null and this line throws;
        // a missing "id" key reads as 0, which gives "0".
        id = getIntent().getExtras().getInt("id") + "";

        // initView must run first, because the request callback writes into the text views that it
        // finds.
        initView();
        getData();

    }

    private void initView() {
        imgBack = findViewById(R.id.back_img_myStoreCouponDetailAt);
        layoutKefu = findViewById(R.id.layout_hotLine_myStoreCouponDetailAt);
        tvName = findViewById(R.id.tvName_myStoreCouponDetailAt);
        tvMoney = findViewById(R.id.tvMoney_myStoreCouponDetailAt);
        tvGet = findViewById(R.id.tvGet_myStoreCouponDetailAt);
        tvDiscount = findViewById(R.id.tvDiscount_myStoreCouponDetailAt);
        tvNum = findViewById(R.id.tvNum_myStoreCouponDetailAt);
        tvLimit = findViewById(R.id.tv_limit_myStoreCouponDetailAt);
        tvTime = findViewById(R.id.tvTime_myStoreCouponDetailAt);
        layoutAllStore = findViewById(R.id.layout_allStore_myStoreCouponDetailAt);
        layoutShare = findViewById(R.id.layout_share_myStoreCouponDetailAt);

        // Back and all-stores go through this activity's onClick switch, while share and customer
        // service get anonymous listeners below.
        initListener();




        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare();
            }
        });
        layoutKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHotLine();
            }
        });

    }

    /**
     * 事件监听
     */
    private void initListener() {
        layoutAllStore.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Posts the couponId form field and expects JSON with "status", "msg" and a "data" object.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("couponId",id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.adminCouponDiscountByIdPath(), body,new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAppData","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("getAppData",result);
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.optString("msg");
                    // Status is matched against three MyApplication constants; any other value
                    // falls through with no message.
                    if (json.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject obj = json.optJSONObject("data");
                        String name = obj.optString("name");
                        // optDouble yields NaN and optInt yields 0 when a key is absent, and those
                        // values are then formatted as they are.
                        double discountsMoney = obj.optDouble("discountsMoney");
                        double exceedMoney = obj.optDouble("exceedMoney");
                        int effectiveTime = obj.optInt("effectiveTime");
                        String type = obj.optString("type");
                        String remark = obj.optString("remark");
                        String directionalCityName = obj.optString("directionalCityName");
                        int surplusNum = obj.optInt("surplusNum");

                        tvName.setText(name + "");
                        tvDiscount.setText(DoubleFormatter.formatDouble(discountsMoney) + "");
                        tvLimit.setText(remark);
                        // Builds the spend-and-save line from both amounts, each passed through
                        // DoubleFormatter.formatDouble; the next line, with effectiveTime 24,
                        // reads "领取后24小时内有效，过期后自动退回".
                        tvMoney.setText("满" + DoubleFormatter.formatDouble(exceedMoney) + "减" + DoubleFormatter.formatDouble(discountsMoney));
                        tvTime.setText("领取后" + effectiveTime + "小时内有效，过期后自动退回");
                        tvNum.setText("剩余"+surplusNum+"张");
                        // On every successful load the claim button is disabled and labelled as
                        // already claimed, whatever the data says.
                        tvGet.setEnabled(false);
                        tvGet.setText("已领取");

                    }else if (json.optInt("status") == MyApplication.localFail){
                        Toast.makeText(MyStoreCouponDetailActivity.this,"" + msg,Toast.LENGTH_SHORT).show();
                    }else if (json.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(MyStoreCouponDetailActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Bad JSON is only logged, so the views keep their layout defaults.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Kept as a field so the save and close listeners can dismiss it; each showHotLine call
     * replaces it with a new dialog.
     */
    private WxKeFuDialog wxKeFuDialog;
    private void showHotLine() {
        wxKeFuDialog = new WxKeFuDialog(this,R.style.dialog);
        wxKeFuDialog.show();
        // Back presses and outside touches are ignored, so only the save or close callbacks
        // dismiss the dialog.
        wxKeFuDialog.setCancelable(false);
        wxKeFuDialog.setCanceledOnTouchOutside(false);

        wxKeFuDialog.setSaveListener(new WxKeFuDialog.OnSaveListener() {//点击下载二维码
            @Override
            public void onSave(View view) {
                // The dialog supplies the view to capture; the dialog is dismissed after a save
                // and after a denial alike.
                if (hasPermission()) {
                    // 执行保存操作
                    Bitmap bitmap = createViewBitmap(view);
                    saveImageToGallery(MyStoreCouponDetailActivity.this, bitmap);
                } else {
                    Toast.makeText(MyStoreCouponDetailActivity.this, "未获得读取存储的权限", Toast.LENGTH_SHORT).show();

                }
                wxKeFuDialog.dismiss();
            }
        });

        wxKeFuDialog.setCloseListener(new WxKeFuDialog.OnCloseListener() {
            @Override
            public void onClose() {
                wxKeFuDialog.dismiss();
            }
        });
    }

    // 检查是否有保存文件到外面存储的权限
    private boolean hasPermission() {
        // From API 23 on, the permission is checked at runtime, and below that it is granted at
        // install. This method only checks and never requests, so if the user has not granted it,
        // save shows the denial toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }
    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap; a view that has not
     * been laid out (width or height 0) makes createBitmap throw.
     */
    private Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes into an "exampleuser" folder at the external storage root; mkdir creates only that
     * last folder level. The file name is the current epoch milliseconds plus ".jpg".
     */
    private void saveImageToGallery(Context context, Bitmap bitmap) {
        //指定我们想要存储文件的地址
        String TargetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "exampleuser";
        //判断指定文件夹的路径是否存在
        File targetFile = new File(TargetPath);
        if (!targetFile.exists()) {
            //如果没有该文件夹的话，我们就进行创建
            targetFile.mkdir();
        }
        long timeMillis = System.currentTimeMillis();
        //以当前时间创建图片的名称
        String fileName = timeMillis + ".jpg";
        File file = new File(targetFile, fileName);
        FileOutputStream stream = null;
        try {
            //将要保存的图片文件
            stream = new FileOutputStream(file);
            //采用压缩转档方法
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // 刷新输出流
            stream.flush();
            //关闭
            stream.close();
            //插入图库并且进行扫描
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the new file show up in gallery apps without waiting for a
            // full media rescan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (result) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the back image and the all-stores layout registered in initListener.
        switch (view.getId()){
            case R.id.back_img_myStoreCouponDetailAt:
                finish();
                break;
            case R.id.layout_allStore_myStoreCouponDetailAt:
                Intent intent = new Intent(this,CouponAppActivity_.class);
                Bundle bundle1 = new Bundle();
                // Passes the coupon id on as an int under "id"; parseInt succeeds because id was
                // built from an int.
                bundle1.putInt("id",Integer.parseInt(id));
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
        }
    }

    private void toShare() {
        // The mini-program path carries the coupon id as the dcId query parameter.
        String path = "pages/cultureCoupons/platformCoupons/index?dcId=" + id;
        UMImage image = new UMImage(this, R.mipmap.ic_coupon_app_logo);
        // Sets the fields that make up the mini-program card: the constructor string, the logo
        // thumbnail, the title, the description, the path and the MyApplication.mini_id user name.
        UMMin umMin = new UMMin("/#/storePage?storeId=");
        umMin.setThumb(image);
        umMin.setTitle("一大波优惠券来袭，快来领取-示例商城");
        umMin.setDescription("一大波优惠券来袭，快来领取");
        umMin.setPath(path);
        umMin.setUserName(MyApplication.mini_id);
        // Shares directly to SHARE_MEDIA.WEIXIN and reports the outcome to umShareListener.
        new ShareAction(this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * onStart and onResult are empty, so a successful share is silent; errors and cancels show a
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.i("throw", "throw:" + throwable.getMessage());
            Toast.makeText(MyStoreCouponDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MyStoreCouponDetailActivity.this, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Umeng SDK cannot deliver results from the share screen to
        // the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
