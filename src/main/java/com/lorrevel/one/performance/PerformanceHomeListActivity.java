/*
 * Shows a paged list of performances in a RecyclerView, fetching ten items per page from the list
 * endpoint. Pull-to-refresh resets pageNum to 1, and getData then replaces the list by building a
 * new adapter. Load-more advances pageNum, and getDataMore appends through the adapter, or builds
 * the adapter if none exists yet. pageNum is the cursor shared by both paths, and every failed or
 * empty load-more steps it back so the next attempt asks for the same page again. Tapping an item
 * opens its detail screen for logged-in users and the login screen for everyone else.
 */
package com.lorrevel.one.performance;

import android.content.Intent;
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

import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PerformanceListAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PerformanceShowBean;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceHomeListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    private ImageView imgBack;

    private PerformanceListAdapter mAdapter;

    /**
     * mList backs the adapter built by initAdapter and is the list item clicks index into; nList
     * holds the latest load-more page.
     */
    private List<PerformanceShowBean> mList = new ArrayList<>();
    private List<PerformanceShowBean> nList = new ArrayList<>();

    private LinearLayoutManager manager;

    private SmartRefreshLayout refreshLayout;

    /**
     * Page cursor sent with each request, starting at 1; refresh sets it back to 1, and load-more
     * raises it and steps it back when that page yields nothing.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_home_list);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 on, so only there is the bar white
        // with dark icons; older versions get a gray bar so light icons stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            //设置状态栏深色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_performanceHomeListAt);
        refreshLayout = findViewById(R.id.refresh_performanceHomeListAt);
        imgBack = findViewById(R.id.back_img_performanceHomeListAt);

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageNum = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Without a list yet (the first page failed or was empty), page 1 is asked for.
                pageNum = mAdapter == null ? 1 : pageNum + 1;
                getDataMore();
            }
        });
        // Load-more runs only when the user pulls up, not on its own when the list end scrolls
        // into view.
        refreshLayout.setEnableAutoLoadmore(false);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The initial load uses pageNum's starting value of 1.
        getData();
    }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "" + pageNum)
                .add("pageSize", "10")
                .build();
        Gson gson = new Gson();
        Log.i("getPerformanceList", gson.toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.releaseStorePerformListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceList", "onFailure");
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                // Both callbacks stop the refresh animation, whether the load came from
                // pull-to-refresh or from the initial call.
                refreshLayout.finishRefresh();
                Log.i("getPerformanceList", result);
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    if (mJsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject resultObj = mJsonObject.optJSONObject("data");
                        JSONArray resultArray = resultObj.optJSONArray("result_list");
                        // An empty or missing page returns before initAdapter, so the list already
                        // on screen stays unchanged.
                        if (resultArray == null || resultArray.length() <= 0) {
                            return;
                        }
                        mList = JsonUtils.fromJsonArray(resultArray.toString(), PerformanceShowBean.class);
                    } else {
                        // Any non-success status clears the list, and initAdapter then shows it
                        // empty.
                        mList.clear();
                    }
                    initAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "" + pageNum)
                .add("pageSize", "10")
                .build();
        Gson gson = new Gson();
        Log.i("getPerformanceListM", gson.toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.releaseStorePerformListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceListM", "onFailure");
                LoadingUtils.dismiss();
                refreshLayout.finishLoadmore();
                // The page never arrived, so the cursor goes back; after a failed request for page
                // 3 it is 2 again, and the next load-more asks for page 3 once more.
                pageNum = pageNum - 1;
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                refreshLayout.finishLoadmore();
                Log.i("getPerformanceListM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        if (dataArray != null && dataArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(dataArray.toString(), PerformanceShowBean.class);
                            // With no adapter yet, this page becomes the whole list; otherwise it
                            // is passed to the adapter's update.
                            if (mAdapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                mAdapter.update(nList);
                            }
                        } else {
                            // An empty page means nothing more to load, so the cursor returns to
                            // the last page that did arrive.
                            pageNum = pageNum - 1;
                            Toast.makeText(PerformanceHomeListActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status is treated like the end of the list: same toast,
                        // same step back of the cursor.
                        Toast.makeText(PerformanceHomeListActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        pageNum = pageNum - 1;
                    }
                } catch (JSONException e) {
                    pageNum = pageNum - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initAdapter() {
        // A new adapter wraps mList on each call and replaces the previous one on the
        // RecyclerView.
        mAdapter = new PerformanceListAdapter(PerformanceHomeListActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PerformanceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Position 0 is ignored, and other positions map to mList at the position minus
                // one, so position 1 opens the first performance.
                if (postion == 0) {
                    return;
                } else {
                    Intent intent;
                    // Users who are not logged in go to the login screen instead, with no extras.
                    if (MyApplication.isLoginFlag()) {  //跳转到演出详情
                        intent = new Intent(PerformanceHomeListActivity.this, PerformanceDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mList.get(postion - 1).getId());
                        // storeId is sent as a string, matching what PerformanceDetailActivity
                        // reads with getString.
                        bundle.putString("storeId", "" + mList.get(postion - 1).getStoreId());
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(PerformanceHomeListActivity.this, LoginActivity_.class);
                    }
                    startActivity(intent);
                }
            }
        });
    }
}
