/*
 * Shows a paged list of comments for one item, whose id comes from the launching intent's extras.
 * Once the views are bound, initView sets up pull-to-refresh and load-more handlers and requests
 * the first page. getDatas replaces the whole list and rebuilds the adapter, while getDataMore
 * fetches a numbered page and appends it through adapter.update. pageIndex is state shared by
 * these paths: refresh resets it to 1, and load-more raises it before its request. A non-success
 * status or a failed request lowers it again, so the next load-more asks for the same page.
 */
package com.lorrevel.one.events;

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
 *   活动评价
 */
@EActivity(R.layout.activity_event_values)
public class EventValuesActivity extends AppCompatActivity {

    /**
     * Rows of the first page; initAdapter hands this exact list object to a new adapter.
     */
    private List<CommentListBean> list = new ArrayList<>();
    /**
     * Rows of the most recently fetched extra page, passed to the adapter to be appended.
     */
    private List<CommentListBean> nList = new ArrayList<>();
    @ViewById(R.id.rv_circle_event)
    RecyclerView recyclerView;
    @ViewById(R.id.layout_empty_eventValuesAt)
    View viewEmpty;
    private CommentListShowAdapter adapter;
    /**
     * Number of the last page requested, starting at 1; page 1 is fetched by getDatas, which sends
     * no pageNum field.
     */
    private int pageIndex = 1;
    private LinearLayoutManager linearLayoutManager;
    @ViewById(R.id.refresh_eventValuesAt)
    SmartRefreshLayout refreshlayout;
    /**
     * Item id taken from the intent extras and sent as "itemId" in every request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the annotated views are bound, so recyclerView, refreshlayout and viewEmpty are
     * usable here.
     */
    @AfterViews
    protected void initView() {
        // The light status-bar flag needs API 23 or later; on older versions the status bar keeps
        // its default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // The launching intent must carry an int "id" extra; getInt returns 0 when the key is
        // absent.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                list.clear();
                getDatas();
                // The spinner is closed after a fixed 1200 ms delay, not when the response
                // arrives.
                refreshlayout.finishRefresh(1200);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so successive load-mores ask for pages 2, 3 and
                // so on; the failure paths undo this step.
                pageIndex = pageIndex + 1;
                getDataMore(pageIndex);
                refreshlayout.finishLoadmore(1000);
            }
        });

        // Vertical and not reversed, so the first row is at the top.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Initial load of the first page when the screen opens.
        getDatas();
    }

    /**
     * Only the back image is bound to this handler, and it simply closes the screen.
     */
    @Click(R.id.back_img_eventValuesActivity)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_eventValuesActivity:
                finish();
                break;
        }
    }

    /**
     * Sends itemId and type "1" with no pageNum; the response is applied as a full replacement of
     * the list.
     */
    private void getDatas() {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", id + "")
                .add("type", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("pinglun",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when "status" is missing, so a missing status counts as
                    // success only if dataStateSucc is 0.
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        viewEmpty.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // This assigns a new list object rather than filling the old one, so the
                        // adapter has to be recreated to show it, which initAdapter does next.
                        list= JsonUtils.fromJsonArray(jsonArray.toString(),CommentListBean.class);

                        initAdapter();
                    } else {
                        // Any non-success status shows the empty-state view.
                        viewEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the visible list and the empty view stay as
                    // they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure() {
                // A network failure is only logged; the empty view is not shown.
                Log.i("pinglun","onFailure");
            }
        });
    }

    /**
     * i is the page number to fetch and equals pageIndex at the time of the call.
     */
    private void getDataMore(int i) {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", id + "")
                .add("type", "1")
                .add("pageNum", i + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("pinglun",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Only the new page is parsed here; list itself is not changed.
                        nList= JsonUtils.fromJsonArray(jsonArray.toString(),CommentListBean.class);
                        // If no first-page load has succeeded yet, the adapter is created here
                        // before the new rows are added.
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.update(nList);
                    } else {
                        // Rolls back the page counter: if page 3 was requested and the status is
                        // not success, pageIndex returns to 2, so the next load-more asks for 3
                        // again.
                        pageIndex = pageIndex - 1;
                        Toast.makeText(EventValuesActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure() {
                Log.i("pinglun","onFailure");
                // Same rollback as a non-success status, so a failed page is retried on the next
                // load-more.
                pageIndex = pageIndex - 1;
            }
        });
    }

    /**
     * Creates a fresh adapter over the current list object and attaches it, replacing any adapter
     * that was set before.
     */
    private void initAdapter(){
        adapter = new CommentListShowAdapter(this,list);
        recyclerView.setAdapter(adapter);
    }
}
