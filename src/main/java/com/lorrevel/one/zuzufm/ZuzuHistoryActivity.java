/*
 * Shows the user's rental history as a paged list with pull to refresh, load more and delete.
 * initView reads the user id and token from the "user" preferences and loads page 1 with getData,
 * which replaces mList and builds a new adapter; getDataMore fetches later pages and hands them to
 * the existing adapter. pageNum is shared by the refresh and load-more listeners and the request
 * callbacks, which move it back when a later page cannot be loaded. A long press asks for
 * confirmation, then delHistory removes the entry on the server and, on success, from the adapter.
 */
package com.lorrevel.one.zuzufm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZuzuHistoryAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuShowBean;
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

@EActivity(R.layout.activity_zuzu_history)
public class ZuzuHistoryActivity extends AppCompatActivity {

    @ViewById(R.id.rv_zuzuHistoryAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_layout_zuzuHistory)
    SmartRefreshLayout refreshlayout;

    /**
     * The page last requested; numbering starts at 1.
     */
    private int pageNum = 1;
    private LinearLayoutManager linearLayoutManager;
    private ZuzuHistoryAdapter adapter;
    /**
     * Backs the adapter made by initAdapter and is replaced whole by each getData result.
     */
    private List<ZuzuShowBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent extra page from getDataMore.
     */
    private List<ZuzuShowBean> nList = new ArrayList<>();
    private String userid, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs once the views are bound; the layout manager is set before getData so the adapter
     * attached later has one.
     */
    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // White status bar, fully opaque
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing keys become empty strings, which are sent in the requests unchanged.
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 and rebuilds the adapter through getData.
                pageNum = 1;
                getData();
                // The indicator closes after 1200 ms whatever the request outcome; the load-more
                // one closes after 1000 ms.
                refreshLayout.finishRefresh(1200);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no adapter yet, the first load never succeeded, so page 1 is retried
                // instead of advancing.
                if (adapter == null) {
                    pageNum = 1;
                    getData();
                } else {
                    // Raised before the request: on page 2 it becomes 3, and if page 3 fails or
                    // the server does not report success, getDataMore sets it back to 2.
                    pageNum++;
                    getDataMore();
                }
                refreshLayout.finishLoadmore(1000);
            }
        });
        linearLayoutManager = new LinearLayoutManager(ZuzuHistoryActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }

    /**
     * Each call makes a new adapter over the current mList and attaches it, dropping the old
     * adapter and its listener.
     */
    private void initAdapter() {
        adapter = new ZuzuHistoryAdapter(ZuzuHistoryActivity.this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZuzuHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onItemLongClick(View view, final int pos) {
                // The pressed position is looked up in mList, the list the adapter was built with.
                final int id = mList.get(pos).getId();
                AlertDialog.Builder builder = new AlertDialog.Builder(ZuzuHistoryActivity.this);
                builder.setTitle("操作提示");
                builder.setMessage("是否要删除该记录");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is the long-pressed entry's, taken when the dialog opened.
                        delHistory(id);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Deletes one entry on the server. The row with that id is removed from the adapter only after
     * a success status. A network failure only logs.
     */
    private void delHistory(final int id) {
        // Unlike the first-page request, the delete request also carries the token.
        FormBody body = new FormBody.Builder()
                .add("token", token).add("userId", userid).add("id", id+"")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentHistoryDeletePath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText( ZuzuHistoryActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        // Only the first row with this id is removed; if none has it, the list
                        // stays as it is.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getId() == id) {
                                adapter.deleteItem(i);
                                break;
                            }
                        }
                    }else {
                        Toast.makeText( ZuzuHistoryActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getData() {
        // Carries the user id and page number but no token.
        FormBody body = new FormBody.Builder()
                .add("userId", userid).add("pageNum", pageNum + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentHistoryListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {

                        JSONArray data = obj.optJSONArray("data");
                        // mList now points at a new list, so initAdapter must follow for the
                        // adapter to use it.
                        mList = JsonUtils.toList(data.toString(), ZuzuShowBean.class);
                        initAdapter();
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

    private void getDataMore() {
        FormBody body = new FormBody.Builder()
                .add("token", token).add("userId", userid).add("pageNum", pageNum + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentHistoryListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
                // Undoes the increment made in onLoadmore, so the next load more asks for the same
                // page again.
                pageNum--;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {

                        JSONArray data = obj.optJSONArray("data");
                        nList = JsonUtils.toList(data.toString(), ZuzuShowBean.class);
                        // adapter is not null here, since onLoadmore only calls getDataMore once
                        // an adapter exists.
                        adapter.update(nList);
                    } else {
                        // No further page: step the page counter back
                        pageNum--;
                        Toast.makeText(ZuzuHistoryActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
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
     * Only the back image is bound; it closes this screen.
     */
    @Click(R.id.back_img_zuzuHisAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zuzuHisAt:
                finish();
                break;
        }
    }

}
