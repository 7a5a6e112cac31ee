/*
 * Lists the user's used culture coupons. onCreate tints the status bar and calls initView, which
 * reads the user id and token from the "user" preferences, sets up a vertical list and posts the
 * request in getData. On a success status the response's discountCouponList becomes mList and
 * initAdapter binds a new adapter; failure statuses only show a toast.
 */
package com.lorrevel.one.culture;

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
import com.lorrevel.one.adapter.HistoryCultureCouponAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HistoryCultureBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHistoryCouponActivity extends AppCompatActivity {
    private LinearLayoutManager manager;
    private HistoryCultureCouponAdapter adapter;
    private ImageView imgBack;
    private RecyclerView mRecyclerView;

    private List<HistoryCultureBean> mList = new ArrayList<>();
    private String userId,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_coupon);
        int color;
        // The light-status-bar flag exists only on Android 6.0 and later, so those versions get
        // dark icons over white and earlier ones a grey bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,color), 0);

        initView();
    }

    private void initView() {
        // Missing credentials become empty strings and are sent as is.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid","");
        token= sp.getString("usertoken","");


        mRecyclerView = findViewById(R.id.rv_myHistoryCouponAt);
        imgBack = findViewById(R.id.back_img_myHistoryCouponAt);
        manager = new LinearLayoutManager(MyHistoryCouponActivity.this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        // The list has no adapter until a successful response calls initAdapter.
        getData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("dcId","")
                .add("userId",userId)
                .add("token",token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.usedCityCouponListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myHisCoupon","onFailure");
            }

            @Override
            public void onSuccess(String jsonResult) {
                Log.i("myHisCoupon",jsonResult);

                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    String msg = jsonObject.optString("msg");
                    // Success builds the list; dataStateFail shows a generic busy message,
                    // localFail the server's msg, and any other status shows nothing.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        // A missing data object or array yields an empty list, so the adapter is
                        // still bound and shows no rows.
                        JSONArray jsonArray = json == null ? null : json.optJSONArray("discountCouponList");
                        mList = jsonArray == null ? new ArrayList<HistoryCultureBean>()
                                : JsonUtils.fromJsonArray(jsonArray.toString(), HistoryCultureBean.class);
                        initAdapter();

                    } else if (jsonObject.optInt("status") ==  MyApplication.dataStateFail) {
                        Toast.makeText(MyHistoryCouponActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(MyHistoryCouponActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * 初始化数据
     */
    private void initAdapter() {
        // Builds a new adapter over the current mList each time, replacing any earlier one.
        adapter = new HistoryCultureCouponAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
    }
}
