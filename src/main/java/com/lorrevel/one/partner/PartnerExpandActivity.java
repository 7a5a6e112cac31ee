/*
 * Shows a partner's promotion list under summary totals, with pull-to-refresh and paged load-more.
 * initView reads the stored credentials and the partner id, wires the refresh listeners and calls
 * initData. initData fetches the totals and, on success, chains getData, which fetches page 1 and
 * builds a new adapter from the list and the totals. initDataMore requests further pages and
 * passes them to the existing adapter. The requests are asynchronous and share pageNum, mList,
 * nList and the totals fields.
 */
package com.lorrevel.one.partner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PartnerExpandAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerExpandBean;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ToastUtil;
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
 * 合伙人推广列表
 */
@EActivity(R.layout.activity_partner_expand)
public class PartnerExpandActivity extends AppCompatActivity {

    /**
     * mList holds the first page as parsed by getData and is given to each new adapter. nList
     * holds only the page most recently loaded by initDataMore.
     */
    private List<PartnerExpandBean> mList = new ArrayList<>();
    private List<PartnerExpandBean> nList = new ArrayList<>();
    private PartnerExpandAdapter mAdapter;
    /**
     * The totals are filled by initData before getData runs and are then passed into the adapter
     * constructor. If a key is absent from the response, optDouble yields NaN and optInt yields 0.
     */
    private double allMoney;
    private int allNum;
    private double todayMoney;

