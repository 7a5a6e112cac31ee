/*
 * Lists a store's team members: initView reads the storeId extra and starts getData, which posts
 * it and, on a success status, parses teamList into mList and builds the adapter. Tapping a row
 * opens StoreTeamMoreActivity with that member's id as the teamId extra.
 */
package com.lorrevel.one.store;

import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreTeamsAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreTeamsBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreTeamsActivity extends AppCompatActivity {

    private String userId;
    private String token;

    private RecyclerView mRecyclerView;
    private StoreTeamsAdapter mAdapter;
    private LinearLayoutManager manager;
    /**
     * Replaced by the parsed list on each successful load; the same list is handed to the adapter
     * and indexed by the click handler.
     */
    private List<StoreTeamsBean> mList = new ArrayList<>();

    /**
     * getInt returns 0 when the extra is absent, so the request then asks for store 0.
     */
    private int storeId;

    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_teams);
        // Light status bar icons need API 23, so only there is the bar white with dark icons;
        // older versions get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getInt("storeId");
        }

        mRecyclerView = findViewById(R.id.rv_storeTeamsAt);
        imgBack = findViewById(R.id.img_back_storeTeamsAt);

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The loading dialog is dismissed in both getData callbacks.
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
        FormBody body = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();
        // The store main-page endpoint is used here, and only its teamList is read.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreHomePage", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getStoreHomePage", res);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(res);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject resInfo = object.optJSONObject("data");
                        JSONArray teamInfo = resInfo.optJSONArray("teamList");
                        // A missing teamList becomes an empty list, so the adapter is still built
                        // and simply shows no rows.
                        mList = JsonUtils.fromJsonArray(teamInfo != null ? teamInfo.toString() : "[]", StoreTeamsBean.class);
                        initAdapter();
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
        // A new adapter is created on each load rather than updating an existing one; the list
        // gets the library's load animation selected by constant 2.
        mAdapter = new StoreTeamsAdapter(R.layout.item_store_teams_show, mList);
        mAdapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, the list the adapter shows; the id is turned into a
                // string because StoreTeamMoreActivity reads teamId with getString.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(StoreTeamsActivity.this, StoreTeamMoreActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("teamId", mList.get(position).getId() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
