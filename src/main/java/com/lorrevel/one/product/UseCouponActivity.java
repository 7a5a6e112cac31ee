/*
 * Lists the coupons the current user can apply at a given store and returns the chosen one to the
 * caller. onCreate loads the user id and token from preferences and the storeId and order price
 * from the intent, then getData posts them to the store coupon API. A success response fills
 * mList, and initAdapter builds the list. Tapping a coupon checks the order price against its
 * exceedMoney threshold and, if it qualifies, finishes with result code 21 and the coupon details
 * as string extras.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.UseCouponAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreCouponShowBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择可用的优惠券
 */
public class UseCouponActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private UseCouponAdapter mAdapter;
    private ImageView imgBack;
    /**
     * Read from the user preferences and sent as they are; empty strings when not stored.
     */
    private String userid;
    private String token;
    /**
     * Store whose coupons are requested; 0 when the intent has no extras.
     */
    private int storeId;
    /**
     * Order price from the price extra, compared against each coupon's threshold; 0.0 when the
     * intent has no extras.
     */
    private double aDouble;
    private List<StoreCouponShowBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        initView();
    }

    private void initView() {
        //动态设置黑色
        int i;
        //设置沉浸式状态栏，根据Android的版本是否》=M，进行设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏底色白色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            i = R.color.colorWhite;
        } else {
            i = R.color.colorGrayD;
        }
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, i), 0);
        //获取本地用户信息userid & token
        SharedPreferences userSp = getSharedPreferences("user", MODE_PRIVATE);
        userid = userSp.getString("userid", "");
        token = userSp.getString("usertoken", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getInt("storeId");
            // With extras present, price must be a numeric string; a missing or non-numeric value
            // makes parseDouble throw, and onCreate fails.
            aDouble = Double.parseDouble(bundle.getString("price"));
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_useCouponAt);
        imgBack = (ImageView) findViewById(R.id.back_img_useCouponAt);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //点击事件
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取http数据
        getData();
    }

    //获取http数据
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeId", storeId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemsCouponForStorePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCouponCanUse", "onFailure");
                // The loading indicator is dismissed on failure here and on success below.
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismiss();
                Log.i("getCouponCanUse", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    String msg = obj.optString("msg");
                    // Success fills the list, localFail shows the server's msg, and dataStateFail
                    // or an unparseable body shows a server error. Any other status shows an
                    // unknown-error toast.
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = obj.optJSONArray("data");
                        // A missing data array keeps the current list, which is empty on first
                        // load, but the adapter is still built.
                        if (array != null) {
                            mList = JsonUtils.fromJsonArray(array.toString(), StoreCouponShowBean.class);
                        }
                        //初始化列表adapter
                        initAdapter();
                    } else if (obj.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(UseCouponActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(UseCouponActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UseCouponActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UseCouponActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initAdapter() {
        mAdapter = new UseCouponAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new UseCouponAdapter.CouponClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mList != null && mList.size() > 0) {
                    // Only a price below the threshold is refused. Example: price 80 with
                    // exceedMoney 100 shows the toast, while price 100 with exceedMoney 100
                    // qualifies.
                    if (aDouble < mList.get(position).getExceedMoney()) {
                        Toast.makeText(UseCouponActivity.this, "不符合满减要求", Toast.LENGTH_LONG).show();
                    } else {
                        String couponID = mList.get(position).getUdcId() + "";
                        Intent data = new Intent();
                        data.putExtra("couponId", couponID);
                        data.putExtra("exceedMoney", mList.get(position).getExceedMoney() + "");
                        data.putExtra("disMoney", mList.get(position).getDiscountsMoney() + "");
                        // The caller must check result code 21 and parse couponId, exceedMoney and
                        // disMoney back from strings; couponId is the coupon's udcId.
                        setResult(21, data);
                        Log.i("myData", mList.get(position).getExceedMoney() +
                                "\n:" + mList.get(position).getDiscountsMoney());
                        finish();
                    }

                }
            }

            // Long clicks are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

}