    @ViewById(R.id.rv_partnerExpandAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_partnerExpandAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Both are read from the "user" preferences in initView. Missing entries become empty strings,
     * which are still sent in every request body.
     */
    private String userId;
    private String token;

    /**
     * Pages are numbered from 1. Load-more increments the page before requesting it and steps back
     * if that page comes back empty or fails.
     */
    private int pageNum = 1;
    /**
     * Partner id taken from the launching intent and sent as the partnerId form field of all three
     * requests.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        //6.0强制亮色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag only exists from API 23, hence the version check. Older
            // devices get a gray bar instead of a white bar with dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏白底黑字
            StatusBarUtil.setColor(PartnerExpandActivity.this, ContextCompat.getColor(PartnerExpandActivity.this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(PartnerExpandActivity.this, ContextCompat.getColor(PartnerExpandActivity.this, R.color.colorGrayD), 0);
        }

        SharedPreferences sP = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sP.getString("userid", "");
        token = sP.getString("usertoken", "");


        // Bundle.getInt returns 0 when the key is missing, so a missing extra and an explicit 0
        // both close the screen. getExtras() must return a bundle for this line to run.
        id = getIntent().getExtras().getInt("id");
        if (id == 0) {
            finish();
            // Returning skips the listener setup and the first request for a screen that is
            // already finishing.
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging at 1 and reloads the totals and then page 1. The
                // indicator closes on a fixed 400 ms timer, not from the request callbacks.
                pageNum = 1;
                initData();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with page 1 shown, load-more sets pageNum to 2 and requests page 2. If
                // that page comes back empty, pageNum goes back to 1, so the next load-more asks
                // for page 2 again.
                pageNum = pageNum + 1;
                initDataMore();
                refreshLayout.finishLoadmore(800);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // This loading dialog is dismissed in the list callbacks of getData and initDataMore, or
        // by the totals request when it fails.
        LoadingUtils.show(PartnerExpandActivity.this, "加载中……");
        initData();
    }

    /**
     * Totals request, the first step of the chain initData, then getData, then initAdapter.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId", id + "")
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerPromotorInfoPath(), body,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i("getCityPartnerExpand", data);
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            String message = dataObject.optString("msg");
                            // On success the loading dialog stays open until getData's callback
                            // dismisses it. Every other status closes it here.
                            if (dataObject.optInt("status") != MyApplication.dataStateSucc) {
                                LoadingUtils.dismiss();
                            }
                            if (dataObject.optInt("status") == MyApplication.dataStateSucc) {
                                JSONObject object = dataObject.optJSONObject("data");
                                allMoney = object.optDouble("promotorMoney");
                                allNum = object.optInt("promotorTotalNumber");
                                todayMoney = object.optDouble("promotorTodayMoney");

                                // Page 1 is requested only after the totals are stored, because
                                // initAdapter reads them.
                                getData();

                            } else if (dataObject.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerExpandActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            } else if (dataObject.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerExpandActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PartnerExpandActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            LoadingUtils.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        LoadingUtils.dismiss();
                        Log.i("getCityPartnerExpand", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Always requests page 1 whatever pageNum holds, so it rebuilds the list from the start.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId", id + "")
                .add("pageNum", 1 + "")
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerPromotorListPath(), body,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Dismissing before parsing closes the dialog on every response, including
                        // a status error or malformed JSON.
                        LoadingUtils.dismiss();
                        Log.i("getExpandList", data);
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            String message = dataObject.optString("msg");
                            if (dataObject.optInt("status") == MyApplication.dataStateSucc) {

                                JSONArray object = dataObject.optJSONArray("data");

                                if (object != null && object.length() > 0) {
                                    // mList is replaced by a new list, not added to. An empty or
                                    // missing data array clears it, which gives an adapter with
                                    // totals but no rows.
                                    mList = JsonUtils.fromJsonArray(object.toString(), PartnerExpandBean.class);

                                } else {
                                    mList.clear();
                                }
                                // A new adapter is built on each successful response, so pages
                                // appended by earlier load-more calls are discarded.
                                initAdapter();

                            } else if (dataObject.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerExpandActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            } else if (dataObject.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerExpandActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PartnerExpandActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        LoadingUtils.dismiss();
                        Log.i("getExpandList", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Loads page pageNum and appends it to the existing adapter. If getData has not yet created
     * mAdapter, the totals and the first page are loaded again instead.
     */
    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId", id + "")
                .add("pageNum", pageNum + "")
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerPromotorListPath(), body,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LoadingUtils.dismiss();
                        Log.i("getExpandListM", data);
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            String message = dataObject.optString("msg");
                            // Any non-success status undoes the increment made by the load-more
                            // listener, so the same page is requested next time.
                            if (dataObject.optInt("status") != MyApplication.dataStateSucc) {
                                pageNum = pageNum - 1;
                            }
                            if (dataObject.optInt("status") == MyApplication.dataStateSucc) {

                                JSONArray object = dataObject.optJSONArray("data");
                                if (object != null && object.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(object.toString(), PartnerExpandBean.class);
                                    // A page arrived while no adapter exists yet, for example when
                                    // the first list request failed. The page just parsed is not
                                    // shown; the totals and page 1 are loaded again from the
                                    // start.
                                    if (mAdapter == null) {
                                        pageNum = 1;
                                        initData();
                                    } else {
                                        mAdapter.update(nList);
                                    }
                                } else {
                                    // An empty or missing array means there are no more rows. The
                                    // increment is rolled back and the user is told the end was
                                    // reached.
                                    pageNum = pageNum - 1;
                                    ToastUtil.showToast(PartnerExpandActivity.this, "--已经到底了--");
                                }
                            } else if (dataObject.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerExpandActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            } else if (dataObject.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerExpandActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PartnerExpandActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure also rolls back the page number, so the same page
                            // can be requested again.
                            pageNum = pageNum - 1;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        LoadingUtils.dismiss();
                        // A network failure rolls back the page number the same way as a status
                        // error.
                        pageNum = pageNum - 1;
                        Log.i("getExpandListM", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void initAdapter() {
        // The adapter receives the three totals together with mList. The item click listener is
        // attached but does nothing.
        mAdapter = new PartnerExpandAdapter(this, mList, allNum, allMoney, todayMoney);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PartnerExpandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }


    /**
     * 默认监听事件
     *
     * @param v
     */
    @Click(R.id.back_img_partnerExpandAt)
    void myClick(View v) {
        // Only the back image is handled; any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.back_img_partnerExpandAt:
                finish();
                break;
        }
    }
}
