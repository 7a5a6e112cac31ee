/*
 * Shows scan-payment figures for one store under a partner, opened with the int extras "id"
 * (store) and "pId" (partner) and the string "name". initView sets the title from name, wires
 * refresh and load-more, and starts initData. initData posts the store summary, keeps its total
 * money, today's order count and today's money, and on success chains into getData for page 1.
 * getData builds a new adapter from those figures and the rows, and initDataMore passes later
 * pages to that adapter. pageNum, mAdapter and the summary fields are shared across these
 * asynchronous callbacks.
 */
package com.lorrevel.one.partner;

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
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PartnerCodeMoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerCodeMoreBean;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to the activity_partner_code_more layout. PartnerCodeActivity's item click starts it as
 * PartnerCodeMoreActivity_, which binds the views.
 */
@EActivity(R.layout.activity_partner_code_more)
public class PartnerCodeMoreActivity extends AppCompatActivity {

    @ViewById(R.id.tvName_partnerCodeMoreAt)
    TextView tvName;
    @ViewById(R.id.rv_partnerCodeMoreAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_partnerCodeMoreAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Read in initView from the "user" preferences and sent with every request.
     */
    private String userId, token;
    private PartnerCodeMoreAdapter mAdapter;
    /**
     * First-page rows, replaced by getData and handed to each new adapter.
     */
    private List<PartnerCodeMoreBean> mList = new ArrayList<>();
    /**
     * Holds only the latest page from initDataMore, before it goes to mAdapter.update.
     */
    private List<PartnerCodeMoreBean> nList = new ArrayList<>();
    /**
     * Page last asked for by load-more. It is reset to 1 on refresh, and getData always sends "1"
     * instead.
     */
    private int pageNum = 1;
    /**
     * id is the store id and pId the partner id, both from the intent. allNum is today's order
     * count from the summary.
     */
    private int allNum, id, pId;
    /**
     * Figures from the store summary response, passed to each newly built adapter.
     */
    private double allMoney, todayMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs after the views are bound. Unlike PartnerCodeActivity it never finishes itself: with no
     * extras, or a store id of 0, it returns early and the screen stays open with no request made.
     * A 0 id also shows a toast. The refresh listeners are set before this check.
     */
    @AfterViews
    void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置白底黑字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(PartnerCodeMoreActivity.this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {//其他设备设置灰色底色
            StatusBarUtil.setColor(PartnerCodeMoreActivity.this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reruns the summary request and then page 1, so the figures and rows
                // are reloaded together.
                pageNum = 1;
                initData();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request so initDataMore sends the next page. It is
                // stepped back when that page is empty or the request fails.
                if (mAdapter != null) {
                    pageNum = pageNum + 1;
                    initDataMore();
                }
                // Load-more before the first list arrives only closes the indicator, on a fixed
                // delay.
                refreshLayout.finishLoadmore(800);
            }
        });

        // getInt gives 0 for an absent key, so 0 is taken to mean the store could not be
        // identified.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            // The partner id is sent with every request; it is not checked for 0.
            pId = bundle.getInt("pId");
            String name = bundle.getString("name");
            if (id == 0) {
                Toast.makeText(PartnerCodeMoreActivity.this, "店铺信息获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            tvName.setText(name);
        } else {
            return;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(PartnerCodeMoreActivity.this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(PartnerCodeMoreActivity.this, DividerItemDecoration.VERTICAL));

        // This dialog is dismissed by the list callbacks, or by the summary request when it fails.
        LoadingUtils.showLoading(PartnerCodeMoreActivity.this, "加载中……");
        initData();
    }

    /**
     * Fetches the store's summary. Only a success status continues to getData, which is also what
     * closes the dialog in that case.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("storeId", "" + id)
                .add("partnerId", "" + pId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerOneStoreScanPayPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        Log.i("getScanOne", "onFailure");
                    }

                    @Override
                    public void onSuccess(String successString) {
                        Log.i("getScanOne", successString);
                        try {
                            JSONObject obj = new JSONObject(successString);
                            String msg = obj.optString("msg");
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONObject dataObj = obj.optJSONObject("data");
                                // optDouble gives NaN and optInt gives 0 when a key is missing
                                // from data.
                                allMoney = dataObj.optDouble("totalOrderMoney");
                                allNum = dataObj.optInt("todayOrderNumber");
                                todayMoney = dataObj.optDouble("todayOrderMoney");
                                getData();
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerCodeMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();//出现异常
                            } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerCodeMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();//出现异常
                            } else {
                                Toast.makeText(PartnerCodeMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();//未知错误
                            }
                            // This runs after the toast branches, and closes the dialog for any
                            // non-success status, because getData is not reached.
                            if (obj.optInt("status") != MyApplication.dataStateSucc) {
                                LoadingUtils.dismissLoading();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable body closes the dialog too, and loads no list.
                            LoadingUtils.dismissLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Loads page 1 for this store and partner and builds a fresh adapter. It runs only after a
     * successful summary.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("storeId", "" + id)
                .add("partnerId", "" + pId)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerOneStoreScanPayListPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeStore", "onFailure");
                    }

                    @Override
                    public void onSuccess(String successString) {
                        // Closed before parsing, so any response that arrives removes the dialog.
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeStore", successString);
                        try {
                            JSONObject obj = new JSONObject(successString);
                            String msg = obj.optString("msg");
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray dataArray = obj.optJSONArray("data");
                                // An empty or missing data array still builds an adapter over the
                                // cleared mList, so the summary figures are shown without rows.
                                if (dataArray != null && dataArray.length() > 0) {
                                    mList = JsonUtils.fromJsonArray(dataArray.toString(), PartnerCodeMoreBean.class);
                                    initAdapter();
                                } else {
                                    mList.clear();
                                    initAdapter();
                                }
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerCodeMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();//出现异常
                            } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerCodeMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();//出现异常
                            } else {
                                Toast.makeText(PartnerCodeMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();//未知错误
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
     * Requests the page in pageNum, which the caller has already raised, and hands new rows to the
     * existing adapter. Every path except a non-empty success page lowers pageNum again: an empty
     * page, each error status, a non-JSON body and a failed request. A retry therefore asks for
     * the same page. For example, pageNum 1 becomes 2 on load-more, the server answers
     * dataStateFail, and pageNum returns to 1.
     */
    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("storeId", "" + id)
                .add("pageNum", "" + pageNum)
                .add("partnerId", "" + pId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerOneStoreScanPayListPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        // A failed request rolls the page back, so the next load-more retries it.
                        pageNum = pageNum - 1;
                        Log.i("getCodeStoreM", "onFailure");
                    }

                    @Override
                    public void onSuccess(String successString) {
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeStoreM", successString);
                        try {
                            JSONObject obj = new JSONObject(successString);
                            String msg = obj.optString("msg");
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray dataArray = obj.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(dataArray.toString(), PartnerCodeMoreBean.class);
                                    // nList is only this page; how it joins the shown rows depends
                                    // on PartnerCodeMoreAdapter.update.
                                    mAdapter.update(nList);
                                } else {
                                    pageNum = pageNum - 1;
                                    ToastUtil.showToast(PartnerCodeMoreActivity.this, "--已经到底了--");//没有下一页了
                                }
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                pageNum = pageNum - 1;
                                Toast.makeText(PartnerCodeMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();//出现异常
                            } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                                pageNum = pageNum - 1;
                                Toast.makeText(PartnerCodeMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();//出现异常
                            } else {
                                pageNum = pageNum - 1;
                                Toast.makeText(PartnerCodeMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();//未知错误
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
     * Builds a new adapter from mList and the summary figures each time getData succeeds,
     * replacing any previous one. The click listener set here does nothing, so rows open no
     * further screen.
     */
    private void initAdapter() {
        mAdapter = new PartnerCodeMoreAdapter(PartnerCodeMoreActivity.this, mList, allNum, allMoney, todayMoney);
        mRecyclerView.setAdapter(mAdapter);//RecyclerView适配器
        mAdapter.setOnItemClickListener(new PartnerCodeMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Handles the back image; PartnerCodeMoreActivity_ routes its clicks here.
     */
    @Click({R.id.back_img_partnerCodeMoreAt})
    void myClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_partnerCodeMoreAt://返回键
                finish();
                break;
        }
    }
}
