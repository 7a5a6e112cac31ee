/*
 * Shows a paged list of bill entries from the server, with pull-to-refresh and load-more. initView
 * reads the user id and token from the "user" preferences, sets up the RecyclerView and both
 * refresh listeners, then calls getData for the first page. getData replaces mList and builds a
 * fresh adapter on it. loadMore requests the page number held in page and appends the results to
 * the existing adapter. The page counter is raised before each load-more request and lowered again
 * on a network failure, an empty page or a non-success status, so a retry asks for the same page.
 */
package com.lorrevel.one.myactivityui.account;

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
import com.lorrevel.one.adapter.BillDetailShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BillDetailShowBean;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bill_detail_show)
public class BillDetailShowActivity extends AppCompatActivity {
    @ViewById(R.id.refresh_billDetailShowAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.rv_billDetailShowAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_billDetailShowAt)
    TextView tEmpty;
    private BillDetailShowAdapter adapter;
    /**
     * Missing preference values become empty strings and are sent to the server unchanged.
     */
    private String userid, token;
    /**
     * First-page data; initAdapter builds each new adapter on this list.
     */
    private List<BillDetailShowBean> mList = new ArrayList<>();
    private List<BillDetailShowBean> nList = new ArrayList<>();//加载更多的数据
    /**
     * This 1-based page number is used only by loadMore's request; getData always asks for page 1
     * itself.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // These are the same preferences file and keys that BillMonthFragment reads.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");


        LinearLayoutManager manager = new LinearLayoutManager(BillDetailShowActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 means the next load-more asks for page 2.
                page = 1;
                getData();
                // The spinner stops after a fixed 400 ms delay, not when the response arrives.
                refreshlayout.finishRefresh(400);
            }
        });
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request so loadMore sends the next number. For
                // example, after page 1 the request sends pageNum 2; if the server returns an
                // empty array, the callback sets page back to 1.
                page += 1;
                loadMore();
                // The load-more indicator also closes on a fixed delay, independent of the
                // response.
                refreshlayout.finishLoadmore(800);
            }
        });
        getData();
    }

    /**
     * 获取单据列表
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billDepositPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("appBillDetails", "onFailure");
            }

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // Any status other than MyApplication.dataStateSucc shows a toast: a fixed
                    // server-error text for dataStateFail, otherwise the server's msg.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        // A non-empty array replaces mList and builds a new adapter around it. An
                        // empty array shows the empty-state text and leaves whatever adapter was
                        // attached before.
                        if (jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), BillDetailShowBean.class);
                            initAdapter();
                            tEmpty.setVisibility(View.GONE);
                        } else {
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast toast;
                        if (object.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(BillDetailShowActivity.this, "服务器异常", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(BillDetailShowActivity.this, "" + msg, Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    // If the JSON cannot be parsed, the error is only printed and the list and
                    // empty view stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", page + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billDepositPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("appBillDetailsMore", "onFailure");
                // This undoes the increment from onLoadmore, so the next attempt requests the same
                // page again.
                page -= 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("appBillDetailsMore", "" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    Toast toast;
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            // Appends to the adapter that getData created, or loads page 1 again
                            // when no first page has loaded.
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), BillDetailShowBean.class);
                            // On that reload path page goes back to 1 and getData fetches the
                            // first page afresh, so the nList just parsed is not shown.
                            if (adapter == null) {
                                page = 1;
                                getData();
                            } else {
                                adapter.addData(nList);
                            }
                        } else {
                            // There is nothing to append, so the page number steps back and the
                            // user is told the end of the list has been reached.
                            page -= 1;
                            toast = Toast.makeText(BillDetailShowActivity.this, "已经到底了", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        if (object.optInt("status") == MyApplication.dataStateFail) {
                            // Both error branches also roll back the page number, so a retry asks
                            // for the same page.
                            page -= 1;
                            toast = Toast.makeText(BillDetailShowActivity.this, "服务器异常", Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            page -= 1;
                            toast = Toast.makeText(BillDetailShowActivity.this, "" + msg, Toast.LENGTH_SHORT);
                            toast.show();
                        }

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
     * 初始化adapter
     */
    private void initAdapter() {
        // Each call creates a new adapter around the current mList and attaches it, replacing any
        // earlier adapter.
        adapter = new BillDetailShowAdapter(R.layout.item_billdetail_show, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(adapter);
    }

    @Click(R.id.back_img_billDetailShowActivity)
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_billDetailShowActivity:
                finish();
                break;
            default:
                break;
        }
    }
}
