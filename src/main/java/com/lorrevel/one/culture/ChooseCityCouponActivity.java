/*
 * Lets the user pick a city discount coupon for a purchase and returns the choice to the calling
 * activity. onCreate reads the purchase quantity and item id from the intent. initView then loads
 * the user id and token from the "user" preferences, and only after that does getData post all
 * four values. When a success status comes back, the coupon list is parsed and bound by
 * initAdapter. Tapping a coupon sends its number and discount amount back through setResult and
 * closes the screen.
 */
package com.lorrevel.one.culture;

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
import com.lorrevel.one.adapter.ChooseCityCouponAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ChooseCityCouponBean;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityCouponActivity extends AppCompatActivity {
    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private List<ChooseCityCouponBean> mList = new ArrayList<>();
    private ChooseCityCouponAdapter adapter;

    private String userId,token;
    /**
     * Quantity being bought, sent as buyNums. Stays 0 when the intent carries no extras.
     */
    private int buyNum;
    /**
     * Item the coupon is for, sent as itemId. Stays 0 when the intent carries no extras.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city_coupon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体为暗色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            buyNum = bundle.getInt("buyNum");
            id = bundle.getInt("id");
        }

        // initView must run before getData, because getData reads the userId and token fields that
        // initView loads from SharedPreferences. Reversing the order would post null values.
        initView();

        getData();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
        userId = sp.getString("userid","");
        token = sp.getString("usertoken","");
        mRecyclerView = findViewById(R.id.rv_chooseCityCouponAt);
        imgBack = findViewById(R.id.img_back_chooseCityCouponAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * All four values are sent as strings. For example, id 12 and buyNum 3 are posted as itemId
     * "12" and buyNums "3".
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("itemId", id+"")
                .add("buyNums", buyNum+"")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userCityDiscountCouponPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("getCanUseCityCoupon",res);
                // Dismisses a loading indicator as soon as any response body arrives, before the
                // status is checked.
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Replaces mList with the parsed "data" array. An empty array gives an
                        // empty list, and the adapter is still built.
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(),ChooseCityCouponBean.class);
                        initAdapter();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(ChooseCityCouponActivity.this,"服务器繁忙，请稍后再试",Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ChooseCityCouponActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getCanUseCityCoupon","onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Rebuilt on each successful load. The listener reads mList at tap time.
     */
    private void initAdapter() {
        adapter = new ChooseCityCouponAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChooseCityCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps while the list is null or empty, so position is only used when
                // there are items.
                if (mList!=null && mList.size()>0){
                    Intent mIntent = new Intent();
                    mIntent.putExtra("couponNo",mList.get(position).getCouponNo());
                    mIntent.putExtra("disMoney",""+mList.get(position).getDiscountsMoney());
                    // Result code 41 is what the caller must check for. disMoney is converted to a
                    // String, so the caller reads both extras as strings.
                    setResult(41,mIntent);
                    finish();
                }
            }
        });
    }
}
