/*
 * Shows a paged ranking list in a pull-to-refresh RecyclerView, using the user id and token stored
 * in the "user" preferences. initView sets up the status bar, listeners and list layout, then
 * fetches page 1 through initData. initData replaces mList and builds a fresh adapter whenever the
 * server returns a non-empty list. Load-more is ignored until that adapter exists. After that,
 * initDataMore requests page `page` and hands each non-empty result to the adapter's update
 * method. The `page` counter is shared by both paths: refresh resets it to 1, and load-more
 * advances it.
 */
package com.lorrevel.one.spread;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.RankSpreadAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.RankExpandBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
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

@EActivity(R.layout.activity_rank_spread)
public class RankSpreadActivity extends AppCompatActivity {

    /**
     * Assigned by the view-binding subclass once the layout is set, before initView runs.
     */
    @ViewById(R.id.rv_rankSpreadAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_rankSpreadAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.txt_rankSpread_empty)
    TextView tEmpty;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the first-page rows; initData replaces this reference rather than filling it, and the
     * adapter is built on the new list.
     */
    private List<RankExpandBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page, which is passed to the adapter.
     */
    private List<RankExpandBean> nList = new ArrayList<>();
    private RankSpreadAdapter mAdapter;
    private String userid;
    private String token;
    /**
     * Tracks the last page requested. Refresh resets it to 1, and a load-more request that does
     * not succeed rolls it back.
     */
    private int page = 1;

    @AfterViews
    protected void initView() {
        // The light-status-bar flag needs API 23, so older devices keep the default status bar
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(RankSpreadActivity.this, Color.WHITE, 0);
        }
        // Missing keys read as empty strings, and those are posted unchanged.
        SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
        userid = share.getString("userid", "");
        token = share.getString("usertoken", "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // initData always asks for page 1, so resetting here makes the next load-more ask
                // for page 2.
                page = 1;
                initData();
                // The refresh header closes 400 ms later whether or not the request has answered.
                refreshlayout.finishRefresh(400);
            }
        });
        // Load-more only sends a request once a first page with rows has created the adapter;
        // before that it just closes the footer.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request. initDataMore rolls it back on an empty list, a
                // non-success status, a network failure or an unreadable response, so the same
                // page is asked for again next time.
                if (mAdapter != null) {
                    page++;
                    initDataMore();
                }
                refreshlayout.finishLoadmore(800);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Runs once the views are bound, so the first page loads as soon as the screen appears.
        initData();
    }

    /**
     * Each call makes a new adapter over mList, so a refresh discards rows added by earlier
     * load-more calls.
     */
    private void initAdapter() {
        mAdapter = new RankSpreadAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        Log.i("mytoken", token);
        FormBody body = new FormBody.Builder()
                .add("pageNum", "1")
                .add("userId", userid)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.rankingListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRankExpandShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getRankExpandShow", result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String msg = jo.optString("msg");
                    // optInt yields 0 when status is missing, so a response without a status is
                    // handled like any other non-matching code.
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonAry = jo.optJSONObject("data").optJSONArray("result_list");
                        if (jsonAry != null && jsonAry.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonAry.toString(), RankExpandBean.class);
                            initAdapter();
                            // If the empty-text view was not bound, the method returns after the
                            // adapter is already set.
                            if (tEmpty == null) return;
                            tEmpty.setVisibility(View.GONE);
                        } else {
                            if (tEmpty == null) return;
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status shows the empty text and the server's message;
                        // concatenating with "" turns a null message into the text "null".
                        if (tEmpty != null) tEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(RankSpreadActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are not available yet here; initView runs later, from the subclass, after the
        // layout is set.
        super.onCreate(savedInstanceState);
    }

    /**
     * This is the only click target wired up; pressing the back image closes the screen.
     */
    @Click(R.id.back_img_rankSpreadAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_rankSpreadAt:
                finish();
                break;
        }
    }

    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("pageNum", "" + page)
                .add("userId", userid)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.rankingListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                page--;
                Log.i("getRankExpandShowM", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getRankExpandShowM", result);
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonAry = jo.optJSONObject("data").optJSONArray("result_list");
                        if (jsonAry != null && jsonAry.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonAry.toString(), RankExpandBean.class);
                            // The parsed page goes to the adapter that initData built on mList.
                            mAdapter.update(nList);
                        } else {
                            page--;
                            Toast.makeText(RankSpreadActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        page--;
                        Toast.makeText(RankSpreadActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    page--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
