/*
 * Shows scan-payment records for one city partner, whose id arrives as the int extra "id".
 * initView reads the stored user id and token, wires pull-to-refresh and load-more, shows a
 * loading dialog and calls initData. initData posts the summary request; on success it stores
 * total money, today's count and today's money in fields, then chains into getData. getData
 * fetches page 1 of the list and builds a fresh adapter from the rows and those summary fields.
 * Load-more goes through initDataMore, which passes later pages to the existing adapter and lowers
 * pageNum again whenever no new rows arrive. All of these asynchronous callbacks share the same
 * fields: credentials, id, pageNum, the lists, the adapter and the summary values.
 */
package com.lorrevel.one.partner;

import android.content.Intent;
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
import com.lorrevel.one.adapter.PartnerCodeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerCodeBean;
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

@EActivity(R.layout.activity_partner_code)
public class PartnerCodeActivity extends AppCompatActivity {

    @ViewById(R.id.rv_partnerCodeAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_partnerCodeAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Read once in initView from the "user" preferences and added to every request body below.
     */
    private String userId, token;
    private PartnerCodeAdapter mAdapter;
    /**
     * Rows of the first page, replaced by getData and handed to each new adapter. The item click
     * listener also indexes this list, at position - 1.
     */
    private List<PartnerCodeBean> mList = new ArrayList<>();
    /**
     * Holds only the latest page parsed by initDataMore, just before it goes to mAdapter.update.
     */
    private List<PartnerCodeBean> nList = new ArrayList<>();
    /**
     * Page last asked for by load-more. It starts at 1 and is reset to 1 on refresh; getData
     * ignores it and always sends "1".
     */
    private int pageNum = 1;
    /**
     * id is the partner id from the intent extras. allNum is the scanTodayNumber count from the
     * summary response and is passed to the adapter.
     */
    private int allNum, id;
    /**
     * Summary figures from the last successful summary response. They keep their old values if a
     * later summary request fails.
     */
    private double allMoney, todayMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View setup is left to initView, which needs the bound views.
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs once the layout views are bound. It sets the status bar, loads the credentials, reads
     * the partner id, wires refresh and load-more, then starts the first load. An id of 0 ends the
     * activity before any listener is set or request is made.
     */
    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M) on, so older devices take the
        // gray branch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置白底黑字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(PartnerCodeActivity.this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {//其他设备设置灰色底色
            StatusBarUtil.setColor(PartnerCodeActivity.this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Bundle.getInt returns 0 for an absent key, so 0 doubles as the no-partner marker checked
        // next.
        id = getIntent().getExtras().getInt("id");
        if (id == 0) {
            finish();
            return;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reruns the whole chain, summary first and then page 1, so the totals
                // passed to the adapter are refreshed as well as the rows.
                pageNum = 1;
                initData();
                // The indicator is closed after a fixed delay, without waiting for either
                // response.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mAdapter == null) {
                    // No list was loaded yet, so the whole load is tried again.
                    initData();
                    refreshLayout.finishLoadmore(800);
                    return;
                }
                // Incremented before the request so initDataMore sends the next page. It is
                // stepped back when that page comes back empty or the request fails.
                pageNum = pageNum + 1;
                initDataMore();
                // The indicator closes on a timer whether or not the page request has returned.
                refreshLayout.finishLoadmore(800);
            }
        });

        // A vertical list with a divider line between rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PartnerCodeActivity.this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(PartnerCodeActivity.this, DividerItemDecoration.VERTICAL));

        // This dialog is dismissed by the list callbacks, or by the summary request when it fails.
        LoadingUtils.showLoading(PartnerCodeActivity.this, "加载中……");
        initData();
    }

    /**
     * Fetches the partner's scan-payment summary. Only a success status leads on to getData, so
     * the list is loaded only after fresh totals are stored.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId", "" + id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerScanPayInfoPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        Log.i("getCityPartnerExpand", "onFailure");
                    }

                    @Override
                    public void onSuccess(String successString) {
                        Log.i("getCityPartnerExpand", successString);
                        try {
                            JSONObject obj = new JSONObject(successString);
                            String msg = obj.optString("msg");
                            // For any status other than success, the dialog is closed here,
                            // because getData would otherwise close it and is not reached.
                            if (obj.optInt("status") != MyApplication.dataStateSucc) {
                                LoadingUtils.dismissLoading();
                            }
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONObject dataObj = obj.optJSONObject("data");
                                // optDouble yields NaN and optInt yields 0 when a key is absent
                                // from data.
                                allMoney = dataObj.optDouble("scanMoney");
                                allNum = dataObj.optInt("scanTodayNumber");
                                todayMoney = dataObj.optDouble("scanTodayMoney");
                                getData();
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerCodeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();//出现异常
                            } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerCodeActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();//出现异常
                            } else {
                                Toast.makeText(PartnerCodeActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();//未知错误
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON also closes the dialog and leaves the
                            // current list as it was.
                            LoadingUtils.dismissLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Loads page 1 of the scan-payment list for this partner and rebuilds the adapter from it. It
     * runs only from a successful initData.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("pageNum", "1")
                .add("partnerId", "" + id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerScanPayListPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeList", "onFailure");
                    }

                    @Override
                    public void onSuccess(String successString) {
                        // Closed before parsing, so any response that arrives removes the dialog,
                        // including error statuses and unparsable bodies.
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeList", successString);
                        try {
                            JSONObject obj = new JSONObject(successString);
                            String msg = obj.optString("msg");
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray dataArray = obj.optJSONArray("data");
                                // An empty or missing data array still builds an adapter over the
                                // cleared mList, so the summary values reach the screen even with
                                // no rows.
                                if (dataArray != null && dataArray.length() > 0) {
                                    mList = JsonUtils.fromJsonArray(dataArray.toString(), PartnerCodeBean.class);
                                    initAdapter();
                                } else {
                                    mList.clear();
                                    initAdapter();
                                }
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerCodeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();//出现异常
                            } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerCodeActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();//出现异常
                            } else {
                                Toast.makeText(PartnerCodeActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();//未知错误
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
     * Requests the page held in pageNum, which the load-more listener has already raised, and
     * hands its rows to the existing adapter. This needs mAdapter to exist, and the listener only
     * calls it once it does. Each outcome that shows no new rows lowers pageNum again, so the next
     * load-more asks for the same page. For example, pageNum 2 becomes 3 on load-more, and an
     * empty page 3 sets it back to 2.
     */
    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId", "" + id)
                .add("pageNum", "" + pageNum)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerScanPayListPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeListM", "onFailure");
                        // A failed request rolls the page back, so the next load-more asks for the
                        // same page again.
                        pageNum = pageNum - 1;
                    }

                    @Override
                    public void onSuccess(String successString) {
                        LoadingUtils.dismissLoading();
                        Log.i("getCodeListM", successString);
                        try {
                            JSONObject obj = new JSONObject(successString);
                            String msg = obj.optString("msg");
                            // This rolls the page back for every status but success; the success
                            // branch below rolls back on its own when the page is empty.
                            if (obj.optInt("status") != MyApplication.dataStateSucc) {
                                pageNum = pageNum - 1;
                            }
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray dataArray = obj.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(dataArray.toString(), PartnerCodeBean.class);
                                    // nList holds just this page; what happens to the rows already
                                    // shown is left to PartnerCodeAdapter.update.
                                    mAdapter.update(nList);
                                } else {
                                    pageNum = pageNum - 1;
                                    ToastUtil.showToast(PartnerCodeActivity.this, "--已经到底了--");//没有下一页了
                                }
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(PartnerCodeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();//出现异常
                            } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(PartnerCodeActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();//出现异常
                            } else {
                                Toast.makeText(PartnerCodeActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();//未知错误
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed counts as no new rows and is rolled
                            // back the same way.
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
     * Builds a new adapter from mList and the current summary fields and attaches it, replacing
     * any previous adapter and its click listener.
     */
    private void initAdapter() {
        mAdapter = new PartnerCodeAdapter(PartnerCodeActivity.this, mList, allNum, allMoney, todayMoney);
        mRecyclerView.setAdapter(mAdapter);//RecyclerView适配器
        mAdapter.setOnItemClickListener(new PartnerCodeAdapter.CodeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is ignored, and later positions map to mList at position - 1. For
                // example, position 3 opens the store at mList index 2.
                if (position == 0) return;
                Intent intent = new Intent(PartnerCodeActivity.this, PartnerCodeMoreActivity_.class);
                Bundle bundle = new Bundle();
                // The store id, the store name and this partner id are read by
                // PartnerCodeMoreActivity as "id", "name" and "pId".
                bundle.putInt("id", mList.get(position - 1).getStoreId());
                bundle.putString("name", mList.get(position - 1).getName());
                bundle.putInt("pId", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the back image; PartnerCodeActivity_ routes that view's clicks here.
     */
    @Click({R.id.back_img_partnerCodeAt})
    void myClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_partnerCodeAt://返回键
                finish();
                break;
        }
    }
}
