/*
 * Lists the comments for one publisher, named by the "zuId" Intent extra, in a RecyclerView with
 * pull-to-refresh and load-more. initView reads the id, wires both refresh listeners and the
 * layout manager, then loads the first page with getData, which replaces mList and builds a new
 * adapter. Load-more raises pageNum before calling getDataMore, which gives each later page to the
 * existing adapter through update and rolls pageNum back when the request fails, the status is not
 * success or the body cannot be parsed. Pull-to-refresh reloads page 1 and resets pageNum so the
 * next load-more asks for page 2.
 */
package com.lorrevel.one.zuzufm;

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
import com.lorrevel.one.adapter.ZuzuCommentAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuCommentBean;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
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

/*
* 查看所有评价
* */
@EActivity(R.layout.activity_zuzu_comment_all)
public class ZuzuCommentAllActivity extends AppCompatActivity {
    @ViewById(R.id.refresh_zuZuCommentAllAt)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_zuZuCommentAllAt)
    RecyclerView mRecyclerView;
    private ZuzuCommentAdapter adapter;
    private List<ZuzuCommentBean> mList = new ArrayList<>();
    /**
     * Holds only the latest page from getDataMore before it is handed to the adapter.
     */
    private List<ZuzuCommentBean> nList = new ArrayList<>();
    /**
     * Publisher id from the starting Intent, sent as pubUserId in every request.
     */
    private int zuId;
    /**
     * Number of the last page requested; it starts at 1 because getData loads page 1.
     */
    private int pageNum=1;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            StatusBarUtil.setColor(this, Color.WHITE, 0); //沉浸式状态栏
        }

        // The Intent must carry extras; Bundle.getInt returns 0 if "zuId" is absent.
        zuId = getIntent().getExtras().getInt("zuId");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData sends page 1 on its own rather than reading pageNum, so resetting
                // pageNum after the call still makes the next load-more ask for page 2.
                getData();
                pageNum = 1;
                // The spinner is closed after a fixed delay of 1200, not when the response
                // arrives.
                refreshLayout.finishRefresh(1200);

            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so getDataMore sends the new number, e.g. after page 1
                // it asks for page 2; each failure path in getDataMore lowers it again.
                pageNum++;
                getDataMore();
                refreshLayout.finishLoadmore(1000);

            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        getData();

     }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("pubUserId",""+zuId)  //发布者id
                .add("pageNum","1")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentCommentListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzucommentOne", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzucommentOne", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("status");
                    // Any status other than success is treated as having no comments: a toast is
                    // shown and the current list stays.
                    if(code == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Replaces the list and rebuilds the adapter, so a refresh drops the pages
                        // added by load-more.
                        mList = JsonUtils.jsonToList(jsonArray.toString(), ZuzuCommentBean.class);
                        initAdapter();

                    }else{
                        Toast.makeText(ZuzuCommentAllActivity.this, "暂无评价", Toast.LENGTH_SHORT).show();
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
        FormBody formBody = new FormBody.Builder()
                .add("pubUserId",""+ zuId)  //发布者id
                .add("pageNum",""+ pageNum)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentCommentListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzucommentall", "onFailure");
                // Rolling back the page number makes the next load-more ask for the same page
                // again.
                pageNum--;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzucommentall", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("status");
                    if (code == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nList = JsonUtils.jsonToList(jsonArray.toString(), ZuzuCommentBean.class);
                        // If no adapter exists yet, because the first load did not succeed, this
                        // page becomes the initial list; otherwise update receives only this page.
                        if (adapter == null) {
                            mList = nList;
                            initAdapter();
                        } else {
                            adapter.update(nList);
                        }
                    }else{
                        // A non-success status is read as the end of the list: the page number is
                        // rolled back and "no more" is shown.
                        pageNum--;
                        Toast.makeText(ZuzuCommentAllActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    pageNum--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });


    }

    /**
     * getDataMore checks whether adapter is null, so the adapter must be set only here after a
     * successful load.
     */
    private void initAdapter() {
        adapter = new ZuzuCommentAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
    }




}
