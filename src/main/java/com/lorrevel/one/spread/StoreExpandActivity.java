/*
 * Shows a paged list of store-activation records for the invite code passed in the launching
 * intent, fetched from one endpoint with the stored user id and token. initView reads the
 * credentials and the code, wires pull-to-refresh and pull-up-to-load listeners, sets up the list
 * and calls getData. getData loads page 1 and builds a fresh adapter; getMore fetches page
 * pageIndex and hands it to that same adapter. The annotated view fields are assigned, and
 * initView is called, only by the StoreExpandActivity_ subclass, so the screen has to be started
 * through that subclass for them to run.
 */
package com.lorrevel.one.spread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreExpandAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreExpandBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.MyLinearItemDecoration;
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
 * 推广中心---门店激活
 */

@EActivity(R.layout.activity_store_expand)
public class StoreExpandActivity extends AppCompatActivity {

    /**
     * Assigned by StoreExpandActivity_.onViewChanged just before initView runs, and null before
     * that.
     */
    @ViewById(R.id.rv_storeExpandAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_storeExpandAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Created only in initAdapter after a successful first page. While it is null, load-more sends
     * nothing, so a failed first load also turns paging off until a refresh succeeds.
     */
    private StoreExpandAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number of the last page requested. Starts at 1, goes back to 1 on refresh, is raised
     * before each load-more request, and is lowered again when that page comes back empty, not
     * successful or fails, so the next pull asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * code is the invite code from the intent extras. userId and token come from the "user"
     * preferences and are posted with every request.
     */
    private String code = "", userId, token;
    /**
     * mList holds the first page and is handed to each new adapter. nList holds only the most
     * recent extra page passed to mAdapter.update.
     */
    private List<StoreExpandBean> mList = new ArrayList<>(), nList = new ArrayList<>();  //接口数据集合实体


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subclass calls this before setting the layout, so only window-level settings belong
        // here; the view fields are still null at this point.
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检查版本<23>[6.0]
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体黑色
            StatusBarUtil.setColor(StoreExpandActivity.this, ContextCompat.getColor(StoreExpandActivity.this, R.color.colorWhite), 0);
        } else {
            // The light-status-bar flag exists only from API 23, so older versions get the grey
            // colour instead of white.
            StatusBarUtil.setColor(StoreExpandActivity.this, ContextCompat.getColor(StoreExpandActivity.this, R.color.colorGrayD), 0);
        }
    }

    @AfterViews
    void initView() {
        // Missing keys become empty strings, and those empty values are still posted as userId and
        // token.
        SharedPreferences user = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = user.getString("userid", "");
        token = user.getString("usertoken", "");

        // This indicator is dismissed only in getData's onSuccess or onFailure.
        LoadingUtils.show(StoreExpandActivity.this, "");

        //接收数据
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // With no extras or no code, code stays empty, and it is sent as inviteCode in every
            // request.
            code = b.getString("code", "");
        }

        /**
         * 下拉刷新-监听器
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {  //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getData always asks for page 1 itself, so this line only resets the counter that
                // later load-more calls build on.
                pageIndex = 1;
                getData();
                // Called at once rather than from getData's callbacks, so the header closes after
                // 400 ms whether or not the request has answered.
                refreshlayout.finishRefresh(400);
            }
        });

        /**
         * 上拉加载---
         */
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {  //上拉加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no adapter there is nothing to add rows to, so no request is made and
                // pageIndex is left unchanged.
                if (mAdapter != null) {
                    // Example: at pageIndex 1 a pull sends pageNum "2"; if that page comes back
                    // empty, pageIndex drops back to 1 and the next pull asks for "2" again.
                    pageIndex = pageIndex + 1;
                    getMore();
                }
                // As with refresh, the footer closes after 800 ms without waiting for getMore.
                refreshlayout.finishLoadmore(800);
            }
        });



        //线性RecyclerView布局管理器
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //开启---线性RecyclerView自定义分割线
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(this));

        // Called last, so both listeners and the layout manager are in place before any adapter
        // can be attached.
        getData();
    }


    /**
     * ~~~第一页门店激活数据~~~接口
     */
    private void getData() {
        // pageNum is fixed at "1" rather than taken from pageIndex, so this call always rebuilds
        // the list from the start.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("inviteCode", code)
                .add("pageNum","1")
                .build();
        // getMore posts to the same path; only pageNum differs.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.storeActivationOrdersPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Toast.makeText(StoreExpandActivity.this,"\u63a5\u53e3\u8c03\u7528\u5931\u8d25",Toast.LENGTH_SHORT).show();
                Log.i("getStoreExpandList","onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getStoreExpandList",json);
                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    // Inside these callbacks the local code is the response status, and it hides
                    // the invite-code field of the same name.
                    int code = jsonObject.optInt("status");
                    // Success means only a status equal to MyApplication.dataStateSucc. Any other
                    // status shows the server's msg, which optString turns into "" when it is
                    // absent.
                    if (code == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        //集合json转为实体类bean数据集合
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(),StoreExpandBean.class);
                        //赋值适配器
                        initAdapter();
                    }else {
                        Toast.makeText(StoreExpandActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the loading indicator has already been
                    // dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Replaces the adapter instead of updating it. Every successful first-page load ends here.
     */
    private void initAdapter() {
        //构建适配器
        mAdapter = new StoreExpandAdapter(StoreExpandActivity.this,mList);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * ~~~分页门店激活数据~~~接口
     */
    private void getMore() {
        // pageNum carries the index onLoadmore has already raised; after two successful load-mores
        // it is "3".
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("inviteCode", code)
                .add("pageNum",""+pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.storeActivationOrdersPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failed request undoes the increment, so the next pull asks for the same page
                // again.
                pageIndex = pageIndex - 1;
                Log.i("getStoreExpandListM","onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getStoreExpandListM",json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("status");
                    if (code == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A missing or empty data array is treated as the end of the list.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            //集合json转为实体类bean数据集合
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(),StoreExpandBean.class);

                            //追加到适配器
                            mAdapter.update(nList);
                        }else {
                            pageIndex = pageIndex - 1;//返还页数
                            Toast.makeText(StoreExpandActivity.this,"-\u5df2\u7ecf\u5230\u5e95\u4e86-",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A status other than success is handled like an empty page: the page
                        // number is handed back and a toast is shown.
                        pageIndex = pageIndex - 1;//返还页数
                        Toast.makeText(StoreExpandActivity.this,"\u5df2\u7ecf\u5230\u5e95\u4e86",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors also hand the page number back, but show no toast.
                    pageIndex = pageIndex - 1;//返还页数
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * StoreExpandActivity_ binds this to the back image. The switch acts only on that id and
     * closes the screen.
     */
    @Click(R.id.back_img_storeExpandAt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_storeExpandAt:
                finish();
                break;
        }
    }
}
