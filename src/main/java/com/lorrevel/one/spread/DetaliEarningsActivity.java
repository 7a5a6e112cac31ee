/*
 * Shows the promoter's earnings history as a paged list with three filter tabs, using
 * AndroidAnnotations: the view fields are injected, and initView runs once the layout is set.
 * initView reads the user id and token from the "user" preferences, wires refresh, load-more and
 * the tabs, then calls getData. getData and getMore post the same form to the promoter deposit
 * endpoint. getData always asks for page 1 and rebuilds the adapter from mList; getMore asks for
 * pageNum and hands its rows to the existing adapter. pageNum, status, userid and token are shared
 * state that both requests read.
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.DetailEarningsAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.DetailEarningBean;
import com.lorrevel.one.bean.TabEntity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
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

/**
 * 收益明细界面
 */
@EActivity(R.layout.activity_detali_earnings)
public class DetaliEarningsActivity extends AppCompatActivity {
    @ViewById(R.id.rv_detailEarningsAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_detailEarningsAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.tab_detailEarningsAt)
    CommonTabLayout mTabLayout;

    private DetailEarningsAdapter mAdapter;
    private List<DetailEarningBean> mList = new ArrayList<>();
    private List<DetailEarningBean> nList = new ArrayList<>();
    /**
     * Page last requested. getData ignores it and always sends 1, while getMore sends it after the
     * load-more handler has raised it.
     */
    private int pageNum = 1;

    /**
     * Titles of the tabs. attr holds the changeType sent for the tab at the same index, so both
     * arrays must keep the same length and order.
     */
    private String[] mTitles = {"全 部", "邀请奖励", "订单分润"};
    private String[] attr = {"", "4", "1"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    private String userid;
    private String token;
    /**
     * changeType sent with every request. Tab selection sets it from attr, and it starts out equal
     * to attr[0].
     */
    private String status = "";


    /**
     * Layout and view binding happen in DetaliEarningsActivity_, which calls setContentView after
     * this returns and then runs initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0); //低版本占位块-沉浸式
        }
        // Credentials come from the app-wide "user" preferences; a missing key yields an empty
        // string, and that string is posted as is.
        SharedPreferences sharedPreferences = MyApplication.getContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // Closed when a getData response arrives or the request fails.
        LoadingUtils.showLoading(DetaliEarningsActivity.this, "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1; //重置
                // getData replaces mList with page 1, so rows added by earlier load-more pages are
                // dropped. The indicator closes after 400 ms regardless of the response.
                getData();
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increment first so getMore posts the next page. getMore steps it back when that
                // page is empty, refused or fails.
                if (mAdapter != null) {
                    pageNum++;
                    getMore();
                }
                // While mAdapter is still null, getData has not yet succeeded, so the gesture only
                // closes the indicator after 800 ms.
                refreshlayout.finishLoadmore(800);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        newTab();
        getData();
    }

    /**
     * Builds one tab per title. Selecting a tab shows the loading dialog and reloads page 1 with
     * attr[position] as changeType, so tab 1 sends "4". Reselecting the current tab does nothing.
     */
    private void newTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.setCurrentTab(position);
                LoadingUtils.showLoading(DetaliEarningsActivity.this, "加载中…");
                status = attr[position];
                pageNum = 1;
                getData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Posts the next page for the current tab; the load-more handler has already raised pageNum. A
     * non-empty result_list is parsed into nList and passed to mAdapter.update. An empty list or a
     * non-success status shows an end-of-list toast instead.
     */
    private void getMore() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("userId", userid);
        formBuilder.add("token", token);
        formBuilder.add("changeType", status);
        formBuilder.add("pageNum", pageNum + "");
        FormBody body = formBuilder.build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.promoterDepositPath();

        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // The page never loaded, so the counter goes back: a failed page 3 returns it to
                // 2, and the next gesture asks for page 3 again.
                pageNum--;
                Log.i("getDetailEarnShowM", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getDetailEarnShowM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) { //判断数据请求是否成功
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // nList holds only this page's rows; this method does not assign
                            // mList.
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), DetailEarningBean.class);
                            mAdapter.update(nList);
                        } else {
                            pageNum--; //页数回退
                            Toast.makeText(DetaliEarningsActivity.this, "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pageNum--; //页数回退
                        Toast.makeText(DetaliEarningsActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pageNum--; //页数回退
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Loads page 1 for the current tab and rebuilds the list. Success with rows replaces mList.
     * Success without rows, or a refused status, clears mList, and the refused case also toasts
     * the server's msg. In each of these cases initAdapter installs a new adapter, which also
     * turns load-more on.
     */
    private void getData() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("userId", userid);
        formBuilder.add("token", token);
        // Sent as a literal 1, so callers must reset pageNum to keep it in step; refresh and tab
        // selection both do that.
        formBuilder.add("pageNum", "1");
        formBuilder.add("changeType", status);
        FormBody body = formBuilder.build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.promoterDepositPath();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Closes the dialog shown by initView or a tab selection and leaves the list as it
                // was.
                LoadingUtils.dismissLoading();
                Log.i("getDetailEarnShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getDetailEarnShow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String oftens = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) { //判断是否有数据
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), DetailEarningBean.class);
                        } else {
                            mList.clear();
                        }
                        initAdapter();
                    } else {
                        mList.clear();
                        initAdapter();
                        Toast.makeText(DetaliEarningsActivity.this, "" + oftens, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves mList and the adapter unchanged; the dialog was
                    // already closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a fresh adapter over the current mList on every call instead of notifying the old
     * one, so getMore's update reaches whichever adapter was built last.
     */
    private void initAdapter() {
        mAdapter = new DetailEarningsAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Click(R.id.back_img_detailEarningsAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_detailEarningsAt:
                finish();
                break;
        }
    }

}
