/*
 * Shows one store's comments in a vertical list with pull-to-refresh and pull-up paging. initView
 * runs once the views are bound: it reads the store id, wires both refresh listeners and asks for
 * the first page through getData. getData always requests page 1 and, on success, replaces list
 * and builds a new adapter. getDataMore requests the page held in page and passes the result to
 * adapter.update, first creating the adapter if no first page ever arrived. Both paths share the
 * page counter and the adapter, and id must be set before either request is sent.
 */
package com.lorrevel.one.store;

import android.graphics.Color;
import android.os.Bundle;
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
import com.lorrevel.one.adapter.CommentListShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.utils.HttpUtil;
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

@EActivity(R.layout.activity_store_all_comment)
public class StoreAllCommentActivity extends AppCompatActivity {

    /**
     * Shown when the first-page request returns a non-success status, and hidden again by any
     * successful page.
     */
    @ViewById(R.id.layout_empty_storeAllCommentAt)
    View viewEmpty;
    @ViewById(R.id.rv_storeAllComment_show)
    RecyclerView recyclerView;
    @ViewById(R.id.refresh_storeAllCommentAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Store id from the launching intent, sent as storeId with every comments request.
     */
    private String id;
    private LinearLayoutManager linearLayoutManager;
    // 数据统一
    private List<CommentListBean> list = new ArrayList<>();
    // 刷新更多的数据
    private List<CommentListBean> nList = new ArrayList<>();
    // 刷新
    private int page = 1;
    // RecyclerView 的adapter
    private CommentListShowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 将状态栏设置成白色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }

        // The activity must be started with extras; without them getExtras() returns null and this
        // line throws before any listener is set.
        id = getIntent().getExtras().getString("storeId");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 keeps paging in step with getData, which always fetches page 1,
                // so the next pull-up asks for page 2.
                page = 1;
                getData();
                // Closes the header after a fixed 400 ms, whether or not the response has arrived.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request so pageNum carries the next page. For example,
                // right after a refresh page goes from 1 to 2. Without a list yet (the first page
                // failed), page 1 is asked for.
                page = adapter == null ? 1 : page + 1;
                getDataMore();

                // The footer also closes after a fixed delay; a failed request rolls page back in
                // its own callback.
                refreshLayout.finishLoadmore(800);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        // First load, run after the listeners and layout manager are in place.
        getData();
        Log.i("mycomment","111111");
    }

    // 初始化adapter
    private void initAdapter() {
        // Built over the list instance current at call time. getData assigns a new list before
        // calling this, so each successful refresh installs a fresh adapter instead of notifying
        // the old one.
        adapter = new CommentListShowAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     * */
    private void getData() {
        // pageNum is fixed at 1 here and does not read the page field.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", id)
                .add("pageNum","1")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeCommentsPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getStoreAllComment1", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreAllComment1",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when status is missing or not a number. Any value other than
                    // dataStateSucc shows the empty view and leaves the old list on screen.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        viewEmpty.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        list = JsonUtils.fromJsonArray(jsonArray.toString(), CommentListBean.class);
                        initAdapter();
                    }
                    else {
                        viewEmpty.setVisibility(View.VISIBLE);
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

    // 上拉刷新
    private void getDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", id)
                .add("pageNum",""+page)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeCommentsPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getDataMore", "onFailure");
                // Undoes the increment made in onLoadmore so the next pull retries the same page.
                // For example, a failed request for page 3 leaves page at 2, and the retry asks
                // for 3 again.
                page--;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getDataMore",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        viewEmpty.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nList = JsonUtils.fromJsonArray(jsonArray.toString(), CommentListBean.class);
                        // Covers a load-more before any first page has succeeded. The adapter then
                        // starts from list, which may still be empty, before the new page is
                        // handed to it.
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.update(nList);
                    }
                    else {
                       // A non-success status is treated as no further pages: page is rolled back
                       // and an all-loaded toast is shown.
                       page--;
                       Toast.makeText(StoreAllCommentActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();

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
     * Only the back image is bound to this handler; it closes the screen.
     */
    @Click(R.id.back_img_storeAllComment)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_storeAllComment:
                StoreAllCommentActivity.this.finish();
                break;
        }
    }

}
