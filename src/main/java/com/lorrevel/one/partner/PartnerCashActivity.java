/*
 * Shows the withdrawal records of one partner, whose id comes from the launching intent, with the
 * stored user's credentials. The generated subclass PartnerCashActivity_ binds the views and calls
 * initView. initView stops early when no id is given; otherwise it shows a loading dialog, sets up
 * pull-to-refresh and calls getData. getData builds a new adapter from the response's data array.
 * getMore is written to append a page through mAdapter.update, so it needs an adapter from an
 * earlier getData.
 */
package com.lorrevel.one.partner;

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
import com.lorrevel.one.adapter.PartnerCashRecordAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerCashBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

@EActivity(R.layout.activity_partner_cash)
public class PartnerCashActivity extends AppCompatActivity {
    @ViewById(R.id.rv_partnerCashAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_partnerCashAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.txt_partnerCashAt_empty)
    TextView tEmpty;

    private PartnerCashRecordAdapter mAdapter;
    private String userid;
    private String token;
    /**
     * Page counter sent by getMore; a pull-to-refresh sets it back to 1, and getMore lowers it by
     * one when a page comes back empty or fails.
     */
    private int pageNum = 1;
    private int id;
    private LinearLayoutManager linearLayoutManager;
    /**
     * mList holds the rows getData loaded for the adapter; nList holds only the last page that
     * getMore received.
     */
    private List<PartnerCashBean> mList = new ArrayList<>();
    private List<PartnerCashBean> nList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);

            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // getInt returns 0 when the "id" extra is missing, and that case closes the screen before
        // any request goes out; the call assumes the intent carries extras.
        id = getIntent().getExtras().getInt("id");
        if (id == 0) {
            finish();
            return;
        }

        // The loading dialog is dismissed in getData's onSuccess or onFailure.
        LoadingUtils.showLoading(this, "");

        // The spinner stops after 400 ms whatever the network does, while the loading dialog is
        // not shown again for a refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getData();
                refreshlayout.finishRefresh(400);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.VERTICAL));
        getData();
    }

    @Click(R.id.back_img_partnerCashAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_partnerCashAt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same fields as getData plus pageNum, and reads the page from data.result_list
     * instead of data itself.
     */
    private void getMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("partnerId", id + "")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.partnerWithdrawsListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getExpandGetCashM", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getExpandGetCashM", json);
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    int status = jsonObj.optInt("status");
                    Toast mToast;
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObj.optJSONObject("data").optJSONArray("result_list");
                        // Depends on data holding an object with a result_list array; the rows are
                        // handed to mAdapter, so getData must have built an adapter before this
                        // point.
                        if (array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), PartnerCashBean.class);
                            mAdapter.update(nList);
                        } else {
                            // Steps the counter back by one, so after an empty page pageNum again
                            // names the last page that returned rows.
                            pageNum = pageNum - 1;
                            mToast = Toast.makeText(PartnerCashActivity.this, "-\u5df2\u7ecf\u5230\u5e95\u4e86-", Toast.LENGTH_SHORT);
                            mToast.show();
                        }

                    } else {
                        pageNum = pageNum - 1;
                        mToast = Toast.makeText(PartnerCashActivity.this, "\u5df2\u7ecf\u5230\u5e95\u4e86", Toast.LENGTH_SHORT);
                        mToast.show();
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
     * Sends no page number and reads data directly as an array.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("partnerId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.partnerWithdrawsListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Both outcomes dismiss the dialog that initView showed, so it never stays on
                // screen after a reply.
                LoadingUtils.dismissLoading();
                Log.i("getExpandGetCash", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismissLoading();
                Log.i("getExpandGetCash", json);

                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String msg = jsonObj.optString("msg");
                    int status = jsonObj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObj.optJSONArray("data");
                        // Only a non-empty array rebuilds the adapter; an empty one leaves any
                        // rows already shown in place and just shows the empty label.
                        if (array != null && array.length() > 0) {
                            mList = JsonUtils.fromJsonArray(array.toString(), PartnerCashBean.class);
                            initAdapter();
                            // The null checks let the callback stop quietly when the empty label
                            // is not bound, for example when the layout has no such view.
                            if (tEmpty == null) {
                                return;
                            }
                            tEmpty.setVisibility(View.GONE);
                        } else {
                            if (tEmpty == null) {
                                return;
                            }
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tEmpty != null) {
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                        // The server's msg is shown as is; optString gives an empty string when
                        // the field is missing.
                        Toast.makeText(PartnerCashActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * A new adapter is built on each load over the current mList; this is the adapter that getMore
     * later updates.
     */
    private void initAdapter() {
        mAdapter = new PartnerCashRecordAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

}
