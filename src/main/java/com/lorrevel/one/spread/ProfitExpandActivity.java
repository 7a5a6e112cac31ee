/*
 * Shows a paged list of ProfitExpandBean records fetched from the order-list-by-user endpoint,
 * using the stored user id and token and the invite code from the intent extras. initView runs
 * once the views are bound: it reads the credentials, wires pull-to-refresh and load-more, and
 * loads the first page through getData, which rebuilds the adapter from the response. Load-more
 * raises pageNumber and calls getMore, which hands each non-empty page to the adapter's update.
 * getMore lowers pageNumber again after an empty, failed, unparsable or non-success response.
 * These callbacks share mList, mAdapter and pageNumber.
 */
package com.lorrevel.one.spread;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProfitExpandAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ProfitExpandBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.MyLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_profit_expand)
public class ProfitExpandActivity extends AppCompatActivity {
    /**
     * ProfitExpandActivity_ assigns both views before it calls initView, so they are null until
     * then.
     */
    @ViewById(R.id.rv_profitExpandAt)
    RecyclerView mRecyclerView;

    @ViewById(R.id.refresh_profitExpand)
    SmartRefreshLayout refreshLayout;

    /**
     * userid and token are read from the user preferences in initView. code starts empty and stays
     * empty when no code extra is passed.
     */
    private String code = "",userid,token;
    /**
     * Stays null until a first-page response has been parsed. The load-more listener checks it, so
     * getMore never runs before an adapter exists.
     */
    private ProfitExpandAdapter mAdapter;
    private List<ProfitExpandBean> mList = new ArrayList<>();
    /**
     * Holds only the latest extra page. It is passed to mAdapter.update and replaced on the next
     * load.
     */
    private List<ProfitExpandBean> nList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * The last page requested. Refresh resets it to 1, and load-more raises it before the request.
     * It is lowered back when that page comes back empty or with a non-success status, or fails.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        // The status bar is made white only on API 23 and up, where the light-status-bar flag
        // switches its icons to dark so they stay visible on white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 6.0版本
            StatusBarUtil.setColor(this,
                    Color.WHITE, 0);
        }
        // Missing preferences give empty strings, and these are still sent as userId and token.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        // This is dismissed when a first-page response reaches onSuccess, through either the
        // direct call or initAdapter, or when that request fails.
        LoadingUtils.show(this, "加载中…");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // code stays empty when the intent carries no extras or no code.
            code = bundle.getString("code", "");
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the counter and reloads page 1. finishRefresh(400) ends the
                // refresh animation after 400 ms without waiting for the response.
                pageNumber = 1;
                getData();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Without an adapter there is no list to extend, so the counter is left alone.
                // finishLoadmore is called in either case so the footer does not stay open.
                if (mAdapter != null) {
                    pageNumber += 1;
                    getMore();
                }
                refreshLayout.finishLoadmore(800);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(ProfitExpandActivity.this));
        getData();
    }

    /**
     * Always requests page "1", whatever pageNumber holds. Every parsed response ends in
     * initAdapter, so the list is rebuilt even when it is empty or the status is not success; on a
     * non-success status the server's msg is also toasted. A response that is not valid JSON
     * leaves the list and the adapter as they were.
     */
    private void getData(){
        FormBody body = new FormBody.Builder()
                .add("userId",userid)
                .add("token", token)
                .add("inviteCode",code)
                .add("pageNum","1").build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListByUserPath(), body,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismiss();
                        Toast.makeText(ProfitExpandActivity.this,"接口调用失败",Toast.LENGTH_SHORT).show();
                        Log.i("getProductExpandShow","onFailure");
                    }

                    @Override
                    public void onSuccess(String json) {
                        Log.i("getProductExpandShow",json);
                        LoadingUtils.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String msg = jsonObject.optString("msg");
                            if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                                // When the status matches MyApplication.dataStateSucc, the records
                                // are read from data.result_list.
                                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("result_list");
                                if (array != null && array.length()>0){
                                    mList = JsonUtils.fromJsonArray(array.toString(), ProfitExpandBean.class);
                                    initAdapter();
                                }else {
                                    mList.clear();
                                    initAdapter();
                                }
                            }else {
                                mList.clear();
                                initAdapter();
                                Toast.makeText(ProfitExpandActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * A new adapter is built from mList on every call instead of updating the old one, so the list
     * shows only the first-page records just parsed.
     */
    private void initAdapter() {
        mAdapter = new ProfitExpandAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        LoadingUtils.dismiss();
    }

    /**
     * Requests pageNumber, which the load-more listener has already raised. Example: after page 1,
     * load-more sets pageNumber to 2. If page 2 is empty, the counter goes back to 1 and a
     * bottom-of-list toast appears, so the next load-more asks for page 2 again.
     */
    private void getMore(){
        FormBody body = new FormBody.Builder()
                .add("userId",userid)
                .add("token", token)
                .add("inviteCode",code)
                .add("pageNum",pageNumber+"").build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListByUserPath(), body,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        // A failed request lowers the counter, so the same page is requested again
                        // on the next load-more.
                        pageNumber -= 1;
                        Log.i("getProductExpandShowM","onFailure");
                    }

                    @Override
                    public void onSuccess(String json) {
                        Log.i("getProductExpandShowM",json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("result_list");
                                if (array != null && array.length()>0){
                                    nList = JsonUtils.fromJsonArray(array.toString(),ProfitExpandBean.class);
                                    // update receives only this page's records.
                                    mAdapter.update(nList);
                                }else {
                                    pageNumber -= 1;
                                    Toast.makeText(ProfitExpandActivity.this, "-已经到底了-", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                pageNumber -= 1;
                                Toast.makeText(ProfitExpandActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pageNumber -= 1;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Only the back image is handled, and it closes the activity.
     */
    @Click(R.id.back_img_profitExpandAt)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_profitExpandAt:
                finish();
                break;
        }
    }
}
