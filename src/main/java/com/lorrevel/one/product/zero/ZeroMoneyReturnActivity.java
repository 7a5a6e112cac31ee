/*
 * Lists an order's cash-back installments and lets the user claim the current one.
 * AndroidAnnotations generates a subclass that inflates the layout and binds the @ViewById fields
 * before calling initView. initView reads the credentials and orderNo, sets up pull-to-refresh and
 * the list, and calls getData. getData keeps the order totals, builds one placeholder row per
 * installment and parses the received records into nList. initAdapter then gives each row a status
 * relative to cDate and binds a new ZeroReturnMoneyAdapter. Tapping a claimable row calls
 * getMoney, whose success reloads everything through getData.
 */
package com.lorrevel.one.product.zero;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.graphics.Color;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZeroReturnMoneyAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MoneyBack1Bean;
import com.lorrevel.one.bean.MoneyBackBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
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
 * @包名 com.lorrevel.one.product.zero
 * @描述 返现领取activity（查看记录）
 */
@EActivity(R.layout.activity_zero_money_return)
public class ZeroMoneyReturnActivity extends AppCompatActivity {
    /**
     * Bound by the generated subclass, so these are still null inside onCreate and usable from
     * initView on.
     */
    @ViewById(R.id.rv_zeroMoneyReturn_show)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_zeroMoneyReturn_show)
    SmartRefreshLayout reFreshLayout;       //刷新

    private LinearLayoutManager linearLayoutManager;
    private ZeroReturnMoneyAdapter adapter;

    private String orderNo;                 //订单号
    /**
     * aDate also sets how many rows the list has; cDate is the 1-based installment index that
     * initAdapter compares with row numbers.
     */
    private int aDate;                      //总个数
    private int cDate;                      //当前期数
    private double payAmount;                //订单总金额
    private double receiveAmount;            //已返金额
    /**
     * Copied into every row as cDay; the click handler treats a value above zero as "claimable
     * today".
     */
    private double succMoney;               //当天可领金额

    private List<MoneyBackBean> mList;
    private List<MoneyBack1Bean> nList = new ArrayList<>();      //已领取


    private String token;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs after view binding because it uses both bound views.
     */
    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置状态栏白色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);    //白色
        }

        SharedPreferences sp = ZeroMoneyReturnActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Requires an "orderNo" extra; all requests of this screen post it.
        orderNo = this.getIntent().getExtras().getString("orderNo");

        // The indicator is closed after 400 ms, whether or not the new request has returned.
        reFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据
                getData();
                refreshlayout.finishRefresh(400);
            }
        });


        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }

    /**
     * Subtracts through decimal strings, so 0.3 minus 0.1 gives 0.2 rather than the
     * 0.19999999999999998 plain double subtraction yields.
     */
    private double sub(Double a, Double b) {
        BigDecimal a1 = new BigDecimal(a.toString());
        BigDecimal b1 = new BigDecimal(b.toString());
        return a1.subtract(b1).doubleValue();
    }

    /**
     * Posts token, userId and orderNo to the record endpoint and rebuilds the whole list on
     * success; every failure status shows a toast and leaves the current list as it is.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", this.token)
                .add("userId", this.userid)
                .add("orderNo", this.orderNo)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.receiveRecordByOrderNoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                // Closes the indicator shown by the row click before getMoney; getMoney's success
                // also comes back here through its reload.
                LoadingUtils.dismissLoading();
                Log.i("getZeroMoneyRecord", result);
                try {
                    JSONObject response = new JSONObject(result);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = response.optJSONObject("data");
                        payAmount = data.optDouble("payAmount");
                        receiveAmount = data.optDouble("receiveAmount");
                        aDate = data.optInt("installmentCount");
                        cDate = data.optInt("installmentIndex");
                        succMoney = data.optDouble("succMoney");

                        JSONArray jsonArray = data.optJSONArray("receiveRecord");

                        // A fresh list on every load, so a refresh replaces all rows instead of
                        // appending to them.
                        mList = new ArrayList<>();
                        for (int i = 0; i < aDate; i++) {
                            MoneyBackBean back = new MoneyBackBean();
                            back.setcTime(1);
                            back.setOrderNo(orderNo);
                            back.setStatus(2);
                            // Each row gets an equal share: payAmount 90 with aDate 3 gives 30.0
                            // per row. When aDate is 0 the loop body never runs, so no division
                            // happens and the list stays empty.
                            back.setrMoney(payAmount / aDate);
                            back.setOrderMoney(payAmount);
                            back.setcDay(succMoney);
                            mList.add(back);
                        }

                        // Only nList's size is used afterwards, as the claimed count passed to the
                        // adapter.
                        nList = JsonUtils.fromJsonArray(jsonArray.toString(), MoneyBack1Bean.class);
                        initAdapter();
                    } else if (response.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroMoneyReturnActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (response.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroMoneyReturnActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroMoneyReturnActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ZeroMoneyReturnActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getZeroMoneyRecord", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onFinish() {
            }
        });

    }

    private void initAdapter() {

        // Rows are numbered from 1 to match cDate. With aDate 4 and cDate 2, row 1 gets status 1
        // (claimed), row 2 gets status 0 (claimable) and rows 3 and 4 get status 2 (not yet due).
        // cDate 0 leaves every row at 2, and a cDate above aDate marks every row as 1.
        for (int i = 1; i < aDate + 1; i++) {
            if (i < cDate) {  //这是已领取且不是最后一个
                mList.get(i - 1).setStatus(1);
            } else if (i == cDate) { //可领取
                mList.get(i - 1).setStatus(0);
            } else {
                mList.get(i - 1).setStatus(2);
            }
        }

        // The adapter also receives the unreturned amount and the claimed and remaining counts:
        // payAmount 90 and receiveAmount 30 give 60.0; aDate 4 with 1 record gives 1 and 3.
        adapter = new ZeroReturnMoneyAdapter(this, mList, sub(payAmount, receiveAmount), nList.size(), aDate - nList.size());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZeroReturnMoneyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is read one lower, so position 1 maps to mList index 0. A
                // status-0 row whose cDay is zero or less gets the same "not yet time" message as
                // a status-2 row.
                if (mList.get(position - 1).getStatus() == 0 && mList.get(position - 1).getcDay() > 0) {         //可领取
                    LoadingUtils.showLoading(ZeroMoneyReturnActivity.this, "领取中…");
                    getMoney();

                } else if (mList.get(position - 1).getStatus() == 0 && mList.get(position - 1).getcDay() <= 0) {
                    Toast.makeText(ZeroMoneyReturnActivity.this, "未到领取时间", Toast.LENGTH_SHORT).show();
                } else if (mList.get(position - 1).getStatus() == 1) {         //已领取
                    Toast.makeText(ZeroMoneyReturnActivity.this, "已领取返还金额", Toast.LENGTH_SHORT).show();
                } else if (mList.get(position - 1).getStatus() == 2) {         //未到领取时间
                    Toast.makeText(ZeroMoneyReturnActivity.this, "未到领取时间", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The generated subclass routes clicks on the back image here.
     */
    @Click({R.id.back_img_zeroMoneyReturnAt})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zeroMoneyReturnAt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the same three fields to the daily claim endpoint. On success it shows the server's
     * msg and reloads through getData so the statuses follow the server. A JSON parse error also
     * triggers a reload, while a failure status only shows a toast.
     */
    private void getMoney() {
        FormBody body = new FormBody.Builder()
                .add("token", this.token)
                .add("userId", this.userid)
                .add("orderNo", this.orderNo)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.receiveMoneyForDayPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getZeroMoney", result);
                try {
                    JSONObject response = new JSONObject(result);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        response.optJSONObject("data");
                        Toast.makeText(ZeroMoneyReturnActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        getData();            //刷新数据
                    } else if (response.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroMoneyReturnActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (response.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroMoneyReturnActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroMoneyReturnActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ZeroMoneyReturnActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    getData();            //刷新数据
                }
            }

            @Override
            public void onFailure() {
                Log.i("getZeroMoney", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
