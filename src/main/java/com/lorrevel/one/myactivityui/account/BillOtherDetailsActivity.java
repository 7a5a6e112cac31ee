/*
 * Shows a paged list of bill records that the server returns for the user saved in the "user"
 * preferences, with pull-to-refresh and load-more. initView reads userid and token, calls getData
 * for page 1 and then hooks up the refresh layout: a refresh resets pageNum and calls getData, and
 * a load-more raises pageNum and calls loadMore. getData replaces mList and builds a new adapter
 * through initAdapter, while loadMore appends to the adapter that already exists. A row button
 * opens the settings screen with request code 142, and its result reloads page 1 in
 * onActivityResult.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.BillMasterShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BillMasterBean;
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

/**
 * initView is reached only through the subclass BillOtherDetailsActivity_, whose onViewChanged
 * fills the view fields below before calling it.
 */
@EActivity(R.layout.activity_bill_other_details)
public class BillOtherDetailsActivity extends AppCompatActivity {

    @ViewById(R.id.rv_billOtherDetailsAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_billOtherDetailsAt)
    TextView tEmpty;
    @ViewById(R.id.refresh_billOtherDetailsAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Both values default to "" when absent from preferences; every request sends them, and userid
     * is also sent as workerId.
     */
    private String userid, token;
    /**
     * Stays null until the first successful getData builds it; loadMore checks this to choose
     * between appending and reloading page 1.
     */
    private BillMasterShowAdapter adapter;
    /**
     * Starts at 1. A refresh resets it to 1, a load-more raises it before its request, and an
     * empty page or a failed load lowers it again.
     */
    private int pageNum = 1;//记录当前页码
    /**
     * The list the adapter is built on and that row clicks index into; getData swaps in a new list
     * for a non-empty page or clears it for an empty one.
     */
    private List<BillMasterBean> mList = new ArrayList<>();
    /**
     * Holds the last page fetched by loadMore before it is appended.
     */
    private List<BillMasterBean> nList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing beyond the superclass here; the layout and view binding come from the subclass.
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Dark status bar icons on a white bar, set only on API 23 (M) and up, where the
            // light-status-bar flag exists.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            StatusBarUtil.setColor(
                    this, Color.WHITE, 0
            );
        }

        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        token = pref.getString("usertoken", "");

        // Loads page 1 at once; the request is asynchronous, so the listeners below are attached
        // before the data arrives.
        getData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next load-more ask for page 2.
                pageNum = 1;
                getData();
                // The spinner stops after a fixed 400 ms, not when the request returns.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so loadMore sends the next number, e.g. from 1 it
                // sends 2; if page 2 comes back empty, pageNum drops back to 1.
                pageNum++;
                loadMore();
                refreshLayout.finishLoadmore(800);
            }
        });

    }

    /**
     * 加载更多加载数据
     */
    private void loadMore() {

        // Same form as getData, except that pageNum carries the current counter instead of a fixed
        // 1.
        FormBody body = new FormBody.Builder()
                .add("token", this.token)
                .add("userId", this.userid)
                .add("workerId", this.userid)
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billMastersPath(),
                body, new HttpUtils.Callback() {

                    @Override
                    public void onFailure() {
                        Log.i("getBillOtherListMore", "onFailure");
                        // Undoes the increment so the next load-more asks for the same page again.
                        pageNum--;
                        Toast.makeText(BillOtherDetailsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String strBody) {
                        Log.i("getBillOtherListMore", strBody);
                        try {
                            JSONObject object = new JSONObject(strBody);
                            String msg = object.optString("msg");
                            // Only dataStateSucc reads "data". Any other status leaves the list
                            // as it is and lowers pageNum again.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");
                                if (array.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(array.toString(), BillMasterBean.class);
                                    if (adapter == null) {
                                        // No first page is shown yet, so page 1 is loaded instead.
                                        pageNum = 1;
                                        getData();
                                    } else {
                                        // Adds the new rows below the ones already shown instead
                                        // of rebuilding the adapter.
                                        adapter.addData(nList);
                                    }
                                } else {
                                    // An empty page means the end of the list; lowering pageNum
                                    // makes a later load-more retry the same number, so new
                                    // records can still be picked up.
                                    Toast.makeText(BillOtherDetailsActivity.this, "已经到底了…", Toast.LENGTH_SHORT).show();
                                    pageNum--;
                                }
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(BillOtherDetailsActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                pageNum--;
                            } else {
                                Toast.makeText(BillOtherDetailsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                pageNum--;
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged; no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    private void getData() {
        // Always asks for page 1 whatever pageNum holds; callers reset pageNum themselves.
        FormBody body = new FormBody.Builder()
                .add("token", this.token)
                .add("userId", this.userid)
                .add("workerId", this.userid)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billMastersPath(),
                body, new HttpUtils.Callback() {

                    @Override
                    public void onFailure() {
                        Log.i("getBillOtherList", "onFailure");
                        Toast.makeText(BillOtherDetailsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String strBody) {
                        Log.i("getBillOtherList", strBody);
                        try {
                            JSONObject object = new JSONObject(strBody);
                            String msg = object.optString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");
                                if (array.length() > 0) {
                                    // A non-empty page replaces mList and gets a fresh adapter, so
                                    // any rows appended by loadMore are dropped.
                                    mList = JsonUtils.fromJsonArray(array.toString(), BillMasterBean.class);
                                    initAdapter();
                                    tEmpty.setVisibility(View.GONE);
                                } else {
                                    // Clearing and rebuilding removes old rows from the screen
                                    // while the empty text is shown.
                                    mList.clear();
                                    initAdapter();
                                    tEmpty.setVisibility(View.VISIBLE);
                                }
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                // On a failure status the old rows stay, but the empty text is
                                // made visible as well.
                                Toast.makeText(BillOtherDetailsActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                tEmpty.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(BillOtherDetailsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                tEmpty.setVisibility(View.VISIBLE);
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
     * Called by each successful getData; every call creates a new adapter over the current mList
     * and sets it, together with the layout manager, the scale-in animation and the row-button
     * handler.
     */
    private void initAdapter() {
        adapter = new BillMasterShowAdapter(R.layout.item_billother_details_show, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child view picks the target screen; position indexes mList, the list
                // the adapter was built on.
                switch (view.getId()) {
                    case R.id.txt_set_billOtherDetails_show:
                        // The settings screen gets the table id, the master id and the push flag,
                        // and is started for result 142 so that returning from it reloads the
                        // list.
                        Intent intent = new Intent(BillOtherDetailsActivity.this, BillOtherSetActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tableId", "" + mList.get(position).getId());
                        bundle.putString("masterId", "" + mList.get(position).getMasterUserId());
                        bundle.putInt("accept", mList.get(position).getAcceptPush());
                        intent.putExtras(bundle);
                        BillOtherDetailsActivity.this.startActivityForResult(intent, 142);
                        break;
                    case R.id.txt_today_billOtherDetails_show:
                        // The today screen gets only the two ids and is started without a result,
                        // so returning from it does not reload.
                        Intent i = new Intent(BillOtherDetailsActivity.this, BillOtherTodayActivity_.class);
                        Bundle b = new Bundle();
                        b.putString("tableId", "" + mList.get(position).getId());
                        b.putString("masterId", "" + mList.get(position).getMasterUserId());
                        i.putExtras(b);
                        BillOtherDetailsActivity.this.startActivity(i);
                        break;
                }
            }
        });
    }

    //控件点击事件
    @Click(R.id.back_img_billOtherDetailsActivity)
    public void onMyClick(View view) {
        // Only the back image is wired to this handler.
        switch (view.getId()) {
            case R.id.back_img_billOtherDetailsActivity:
                finish();
                break;
        }
    }

    /**
     * 二级页面回传数据获取
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 142 reloads page 1 whatever the result code is, including a plain back press, so
        // a change made on the settings screen shows up.
        switch (requestCode) {
            case (142):
                //重新刷新适配器
                pageNum = 1;
                getData();
                break;
        }
    }
}
