/*
 * Lists the regions a partner can open and sends a tapped entry's id to PartnerCenterActivity_ as
 * the "id" extra. onCreate sets the layout and status bar, then initView reads userId and token
 * from the "user" preferences, finds the views and starts the region request. The success callback
 * fills mList and builds the adapter, whose item clicks read mList by position.
 */
package com.lorrevel.one.partner;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lorrevel.one.adapter.PartnerCityAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerCityBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙人城市列表
 */
public class PartnerCityActivity extends AppCompatActivity {

    private PartnerCityAdapter mAdapter;
    /**
     * Replaced by the parsed response and also read by the click listener, so the adapter and the
     * clicks use the same list.
     */
    private List<PartnerCityBean> mList = new ArrayList<>();

    private String userId;
    private String token;

    private ImageView imgBack;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_city);

        //浅色调的沉浸式状态栏
        int statuscolor = R.color.colorGrayD;
        // On API 23 and above, dark icons allow a white status bar; earlier versions keep
        // colorGrayD.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//23是安卓6.0，这个属性在安卓6.0以上才有
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statuscolor = R.color.colorWhite;
        }
        StatusBarUtil.setColor(PartnerCityActivity.this, ContextCompat.getColor(PartnerCityActivity.this,statuscolor),0);

        // initView starts the request before the layout manager below is set.
        initView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
    }

    /**
     * view
     */
    private void initView(){
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        imgBack = (ImageView)findViewById(R.id.back_img_partnerCityAt);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_partnerCityAt);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    /**
     * 数据
     */
    private void initData(){
        // Only credentials are sent, with no paging or filter fields.
        FormBody body = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.regionInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged; nothing is shown to the user.
                Log.i("getShowPartnerCityShow","onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getShowPartnerCityShow",json);
                try {
                    JSONObject object = new JSONObject(json);
                    // localFail is treated as an empty result and shows an empty list, unlike the
                    // partner screen, which shows the message; other statuses only show a toast.
                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = object.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), PartnerCityBean.class);
                        initAdapter();
                    } else if(object.optInt("status") == MyApplication.localFail){
                        mList.clear();
                        initAdapter();
                    } else {
                        Toast.makeText(PartnerCityActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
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

    private void initAdapter() {
        // A new adapter is built each time data arrives, using mList as set by initData.
        mAdapter = new PartnerCityAdapter(PartnerCityActivity.this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PartnerCityAdapter.CityItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PartnerCityActivity.this,PartnerCenterActivity_.class);
                Bundle bundle = new Bundle();
                // Passes the id of the entry at the clicked position; PartnerCenterActivity closes
                // itself when this is 0.
                bundle.putInt("id",mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }
}
