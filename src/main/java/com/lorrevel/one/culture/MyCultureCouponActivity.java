/*
 * Shows the signed-in user's coupons in a vertical list and offers a customer-service dialog whose
 * content can be saved as an image. onCreate styles the status bar and calls initView. initView
 * reads the user id and token from the "user" preferences, wires the click handlers and calls
 * initData. initData posts those values plus four filter fields and, on success, merges two coupon
 * arrays from the response into mList, tagging each entry type 2 or type 1, before initAdapter
 * binds mList to the RecyclerView. Tapping a row uses that tag to choose one of two detail
 * screens.
 */
package com.lorrevel.one.culture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyCSCBottomAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyAppCouponBean;
import com.lorrevel.one.bean.MyCouponTypeBean;
import com.lorrevel.one.bean.MyCultureCouponBean;
import com.lorrevel.one.myview.WxKeFuDialog;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCultureCouponActivity extends AppCompatActivity {
    private RecyclerView bRecyclerView;
    private ImageView imgBack;
    private LinearLayout layoutKefu;
    private TextView tvHistory;
    /**
     * Read once in initView from the "user" preferences, defaulting to "" when a key is absent,
     * and posted as-is with the request.
     */
    private String userId,token;
    private LinearLayoutManager bManager;
    private MyCSCBottomAdapter mAdapter;
    /**
     * typeList and appCouponTypeList hold the raw type arrays parsed from the response; tList
     * merges copies of both behind a leading "全部" entry with couponId 0.
     */
    private List<MyCouponTypeBean> typeList = new ArrayList<>();
    private List<MyCouponTypeBean> appCouponTypeList = new ArrayList<>();
    private List<MyCouponTypeBean> tList = new ArrayList<>();
    /**
     * aList and bList hold the raw coupon arrays; mList is what the adapter shows and what item
     * clicks index into.
     */
    private List<MyAppCouponBean> aList = new ArrayList<>();
    private List<MyCultureCouponBean> bList = new ArrayList<>();
    private List<MyCultureCouponBean> mList = new ArrayList<>();
    /**
     * Filter fields posted with the request; nothing in this class assigns them, so they are
     * always sent as empty strings.
     */
    private String couponType = "";
    private String cityId = "";
    private String directionalRegion = "";
    private String directionalCat = "";

    /**
     * Replaced by a new dialog each time showHotLine runs; the listeners dismiss through this
     * field, so they act on the newest instance.
     */
    private WxKeFuDialog wxKeFuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_culture_coupon);
        // From API 23 the light-status-bar flag turns the status-bar icons dark, so a white
        // background stays readable; older versions keep light icons on colorGrayD.
        int color = R.color.colorGrayD;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            color = R.color.colorWhite;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);

        initView();
    }

    private void initView() {
        SharedPreferences userSP = getSharedPreferences("user",Context.MODE_PRIVATE);
        userId = userSP.getString("userid","");
        token = userSP.getString("usertoken","");
        bRecyclerView = findViewById(R.id.rv_myCultureCouponAt_bottom);
        imgBack = findViewById(R.id.back_img_myCultureCouponAt);
        layoutKefu = findViewById(R.id.layout_hotLine_myCultureCouponAt);
        tvHistory = findViewById(R.id.tv_history_myCultureCouponAt);

        // Created here but attached to the RecyclerView only in initAdapter, once data has
        // arrived.
        bManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // hideLoading is called from onSuccess and onFailure.
        LoadingUtils.showLoading(this, "加载中…");
        // The network check only warns; initData still runs, so an offline request ends in
        // onFailure, which hides the loading indicator.
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
        initData();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCultureCouponActivity.this,MyHistoryCouponActivity.class);
                startActivity(intent);
            }
        });
        layoutKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHotLine();
            }
        });
    }

    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("couponType",couponType)
                .add("cityId",cityId)
                .add("directionalRegion",directionalRegion)
                .add("directionalCat",directionalCat)
                .build();
        // The post is asynchronous; its callback reaches either onFailure or onSuccess, and
        // onFinish does nothing here.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.useFullCityCouponListPath(), body,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("myCoupon","onFailure");
                        LoadingUtils.hideLoading();
                        Toast.makeText(MyCultureCouponActivity.this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("myCoupon",result);
                        LoadingUtils.hideLoading();
                        try {
                            // The loading indicator is already hidden before parsing, so a
                            // JSONException from a malformed body is only logged and the list is
                            // never bound.
                            JSONObject jObj1 = new JSONObject(result);
                            String msg = jObj1.optString("msg");
                            // The status field is compared with three MyApplication constants;
                            // only the success value rebuilds the list.
                            if (jObj1.optInt("status") == MyApplication.dataStateSucc){
                                JSONObject jObj2 = jObj1.optJSONObject("data");
                                JSONArray jAda = jObj2.optJSONArray("adminDiscountTypeList");
                                JSONArray jAr = jObj2.optJSONArray("discountTypeList");
                                // A missing array becomes an empty list rather than null, so the
                                // copy loops below simply run zero times.
                                typeList = jAr != null ? JsonUtils.fromJsonArray(jAr.toString(),MyCouponTypeBean.class) : new ArrayList<MyCouponTypeBean>();
                                appCouponTypeList = jAda != null ? JsonUtils.fromJsonArray(jAda.toString(),MyCouponTypeBean.class) : new ArrayList<MyCouponTypeBean>();

                                // tList order is "全部" at index 0, then discountTypeList entries
                                // tagged 2, then adminDiscountTypeList entries tagged 1; for
                                // example, two discount types and one admin type give four
                                // entries.
                                tList = new ArrayList<>();
                                MyCouponTypeBean bAll = new MyCouponTypeBean();
                                bAll.setCouponId(0);
                                bAll.setCouponTypeName("全部");
                                tList.add(0,bAll);
                                for(int i = 0; i < typeList.size(); i++){
                                    MyCouponTypeBean b = new MyCouponTypeBean();
                                    b.setCityId(typeList.get(i).getCityId());
                                    b.setCouponId(typeList.get(i).getCouponId());
                                    b.setCouponType(typeList.get(i).getCouponType());
                                    b.setCouponTypeName(typeList.get(i).getCouponTypeName());
                                    b.setDirectionalCat(typeList.get(i).getDirectionalCat());
                                    b.setDirectionalRegion(typeList.get(i).getDirectionalRegion());
                                    // Tag 2 marks entries from the discount arrays and tag 1 those
                                    // from the admin arrays, the same convention mList and
                                    // onItemClick use.
                                    b.setType(2);
                                    tList.add(b);
                                }
                                for(int i = 0; i < appCouponTypeList.size(); i++){
                                    MyCouponTypeBean b = new MyCouponTypeBean();
                                    b.setCityId(appCouponTypeList.get(i).getCityId());
                                    b.setCouponId(appCouponTypeList.get(i).getCouponId());
                                    b.setCouponType(appCouponTypeList.get(i).getCouponType());
                                    b.setCouponTypeName(appCouponTypeList.get(i).getCouponTypeName());
                                    b.setDirectionalCat(appCouponTypeList.get(i).getDirectionalCat());
                                    b.setDirectionalRegion(appCouponTypeList.get(i).getDirectionalRegion());
                                    b.setType(1);
                                    tList.add(b);
                                }

                                JSONArray jA = jObj2.optJSONArray("adminCouponList");
                                // An array is parsed only when it is present and non-empty;
                                // otherwise aList or bList keeps its earlier value, which is
                                // initially an empty list.
                                if (jA != null && jA.length() > 0){
                                    aList = JsonUtils.fromJsonArray(jA.toString(),MyAppCouponBean.class);
                                }
                                JSONArray jAp = jObj2.optJSONArray("discountCouponList");
                                if (jAp != null && jAp.length() > 0){
                                    bList = JsonUtils.fromJsonArray(jAp.toString(),MyCultureCouponBean.class);
                                }

                                // mList is rebuilt from scratch, discount coupons first and admin
                                // coupons after; for example, three discount and two admin coupons
                                // put type 2 at positions 0–2 and type 1 at positions 3–4.
                                mList = new ArrayList<>();
                                for(int i = 0; i < bList.size(); i++){
                                    MyCultureCouponBean b = new MyCultureCouponBean();
                                    b.setDiscountsMoney(bList.get(i).getDiscountsMoney());
                                    b.setExceedMoney(bList.get(i).getExceedMoney());
                                    b.setCouponName(bList.get(i).getCouponName());
                                    // Only discount coupons carry a couponNo, which the type 2
                                    // detail screen receives.
                                    b.setCouponNo(bList.get(i).getCouponNo());
                                    b.setCouponTypeName(bList.get(i).getCouponTypeName());
                                    b.setDcId(bList.get(i).getDcId());
                                    b.setEndTime(bList.get(i).getEndTime());
                                    b.setType(2);
                                    b.setCityName(bList.get(i).getCityName());
                                    mList.add(b);
                                }
                                for(int i = 0; i < aList.size(); i ++){
                                    MyCultureCouponBean b = new MyCultureCouponBean();
                                    b.setDiscountsMoney(aList.get(i).getDiscountsMoney());
                                    b.setExceedMoney(aList.get(i).getExceedMoney());
                                    b.setCouponName(aList.get(i).getCouponName());
                                    // Admin coupons have no type name here, so an empty string is
                                    // stored.
                                    b.setCouponTypeName("");
                                    // The admin coupon's acId goes into the dcId field, so the
                                    // click handler reads a single id field whatever the source.
                                    b.setDcId(aList.get(i).getAcId());
                                    b.setEndTime(aList.get(i).getEndTime());
                                    b.setType(1);
                                    b.setCityName(aList.get(i).getCityName());
                                    mList.add(b);
                                }
                                // Every successful response creates a new adapter over the newly
                                // built mList.
                                initAdapter();

                            }else if (jObj1.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(MyCultureCouponActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                            }else if (jObj1.optInt("status") == (MyApplication.localFail)) {
                                Toast.makeText(MyCultureCouponActivity.this, msg, Toast.LENGTH_SHORT).show();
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
    // 展示客服弹窗
    private void showHotLine() {
        // Back presses and outside touches are disabled after show, so the dialog closes only
        // through its save or close listener.
        wxKeFuDialog = new WxKeFuDialog(this, R.style.dialog);
        wxKeFuDialog.show();
        wxKeFuDialog.setCancelable(false);
        wxKeFuDialog.setCanceledOnTouchOutside(false);
        wxKeFuDialog.setSaveListener(new WxKeFuDialog.OnSaveListener() {
            @Override
            public void onSave(View v) {
                // The view handed over by the dialog is rendered, written to storage, and the
                // dialog is dismissed whatever the save outcome.
                Bitmap bitmap = createViewBitmap(v);
                saveImageToGallery(MyCultureCouponActivity.this, bitmap);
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

    // 将view控件转换为bitmap
    private Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current laid-out size; Bitmap.createBitmap throws
        // IllegalArgumentException if either dimension is zero, so the view must already be
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config. ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children onto the canvas, which writes into the bitmap.
        v.draw(canvas);
        return bitmap;
    }

    // 将bitmap存储到本地
    private  void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "exampleuser";
        // The target folder sits at the root of external storage and is created if it does not
        // exist.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp names the file, so saves made at different moments get distinct
        // files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat. JPEG, 100, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The media-scanner broadcast asks the gallery to index the new file; it is sent
            // whether or not compress succeeded, while the toast reports the compress result.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the stream when an exception skipped the close inside the try; a second close
            // error is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
    private void initAdapter(){
        // The layout manager is attached only at this point, so the list stays empty until the
        // first successful response.
        bRecyclerView.setLayoutManager(bManager);
        mAdapter = new MyCSCBottomAdapter(MyCultureCouponActivity.this,mList);
        bRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyCSCBottomAdapter.CouponItemListener() {
            @Override
            public void onItemClick(int position) {
                // The guard stops mList.get from running when the list is null or empty.
                if (mList == null || mList.size() <= 0){

                }else {
                    // Type 1 opens the store-coupon detail with the id only, and type 2 opens the
                    // culture-coupon detail with the id and couponNo; any other type does nothing.
                    if (mList.get(position).getType() == 1){
                        Intent intent = new Intent(MyCultureCouponActivity.this,MyStoreCouponDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id",mList.get(position).getDcId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if (mList.get(position).getType() == 2){
                        Intent intent = new Intent(MyCultureCouponActivity.this,MyCultureCouponDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id",mList.get(position).getDcId());
                        bundle.putString("couponNo",mList.get(position).getCouponNo());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
