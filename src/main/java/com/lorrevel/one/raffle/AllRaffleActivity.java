/*
 * Lists raffle draw activities page by page from the draw-list endpoint, with a first load behind
 * a loading dialog, pull-to-refresh and load-more. initView creates the adapter and binds the
 * empty mList, then getData fetches the page in pageIndex. getPull replaces mList with page 1 on
 * refresh, and getMoreData passes later pages to the adapter's update. The click handler reads
 * mList to open the waiting-draw screen for status 2 or the result screen for status 3. The three
 * request methods share pageIndex, and getData and getPull route their page through initAdapter.
 */
package com.lorrevel.one.raffle;

import android.content.Context;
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

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AllRaffleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.AllRaffleBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRaffleActivity extends AppCompatActivity {

    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;

    private LinearLayoutManager manager; // 线性布局

    /**
     * Screen width from ScreenUtils, handed to AllRaffleAdapter when it is constructed.
     */
    private int mWidth; // 屏幕宽

    private AllRaffleAdapter mAdapter;
    /**
     * Rows of the first page, replaced by getData and getPull and read by the click handler to
     * choose the target screen.
     */
    private List<AllRaffleBean> mList = new ArrayList<>();
    /**
     * Rows of the latest load-more page only, overwritten on each non-empty response.
     */
    private List<AllRaffleBean> nList = new ArrayList<>();

    /**
     * Reset to 1 on pull-to-refresh and incremented before each load-more. It is stepped back when
     * a load-more fails or succeeds with no rows.
     */
    private int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_raffle);

        // android 6.0以上修改状态栏为白色（同时需要将状态栏文字及图标改为黑色）
        int colorId;
        // The light-status-bar flag needs API 23; below that the status icons cannot turn dark, so
        // a gray bar is used instead of white.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else { // android 6.0以下修改状态栏为灰色
            colorId = R.color.colorGrayD;
        }

        // Alpha 0 applies the color with no translucent overlay on top.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);

        initView();
    }

    private void initView() {
        imgBack = findViewById(R.id.back_img_allRaffleAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView = findViewById(R.id.rv_allRaffleAt);
        refreshLayout = findViewById(R.id.refresh_allRaffleAt);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, so a following load-more asks for page 2.
                pageIndex = 1;
                getPull();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with page 1 shown, this makes getMoreData send 2.
                pageIndex++;
                getMoreData();
            }
        });
        mRecyclerView.setLayoutManager(manager);
        refreshLayout.setEnableLoadmore(true);
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // end of the list.
        refreshLayout.setEnableAutoLoadmore(false);

        mWidth = ScreenUtils.getScreenWidth((Context) this);

        // 点击返回键，关闭当前页面
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter exists before any data arrives, so the list is bound at once and later loads
        // only hand it data.
        mAdapter = new AllRaffleAdapter(this, mWidth);
        mRecyclerView.setAdapter(mAdapter);
        // Binds the still empty mList.
        initAdapter();
        mAdapter.setOnItemClickListener(new AllRaffleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps while no first page has been loaded.
                if (mList == null || mList.size() <= 0) {
                    return ;
                }
                Intent intent;
                // Items with any status other than 2 or 3 ignore the tap.
                if (mList.get(position).getStatus() == 2) { // 状态: 2-待开奖
                    intent = new Intent(AllRaffleActivity.this, WaitRaffleShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The activity id is passed as a string under the key "id".
                    String id = "" + mList.get(position).getId(); // 开奖活动ID
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mList.get(position).getStatus() == 3) {  // 状态： 3-已开奖
                    intent = new Intent(AllRaffleActivity.this, OpenRaffleShowActivity.class);
                    Bundle bundle = new Bundle();
                    String id = "" + mList.get(position).getId(); // 开奖活动ID
                    bundle.putString("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Dismissed at the start of both getData callbacks, so it closes on success, failure and
        // JSON errors alike.
        LoadingUtils.show(this, "加载中…");

        getData();
    }

    /**
     * 获取开奖列表中的活动
     */
    private void getData() {
        // pageIndex is 1 here, since initView is the only caller and runs before any gesture.
        FormBody body = new FormBody.Builder()
                .add("pageNum", "" + pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllRaffleShow", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getAllRaffleShow", body);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    // Status values other than the three handled here are ignored without
                    // feedback.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // An empty or missing data array keeps the current mList, which on the
                        // first load is the empty list it was created with.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), AllRaffleBean.class);
                        }
                        initAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        // localFail shows the server's own msg text.
                        Toast.makeText(AllRaffleActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) { // 服务器异常
                        Toast.makeText(AllRaffleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
     * 下拉刷新
     */
    private void getPull() {
        FormBody body = new FormBody.Builder()
                .add("pageNum", "" + pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllRaffleShow", "onFailure");
                // The refresh spinner closes as soon as a failure or any response arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getAllRaffleShow", body);
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // An empty first page on refresh clears the previous rows.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), AllRaffleBean.class);
                        } else {
                            mList = new ArrayList<>();
                        }
                        // pageIndex stays 1 after this, matching the page now held in mList.
                        initAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(AllRaffleActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) { // 服务器异常
                        Toast.makeText(AllRaffleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
     * 获取更多数据
     */
    private void getMoreData() {
        FormBody body = new FormBody.Builder()
                .add("pageNum", "" + pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllRaffleShowM", "onFailure");
                // Closes the load-more indicator, then steps the page back so the same page is
                // asked for next time.
                refreshLayout.finishLoadmore();
                pageIndex--;
            }

            @Override
            public void onSuccess(String body) {
                // Closed before parsing, so a JSON error still leaves the indicator stopped.
                refreshLayout.finishLoadmore();
                Log.i("getAllRaffleShowM", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), AllRaffleBean.class);
                            // The new page is handed to the adapter's update, and nList is
                            // overwritten on each load-more.
                            mAdapter.update(nList);
                        } else {
                            // Example: page 3 requested and empty, so pageIndex goes back to 2 and
                            // the next pull asks for 3 again.
                            pageIndex--;
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(AllRaffleActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) { // 服务器异常
                        Toast.makeText(AllRaffleActivity.this, "服务器忙不过来了，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * RecyclerView 添加数据
     */
    private void initAdapter() {
        // Passes the current mList to the adapter. Called at start, after the first load and after
        // each pull-to-refresh.
        mAdapter.setNewData(mList);
    }
}
