/*
 * Shows one store's order figures and a paged list of its orders. initView reads the user id and
 * token from preferences and the store id and name from the intent. initData then fetches the
 * figures and, on success, calls getData for page 1, which builds the adapter from the list and
 * the figures. Pull-up loading requests further pages through initDataMore and the shared pageNum
 * counter. Pull-down refresh reruns the whole chain.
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
import com.lorrevel.one.adapter.PartnerStoreMoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PartnerStoreMoreBean;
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

@EActivity(R.layout.activity_partner_store_more)
public class PartnerStoreMoreActivity extends AppCompatActivity {
    @ViewById(R.id.refresh_partnerStoreMoreAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.rv_partnerStoreMoreAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.tvName_partnerStoreMoreAt)
    TextView tName;

    private String userId, token;
    /**
     * Figures from initData, passed to every adapter build. Here allNum holds the day's order
     * count, taken from todayOrderNumber.
     */
    private double todayMoney, allMoney;
    private int id, allNum;
    /**
     * mList holds page 1 and backs the adapter. nList holds only the latest extra page.
     */
    private List<PartnerStoreMoreBean> mList = new ArrayList<>();
    private List<PartnerStoreMoreBean> nList = new ArrayList<>();
    private PartnerStoreMoreAdapter mAdapter;

    /**
     * Last page asked for by pull-up. For example, one successful pull-up leaves 2. A second
     * pull-up that returns nothing goes to 3 and back to 2, so the next pull asks for 3 again.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {

        // The light-status-bar flag (API 23+) makes the icons dark so they show on the white bar.
        // Earlier versions keep light icons and get a gray bar.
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

        // Refresh starts over at page 1 and fetches the figures again before the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
                if (mAdapter == null) {
                    // With no adapter there is no first page yet, so the footer closes at once and
                    // pageNum stays unchanged.
                    refreshLayout.finishLoadmore();
                    return;
                }
                pageNum = pageNum + 1;
                initDataMore();
                // The footer closes after a fixed 800 ms, without waiting for the response.
                refreshLayout.finishLoadmore(800);
            }
        });

        // Without extras, the list gets no layout manager and no request is made, so no loading
        // dialog appears. The store id is read only here; getInt gives 0 if it is absent, and 0 is
        // then posted as storeId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            String name = bundle.getString("name");

            tName.setText(name);

            // Set here, once per initView. Refresh never comes back through this path, so dividers
            // are not added twice.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // The dialog is dismissed by the list callbacks in getData or initDataMore, or by
            // initData when it fails.
            LoadingUtils.show(this, "加载中……");
            initData();

        }
    }

    /**
     * Posts only the user id and token, with no store id, to the one-store order summary. On
     * success it stores the three figures and calls getData. Every other outcome dismisses the
     * loading dialog: unparseable JSON shows the server-error toast, and a network failure only
     * logs.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerOneStoreOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getPartnerStoreInfoOne", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getPartnerStoreInfoOne", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");

                        // With org.json, optDouble gives NaN and optInt gives 0 for a missing key,
                        // and those values go straight into the adapter.
                        allMoney = jsonObject1.optDouble("totalOrderMoney");
                        allNum = jsonObject1.optInt("todayOrderNumber");
                        todayMoney = jsonObject1.optDouble("todayOrderMoney");

                        getData();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(PartnerStoreMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(PartnerStoreMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismiss();
                        Toast.makeText(PartnerStoreMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingUtils.dismiss();
                    Toast.makeText(PartnerStoreMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks for page 1 of this store, whatever pageNum holds, and dismisses the dialog first. On
     * success it replaces mList and rebuilds the adapter; an empty or missing array gives an
     * adapter over an empty list. Error statuses only show a toast and keep the earlier adapter.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("storeId", ""+id)
                .add("pageNum", "1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerOneStoreOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("StoreInfoMoreList", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("StoreInfoMoreList", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonList(jsonArray.toString(), PartnerStoreMoreBean.class);
                            initAdapter();
                        } else {
                            mList.clear();
                            initAdapter();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PartnerStoreMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PartnerStoreMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PartnerStoreMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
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
     * Posts the store id with the current pageNum and hands a non-empty page to the existing
     * adapter's update. Every path that adds nothing lowers pageNum by one.
     */
    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("storeId", ""+id)
                .add("pageNum", "" + pageNum)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerOneStoreOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                pageNum = pageNum - 1;
                Log.i("StoreInfoMoreListM", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("StoreInfoMoreListM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonList(jsonArray.toString(), PartnerStoreMoreBean.class);
                            mAdapter.update(nList);
                        } else {
                            // no more pages: step back to the last loaded page
                            pageNum = pageNum - 1;
                            ToastUtil.showToast(PartnerStoreMoreActivity.this, "--已经到底了--");
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        pageNum = pageNum - 1;
                        Toast.makeText(PartnerStoreMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        pageNum = pageNum - 1;
                        Toast.makeText(PartnerStoreMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        pageNum = pageNum - 1;
                        Toast.makeText(PartnerStoreMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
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
     * Each first-page load makes a new adapter over mList and the three figures, replacing the old
     * one. The item click listener is set again on each new adapter.
     */
    private void initAdapter() {
        mAdapter = new PartnerStoreMoreAdapter(this, mList, allNum, allMoney, todayMoney);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PartnerStoreMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Attached to the back image; it only closes the screen.
     */
    @org.androidannotations.annotations.Click(R.id.back_img_partnerStoreMoreAt)
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_partnerStoreMoreAt:
                finish();
                break;
        }
    }

}
