/*
 * Shows one of the user's culture coupons, identified by the couponNo passed in the launch intent,
 * together with its helper progress, and lets the user share it, contact customer service or open
 * the store list. onCreate reads the user id and token from the "user" preferences and the intent
 * extras, then initView binds views, wires the click handlers, starts the asynchronous fetch in
 * getData and installs an adapter over the still-empty list. When the response arrives, getData
 * fills the texts, and when helpFlag is "1", dataHelper pads the helper list to helpNum slots and
 * a new adapter is set. The helpFlag left by the last response decides which mini-program path
 * toShare sends, and id is forwarded to the store list. The customer-service dialog can save its
 * own view as a JPEG to external storage.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PeopleHelpAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CouponHelperBean;
import com.lorrevel.one.myview.WxKeFuDialog;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCultureCouponDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayoutManager manager;
    private PeopleHelpAdapter adapter;
    private ImageView imgBack;
    private LinearLayout layoutKefu, layoutAllStore, layoutShare, layoutHelp,layoutLimit;
    private TextView tvName, tvMoney, tvTime, tvHelperNum1, tvHelpNum, tvDiscount, tvGet,tvLimit;

    private RecyclerView mRecyclerView;
    private WxKeFuDialog wxKeFuDialog;

    /**
     * helpFlag starts as "0", so a share tapped before the response arrives uses the coupon-detail
     * path built from id.
     */
    private String userId, token, id,couponNo,helpFlag = "0";
    /**
     * Required helper count from the last response; dataHelper pads the list up to this number.
     */
    private int helpNum;
    /**
     * Replaced on each response; in the help case it holds the returned helpers, marked
     * successful, followed by placeholder entries.
     */
    private List<CouponHelperBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_culture_coupon_detail);
        ImmersionBar.with(this).init();
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle b = getIntent().getExtras();
        // getInt yields 0 when the extra is missing; the value is kept as text for the share path
        // and parsed back to int in onClick.
        id = b.getInt("id") + "";
        couponNo = b.getString("couponNo");

        initView();
    }

    private void initView() {
        imgBack = findViewById(R.id.back_img_myCultureCouponDetailAt);
        layoutKefu = findViewById(R.id.layout_hotLine_myCultureCouponDetailAt);
        tvName = findViewById(R.id.tvName_myCultureCouponDetailAt);
        tvMoney = findViewById(R.id.tvMoney_myCultureCouponDetailAt);
        tvHelperNum1 = findViewById(R.id.tv_helperNum1_myCultureCouponDetailAt);
        tvGet = findViewById(R.id.tvGet_myCultureCouponDetailAt);
        tvDiscount = findViewById(R.id.tvDiscount_myCultureCouponDetailAt);
        tvTime = findViewById(R.id.tvTime_myCultureCouponDetailAt);
        layoutAllStore = findViewById(R.id.layout_allStore_myCultureCouponDetailAt);
        layoutShare = findViewById(R.id.layout_share_myCultureCouponDetailAt);
        tvHelpNum = findViewById(R.id.tv_helpNum_myCultureCouponDetailAt);
        layoutHelp = findViewById(R.id.layout_help_myCultureCouponDetailAt);
        tvLimit = findViewById(R.id.tv_limit_myCultureCouponDetailAt);
        layoutLimit = findViewById(R.id.layout_limit_myCultureCouponDetailAt);


        mRecyclerView = findViewById(R.id.rv_help_myCultureCouponDetailAt);
        // Horizontal list for the helper slots built by dataHelper.
        manager = new LinearLayoutManager(MyCultureCouponDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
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
        // getData only starts the request, so initAdapter below first binds the empty list; the
        // response later replaces that adapter.
        getData();
        initAdapter();
    }

    /**
     * 获取数据
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("couponNo",couponNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityDiscountCouponInfoHelpPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myCultureCouponDetails","onFailure");
            }

            @Override
            public void onSuccess(String jsonResult) {
                Log.i("myCultureCouponDetails", jsonResult);
                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    String msg = jsonObject.optString("msg");

                    // On any non-success status the method returns before touching the views:
                    // localFail shows the server's msg, dataStateFail a generic toast, and any
                    // other status shows nothing.
                    if (jsonObject.optInt("status") != MyApplication.dataStateSucc) {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(MyCultureCouponDetailActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(MyCultureCouponDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    JSONObject json = jsonObject.optJSONObject("data");
                    JSONArray jsonArray = json.optJSONArray("helpList");
                    String couponName = json.optString("couponName");
                    double discountsMoney = json.optDouble("discountsMoney");
                    double exceedMoney = json.optDouble("exceedMoney");
                    helpFlag = json.optString("helpFlag");
                    String status = json.optString("status");
                    String remark = json.optString("remark");
                    // Kept in a field because dataHelper and the progress text below both read it.
                    helpNum = json.optInt("helpNum");
                    int effectiveTime = json.optInt("effectiveTime");

                    tvName.setText("" + couponName);
                    tvDiscount.setText("" + DoubleFormatter.formatDouble(discountsMoney));

                    // optString turns a JSON null into the text "null", so that text is hidden
                    // along with an empty or absent remark.
                    if (remark == null || remark.equals("") || remark.equals("null") || remark.equals(null)){
                        layoutLimit.setVisibility(View.GONE);
                    }else {
                        layoutLimit.setVisibility(View.VISIBLE);
                        tvLimit.setText(""+remark);
                    }

                    // With exceedMoney 100 and discountsMoney 20, this reads 满, then 100 as
                    // formatted by DoubleFormatter, then 减, then 20.
                    tvMoney.setText("满" + DoubleFormatter.formatDouble(exceedMoney) + "减" + DoubleFormatter.formatDouble(discountsMoney));
                    tvTime.setText("领取后" + effectiveTime + "小时内有效");

                    // Any helpFlag other than "1", including an absent one that optString returns
                    // as "", takes this branch and shows the greyed-out get button.
                    if (!helpFlag.equals("1")) { //无需助力
                        tvHelpNum.setText("无需助力");
                        layoutHelp.setVisibility(View.GONE);
                        tvGet.setText("领取成功");
                        tvGet.setBackgroundResource(R.drawable.color_ddd_r17_fill);
                        tvGet.setTextColor(ContextCompat.getColor(MyCultureCouponDetailActivity.this, R.color.colorBlack6));

                    } else { //有需助力
                        // helpList is parsed only in the help branch; the no-help branch leaves
                        // mList as it was.
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), CouponHelperBean.class);
                        layoutHelp.setVisibility(View.VISIBLE);
                        tvHelpNum.setText("需" + helpNum + "人助力");
                        dataHelper();

                        // Only status "5" and "2" change the button and the progress text; any
                        // other status leaves them as the layout defines them.
                        if (status.equals("5")) { //助力中
                            tvGet.setText("待生效");
                            tvGet.setBackgroundResource(R.drawable.color_ddd_r17_fill);
                            tvGet.setTextColor(ContextCompat.getColor(MyCultureCouponDetailActivity.this, R.color.colorBlack6));
                            // Remaining count is helpNum minus the helpers returned, e.g. helpNum
                            // 3 with 1 helper gives 2.
                            tvHelperNum1.setText("助力成功，还差" + (helpNum - jsonArray.length()) + "人即可生效");

                        } else if (status.equals("2")) { //助力成功
                            tvGet.setText("立即使用");
                            tvGet.setBackgroundResource(R.drawable.color_r17_fill_be1404);
                            tvGet.setTextColor(ContextCompat.getColor(MyCultureCouponDetailActivity.this, R.color.colorWhite));
                            tvHelperNum1.setText("已完成助力，惠民券已生效");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyCultureCouponDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 动态加载数据
     */
    private void dataHelper() {
        // Every helper already returned is marked successful; a null or empty list is replaced by
        // a fresh one before padding.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSuccess(true);
            }
        } else {
            mList = new ArrayList<>();
        }
        // Pads with unsuccessful placeholders until the list holds helpNum entries, e.g. helpNum 3
        // with 1 helper adds 2; when helpers already reach helpNum the loop adds nothing.
        int i = helpNum - mList.size();
        for (int j = 0; j < i; j++) {
            CouponHelperBean bean = new CouponHelperBean(false);
            mList.add(bean);
        }
        // A new adapter replaces the one bound in initView, since mList may now be a different
        // list object.
        initAdapter();
    }


    /**
     * 初始化数据
     */
    private void initAdapter() {
        // The adapter receives the current mList reference, so each later reassignment of mList
        // needs another call here.
        adapter = new PeopleHelpAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Before Android 6.0 storage permission is granted at install time, so only M and later check
     * at runtime; no request is made here.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 显示微信客服弹窗
     */
    private void showHotLine() {
        // The dialog cannot be cancelled by back or outside touches, so only the save and close
        // listeners dismiss it.
        wxKeFuDialog = new WxKeFuDialog(this, R.style.dialog);
        wxKeFuDialog.show();
        wxKeFuDialog.setCancelable(false);
        wxKeFuDialog.setCanceledOnTouchOutside(false);
        wxKeFuDialog.setSaveListener(new WxKeFuDialog.OnSaveListener() {
            @Override
            public void onSave(View view) {
                // The view passed by the dialog is rendered and saved only when write permission
                // is held; the dialog is dismissed either way.
                if (hasPermission()) {
                    Bitmap bitmap = createViewBitmap(view);
                    saveImageToGallery(MyCultureCouponDetailActivity.this, bitmap);
                } else {
                    Toast.makeText(MyCultureCouponDetailActivity.this, "未获得读取存储的权限", Toast.LENGTH_SHORT).show();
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

    /**
     * 将布局转换成bitmap
     */
    private Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current laid-out size; createBitmap rejects a zero width or
        // height, so the view must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片
     */
    private void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        File appDir = new File(storePath);
        // mkdir creates only this one folder under the external storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp as the name keeps separate saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast lets the gallery list the new file; it is sent whether
            // or not compress reported success.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the stream when an exception skipped the close inside the try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

    }


    /**
     * Back and the store list go through this activity's onClick; share and customer service use
     * their own listeners in initView.
     */
    private void initListener() {
        layoutAllStore.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_myCultureCouponDetailAt:
                finish();
                break;
            case R.id.layout_allStore_myCultureCouponDetailAt:
                Intent intent = new Intent(this, AllCultureStoreActivity.class);
                Bundle bundle = new Bundle();
                // id is parsed back to int for AllCultureStoreActivity, which receives it under
                // the same "id" key.
                bundle.putInt("id", Integer.parseInt(id));
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }





    /**
     * Start and success need no feedback; only error and cancel show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Log.i("throw", "throw:" + t.getMessage());
            Toast.makeText(MyCultureCouponDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyCultureCouponDetailActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    private void toShare() {
        String url;

        // helpFlag "1" shares the helper page keyed by couponNo; otherwise the coupon detail page
        // keyed by id.
        if (helpFlag.equals("1")){
            url = "pages/cultureCoupons/powerCoupons/index?couponNo=" + couponNo;
        }else {
            url = "pages/cultureCoupons/cultureCouponsDetail/index?dcId=" + id;
        }
        UMImage image = new UMImage(this, R.mipmap.ic_100);//资源文件

        UMMin umMin = new UMMin("/#/storePage?storeId=");
        umMin.setThumb(image);  //小程序消息封面图片
        umMin.setTitle("我正在抢1亿文旅惠民消费券，请帮我助力~");  //小程序消息title
        umMin.setDescription("我正在抢1亿文旅惠民消费券，请帮我助力~");//小程序消息描述
        umMin.setPath(url); //小程序页面路径
        umMin.setUserName(MyApplication.mini_id);   //小程序原始id
        // Shares directly to WeChat, with results reported through umShareListener.
        new ShareAction(this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives activity results here so it can complete the share flow and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
