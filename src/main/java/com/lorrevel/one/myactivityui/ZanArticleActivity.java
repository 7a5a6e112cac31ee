/*
 * Lists the people attached to one article, loaded page by page from the server using the article
 * id passed in the "id" extra. getData loads the first page and replaces both mList and the
 * adapter; pull-to-refresh resets pageNum to 1 and calls it again. A pull to load more increments
 * pageNum first, then getDataMore requests that page and hands it to the existing adapter. The
 * increment is undone when that request fails or the status is not success. pageNum is the state
 * shared between the refresh and load-more paths.
 */
package com.lorrevel.one.myactivityui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventPeopleShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventPeopleBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZanArticleActivity extends AppCompatActivity {

    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Starts as an empty list rather than null, so getDataMore can add to it before any first page
     * has loaded.
     */
    private List<EventPeopleBean> mList = new ArrayList<>();
    private List<EventPeopleBean> newList = new ArrayList<>();
    private EventPeopleShowAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    private String id;
    /**
     * One-based page counter; a value of 1 means only the first page is shown.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan_article);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this,ContextCompat.getColor(this, R.color.colorWhite),0);
        }else {
            com.jaeger.library.StatusBarUtil.setColor(this,ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            id = bundle.getString("id");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_zanArticleAt);
        imgBack = (ImageView) findViewById(R.id.img_back_zanArticleAt);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_zanArticleAt);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData sends "1" literally rather than pageNum, so this reset only lines the
                // counter up for the next load-more.
                pageNum = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request, and getDataMore's failure paths subtract 1
                // again. Example: on page 3, a pull makes it 4. A failed or non-success reply puts
                // it back to 3, so the next pull asks for page 4 again.
                pageNum = pageNum + 1;
                getDataMore();
            }
        });
        // Load-more starts only on an explicit pull at the bottom, not on merely scrolling to the
        // end.
        refreshLayout.setEnableAutoLoadmore(false);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Draws a divider line between rows.
        mRecyclerView.addItemDecoration(decoration);

        getData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * On a success status, the "data" array becomes a new mList with a new adapter, which discards
     * any pages appended earlier. localFail shows the server's msg, while dataStateFail and
     * unknown statuses show fixed toasts. onFinish stops the refresh spinner and dismisses
     * LoadingUtils; onFailure dismisses it as well.
     */
    private void getData(){
        FormBody requestBody = new FormBody.Builder()
                .add("articleId",id)
                .add("pageNum","1")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.articleFocusListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventPeopleInfo", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventPeopleInfo", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventPeopleBean.class);
                        initAdapter();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ZanArticleActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(ZanArticleActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ZanArticleActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds a new adapter over mList on each call rather than updating the old one.
     */
    private void initAdapter(){
        mAdapter = new EventPeopleShowAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests the page held in pageNum, which the load-more listener has already advanced.
     */
    private void getDataMore(){
        FormBody requestBody = new FormBody.Builder()
                .add("articleId",id)
                .add("pageNum",""+pageNum)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.articleFocusListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZanArticlePeopleShow", "onFailure");
                // Stops the load-more indicator and rolls back the page number, so the same page
                // is requested on the next pull.
                refreshLayout.finishLoadmore();
                pageNum = pageNum - 1;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getZanArticlePeopleShow", response);
                // The indicator is stopped before parsing, so it ends even if the JSON is
                // malformed; a JSONException leaves pageNum advanced.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        newList = JsonUtils.fromJsonArray(jsonArray.toString(), EventPeopleBean.class);
                        // Hands only the new page to the existing adapter, or builds one if no
                        // getData has succeeded yet.
                        if (mAdapter == null) {
                            mList.addAll(newList);
                            initAdapter();
                        } else {
                            mAdapter.update(newList);
                        }
                    }else {
                        // Any non-success status is treated as the end of the list: the page
                        // number is rolled back and a fixed toast is shown.
                        pageNum = pageNum - 1;
                        Toast.makeText(ZanArticleActivity.this, "-已经到底了-", Toast.LENGTH_SHORT).show();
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
}
