/*
 * Lets the user pick a coupon for an item purchase and returns the choice to the calling screen.
 * initView reads the stored user id and token plus the item id and quantity from the extras.
 * getData then posts them and, on a success status, fills the list and builds the adapter through
 * initAdapter. Tapping a row returns the coupon number and amount with result code 31 and closes
 * the screen, so the caller has to start this activity for a result and check that code.
 */
package com.lorrevel.one.store;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CultureCouponAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CultureCouponBean;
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
 * description：优惠券选择
 */

public class CultureCouponActivity extends AppCompatActivity {

    /**
     * Login values from the "user" preferences. They are empty strings when nothing was saved, and
     * are sent as they are.
     */
    private String token, userId;
    private RecyclerView mRecyclerView;
    private ImageView imgBack;
    private List<CultureCouponBean> mList=new ArrayList<>();
    private LinearLayoutManager manager;
    private CultureCouponAdapter mAdapter;
    /**
     * Item id and purchase quantity from the extras. Both stay 0 when the intent has no extras or
     * lacks a key, and they are sent as text, so 0 goes out as "0".
     */
    private int id,buyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_culture_coupon);
        int colorId;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there can the bar be
        // white with dark icons. Older devices get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else {
            colorId = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            buyNum = mBundle.getInt("buyNum");
            id = mBundle.getInt("id");
        }

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_culture_couponAt);
        imgBack = (ImageView)findViewById(R.id.img_back_cultureCouponAt);

        // The layout manager is set before the request starts, so the list can lay out as soon as
        // initAdapter attaches the adapter.
        mRecyclerView.setLayoutManager(manager);

        // The loading dialog is dismissed in onSuccess or onFailure.
        LoadingUtils.showLoading(this, "加载中…");
        getData();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void getData() {
        FormBody mBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("itemId", ""+id)
                .add("buyNums", ""+buyNum)
                .build();
        // the request body carries the token, so only non-secret fields are logged
        Log.i("getCultureCouponList", "itemId=" + id + ", buyNums=" + buyNum);
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.discountPlatformPromotionPath(), mBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCultureCouponList", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCultureCouponList", "" + result);
                LoadingUtils.dismissLoading();

                Toast toast = null;
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // Only dataStateSucc builds the list. localFail and dataStateFail show the
                    // server's msg, and any other status leaves the screen empty without a
                    // message.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        // The list is replaced rather than extended, and a new adapter is built
                        // around it.
                        mList = JsonUtils.fromJsonArray(array.toString(), CultureCouponBean.class);
                        initAdapter();
                    }else if (object.optInt("status") == MyApplication.localFail) {
                        toast = Toast.makeText(CultureCouponActivity.this, "" + msg, Toast.LENGTH_SHORT);
                        toast.show();
                    }else if(object.optInt("status") == MyApplication.dataStateFail){
                        toast = Toast.makeText(CultureCouponActivity.this, "" + msg, Toast.LENGTH_SHORT);
                        toast.show();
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
     * Creates a fresh adapter on each call and installs it in the RecyclerView. The click listener
     * reads mList, the same list the adapter was built with.
     */
    private void initAdapter() {
        mAdapter = new CultureCouponAdapter(R.layout.item_culture_coupon_show, mList);
        mAdapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly; the size check keeps a tap on an empty list
                // from doing anything.
                if(mList!=null && mList.size()>0){
                    Intent mIntent = new Intent();
                    mIntent.putExtra("couponNo", mList.get(position).getPNo());
                    // The amount is turned into a string by concatenation, so the caller reads
                    // disMoney with getStringExtra.
                    mIntent.putExtra("disMoney", ""+mList.get(position).getPAmount());
                    // The caller must match result code 31 in onActivityResult to read couponNo
                    // and disMoney.
                    setResult(31, mIntent);
                    finish();
                }

            }
        });
    }
}
