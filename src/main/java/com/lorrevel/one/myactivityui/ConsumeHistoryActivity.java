/*
 * Shows the user's orders of one fixed status with pull-to-refresh and load-more paging, using
 * credentials from the "user" preferences. getData asks for page 1 and rebuilds the adapter over
 * tList, and getDataMore asks for the current page and appends it. The page counter rolls back
 * when a later page fails or comes back non-successful. The activity is registered on the default
 * EventBus from initView to onDestroy, so a FirstEvent with message 0 reloads the first page.
 */
package com.lorrevel.one.myactivityui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.OrderListAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyOrderBean;
import com.lorrevel.one.bean.TestBean;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的——消费记录
 */
@EActivity(R.layout.activity_consume_history)
public class ConsumeHistoryActivity extends AppCompatActivity {

    @ViewById(R.id.lv_orderSuccess)
    ListView listView;
    @ViewById(R.id.refresh_consumeHistoryActivity)
    SmartRefreshLayout refreshlayout;

    private OrderListAdapter adapter;
    private List<MyOrderBean> mList = new ArrayList<>();
    /**
     * Order groups parsed as TestBean from the data array. This is the list the adapter shows.
     */
    private List<TestBean> tList = new ArrayList<>();
    /**
     * Holds the last page number requested. Load-more advances it before sending and rolls it back
     * on a failure or a non-success status.
     */
    private int page = 1;
    private String userid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {

        // These credentials are cached here for every request.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        // The isRegistered check keeps a second initView call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
                // The spinners close after fixed delays, 1200 ms here and 1000 ms for load-more,
                // whatever the response timing.
                refreshlayout.finishRefresh(1200);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // getDataMore rolls the page back on a failure or a non-success status.
                page = page + 1;
                getDataMore(page);
                refreshlayout.finishLoadmore(1000);
            }
        });

        // Loads the first page once the views and credentials are ready.
        getData();


    }

    /**
     * The adapter posts FirstEvent(0) after an order is deleted, cancelled or received; the first
     * page is loaded again.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Any other message value is ignored.
        if (event.getMsg() == 0) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in initView, so the bus keeps no reference to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The adapter is built over tList, the order groups, not over mList.
     */
    private void initAdapter() {
        adapter = new OrderListAdapter(ConsumeHistoryActivity.this, tList);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // The status value is fixed, so this screen lists orders of that one status only. The page
        // is always 1.
        FormBody fr = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), fr, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("success", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("success", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success tList is replaced and a new adapter is bound. Any other status
                    // leaves the current list as it is and shows a no-records toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            JSONArray array = object.optJSONArray("list");
                            mList = JsonUtils.fromJsonArray(array.toString(), MyOrderBean.class);
                        }
                        Log.i("hahaha", "" + tList.size());
                        initAdapter();
                    } else {
                        Toast.makeText(ConsumeHistoryActivity.this, "暂时没有消费记录", Toast.LENGTH_SHORT).show();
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
     * Sends the same request as getData, but with the given page number.
     */
    private void getDataMore(int page) {
        FormBody fr = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", "" + page)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), fr, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("successMore", "onFailure");
                // Rolls back the advance from onLoadmore. For example, if page 2 fails, page goes
                // back to 1, so the next pull asks for page 2 again.
                ConsumeHistoryActivity.this.page = ConsumeHistoryActivity.this.page - 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("successMore", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            JSONArray array = object.optJSONArray("list");
                            mList = JsonUtils.fromJsonArray(array.toString(), MyOrderBean.class);
                        }
                        // With no adapter yet, because the first load failed or returned no
                        // records, this page is shown on its own; otherwise it is appended.
                        if (adapter == null) {
                            initAdapter();
                        } else {
                            adapter.addOrders(tList);
                        }
                    } else {
                        // A non-success status is read as no more records. The page rolls back and
                        // the toast says loading is complete.
                        ConsumeHistoryActivity.this.page = ConsumeHistoryActivity.this.page - 1;
                        Log.i("success", "加载" + ConsumeHistoryActivity.this.page);
                        Toast.makeText(ConsumeHistoryActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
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


    @Click(R.id.back_img_consumeHistoryActivity)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_consumeHistoryActivity:
                finish();
                break;
        }
    }
}
