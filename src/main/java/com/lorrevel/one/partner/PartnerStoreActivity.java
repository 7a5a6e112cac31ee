/*
 * Shows a city partner's store activation totals and a paged list of activated stores. initView
 * reads the saved user id and token and the partner id from the launching intent. initData then
 * fetches the totals and, only when that succeeds, calls getData for page 1. getData builds the
 * adapter from that page plus the totals. Pull-up loading goes through initDataMore and the shared
 * pageNum counter, while pull-down refresh reruns the whole chain. userId, token, id and the three
 * totals are set before any list request, and every later request and adapter build reads them.
 */
package com.lorrevel.one.partner;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PartnerStoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerStoreActivateBean;
import com.lorrevel.one.utils.HttpUtils;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate sets no layout itself. Opened as PartnerStoreActivity_, the subclass inflates this
 * layout, binds the fields below and then calls initView, so they are non-null there.
 */
@EActivity(R.layout.activity_partner_store)
public class PartnerStoreActivity extends AppCompatActivity {
    @ViewById(R.id.refresh_partnerStoreAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.rv_partnerStoreAt)
    RecyclerView mRecyclerView;

    /**
     * Read once in initView from the "user" preferences. A missing key gives an empty string,
     * which is still posted as is.
     */
    private String userId, token;
    /**
     * Totals from the summary response, kept so that every rebuilt adapter gets them together with
     * the list.
     */
    private double todayMoney, allMoney;
    private int id, allNum;
    /**
     * mList holds page 1 and is the list the adapter is built from. nList only holds the latest
     * extra page before it is handed to the adapter.
     */
    private List<PartnerStoreActivateBean> mList = new ArrayList<>();
    private List<PartnerStoreActivateBean> nList = new ArrayList<>();
    private PartnerStoreAdapter mAdapter;

    /**
     * Number of the last page asked for by pull-up; 1 means only the first page is shown. Example:
     * after two successful pull-ups it is 3, and a pull-up that returns nothing moves it to 4 and
     * then back to 3, so the next pull asks for 4 again.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {

        // On API 23 and up, the light-status-bar flag turns the status bar icons dark, so a white
        // bar stays readable. Older versions cannot change the icon colour, so they get a gray bar
        // instead.
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);

        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // Bundle.getInt returns 0 for an absent key, so a missing or zero partner id closes the
        // screen before any listener or request is set up.
        id = getIntent().getExtras().getInt("id");
        if (id == 0) {
            finish();
            return;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and also refetches the totals, because initData
                // calls getData, which replaces the adapter.
                pageNum = 1;
                initData();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; an empty or failed page steps it back
                // in initDataMore.
                if (mAdapter != null) {
                    // Runs only after a first-page response has built an adapter, so
                    // mAdapter.update in initDataMore has a target.
                    pageNum = pageNum + 1;
                    initDataMore();
                }
                // The footer closes after a fixed 800 ms, whether or not the request has returned.
                refreshLayout.finishLoadmore(800);
            }
        });
        // Reaching the bottom does not load by itself; a new page is fetched only on an explicit
        // pull-up.
        refreshLayout.setEnableAutoLoadmore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The dialog is dismissed by the list callbacks in getData or initDataMore, or by
        // initData when it fails.
        LoadingUtils.show(this, "加载中……");
        initData();
    }

    /**
     * Posts the user id, token and partner id to the summary endpoint. On success it stores the
     * totals and calls getData, so the list is never built before the totals are known. Every
     * other status, and unparseable JSON, dismisses the loading dialog and shows a toast. A
     * network failure dismisses it and only logs.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId", "" + id)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerStoreActivationInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getStoreInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreInfo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // The status is matched against the app-wide codes. localFail shows the
                    // server's msg, dataStateFail shows a generic server-error text, and any other
                    // value counts as an unknown error.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // With org.json, optDouble gives NaN and optInt gives 0 when a key is
                        // missing, and those values are passed on to the adapter.
                        allMoney = jsonObject1.optDouble("storeActivationMoney");
                        allNum = jsonObject1.optInt("storeTotalNumber");
                        todayMoney = jsonObject1.optDouble("storeActivationTodayMoney");
                        getData();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(PartnerStoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(PartnerStoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismiss();
                        Toast.makeText(PartnerStoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingUtils.dismiss();
                    Toast.makeText(PartnerStoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Always asks for page 1, whatever pageNum holds, and dismisses the dialog first on every
     * response. On success it replaces mList and builds a fresh adapter. An error status only
     * shows a toast and keeps any earlier adapter.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("pageNum", "1")
                .add("partnerId", "" + id)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerStoreActivationListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getStoreList", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("getStoreList", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonList(jsonArray.toString(), PartnerStoreActivateBean.class);
                            initAdapter();
                        } else {
                            // An empty or missing data array still builds an adapter over an empty
                            // list, so the totals reach the adapter and pull-up loading becomes
                            // possible.
                            mList.clear();
                            initAdapter();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PartnerStoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PartnerStoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PartnerStoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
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
     * Posts the current pageNum and passes a non-empty page to the existing adapter through
     * update. Every path that adds nothing (network failure, error status or bad JSON) lowers
     * pageNum, so the next pull-up asks for the same page again.
     */
    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("pageNum", "" + pageNum)
                .add("partnerId", "" + id)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerStoreActivationListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                pageNum = pageNum - 1;
                Log.i("getStoreListM", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("getStoreListM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonList(jsonArray.toString(), PartnerStoreActivateBean.class);
                            mAdapter.update(nList);
                        } else {
                            // no more pages: step back to the last loaded page
                            pageNum = pageNum - 1;
                            ToastUtil.showToast(PartnerStoreActivity.this, "--已经到底了--");
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        pageNum = pageNum - 1;
                        Toast.makeText(PartnerStoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        pageNum = pageNum - 1;
                        Toast.makeText(PartnerStoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        pageNum = pageNum - 1;
                        Toast.makeText(PartnerStoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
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

    /**
     * Each first-page response makes a new adapter over mList and the three totals, replacing the
     * previous one.
     */
    private void initAdapter() {
        mAdapter = new PartnerStoreAdapter(this, mList, allNum, allMoney, todayMoney);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Attached to the back image by PartnerStoreActivity_; it only closes the screen.
     */
    @org.androidannotations.annotations.Click(R.id.back_img_partnerStoreAt)
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_partnerStoreAt:
                finish();
                break;
        }
    }

}
