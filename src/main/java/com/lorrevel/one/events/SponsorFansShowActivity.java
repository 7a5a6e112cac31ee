/*
 * Shows a paged list of fans for the user whose id arrives as the "id" intent extra, loaded from
 * the user-care endpoint. getData loads page 1 into mList and rebuilds the adapter. getDataMore
 * fetches page pageIndex and passes its rows to the adapter's update. A loading indicator shown in
 * initView is hidden by getData's callbacks. Pull-to-refresh resets pageIndex to 1; pull-up
 * increments it before the request.
 */
package com.lorrevel.one.events;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.SponsorFanShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SponsorFanBean;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sponsor_fans_show)
public class SponsorFansShowActivity extends AppCompatActivity {

    @ViewById(R.id.rv_sponsorFansShowAt)
    RecyclerView mRecyclerView;

    @ViewById(R.id.refresh_sponsorFansShowAt)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private SponsorFanShowAdapter adapter;
    /**
     * Rows of the latest page-1 response; initAdapter builds the adapter over this list.
     */
    private List<SponsorFanBean> mList=new ArrayList<>();
    /**
     * Rows of the most recent load-more page.
     */
    private List<SponsorFanBean> nList=new ArrayList<>();
    /**
     * The page last asked for by load-more; it starts at 1 and is reset by refresh.
     */
    private int pageIndex=1;

    protected final String TAG = getClass().getSimpleName();
    /**
     * The user id posted as byUserId. It is read from the intent before the first request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Styles the status bar, shows the loader, reads the id, wires refresh and load-more, starts
     * the first request, and sets up the RecyclerView.
     */
    @AfterViews
    void initView(){

        // The light status bar flag gives dark icons on a white bar and needs API 23, so older
        // versions get a grey bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Only getData's callbacks hide the loader; load-more never shows it.
        LoadingUtils.showLoading(this,"");

        // This must run before getData below, which posts the id. A missing extras bundle fails
        // here.
        id = getIntent().getExtras().getString("id");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1. finishRefresh(400) stops the spinner after a
                // fixed delay, not when the response arrives.
                pageIndex=1;
                getData();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex++;
                getDataMore();
                refreshLayout.finishLoadmore(800);
            }
        });

        // The layout manager is set below. The adapter is attached when the first page arrives,
        // or by a load-more that arrives before it, in initAdapter.
        getData();

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws a divider between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    /**
     * Always posts pageNum 1. On success, a missing data array is treated as empty, so the adapter
     * is still rebuilt and shows no rows. dataStateFail shows the server's msg and any other
     * status shows a generic toast; both keep the current rows.
     */
    private void getData(){
        FormBody body = new FormBody.Builder()
                .add("byUserId", id)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.userCareInfoPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getSponsorFansList", "onFailure");
                LoadingUtils.hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.hideLoading();
                Log.i("getSponsorFansList", result);
                try {
                    JSONObject root = new JSONObject(result);
                    String msg = root.optString("msg");

                    if (root.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray nodes = root.optJSONArray("data");
                        // Turns a missing array into "[]", so fromJsonArray always receives valid
                        // JSON.
                        if (nodes == null) nodes = new JSONArray();
                        mList = JsonUtils.fromJsonArray(nodes.toString(), SponsorFanBean.class);
                        initAdapter();
                    } else if(root.optInt("status")==MyApplication.dataStateFail){
                        Toast.makeText(SponsorFansShowActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SponsorFansShowActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.hideLoading();
            }
        });
    }

    /**
     * Asks for page pageIndex and hands the rows to the adapter, built first if none exists. An
     * empty page, dataStateFail or any other status steps pageIndex back, so a retry requests the
     * same page.
     */
    private void getDataMore() {

        FormBody body = new FormBody.Builder()
                .add("byUserId", id)
                .add("pageNum", "" + pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.userCareInfoPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                // A network failure also steps back, like every other path that adds no rows.
                pageIndex = pageIndex - 1;
                Toast.makeText(SponsorFansShowActivity.this,"服务器接口无法调用",Toast.LENGTH_SHORT).show();
                Log.i("getSponsorFansList1", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSponsorFansList2", result);
                try {
                    JSONObject root = new JSONObject(result);
                    String msg = root.optString("msg");
                    if (root.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray nodes = root.optJSONArray("data");

                        if (nodes == null || nodes.length() <= 0) {
                            pageIndex = pageIndex - 1;
                            Toast.makeText(SponsorFansShowActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        } else {
                            nList=JsonUtils.fromJsonArray(nodes.toString(), SponsorFanBean.class);
                            // If a load-more reply arrives before the first page, the adapter is
                            // built over mList first.
                            if (adapter == null) initAdapter();
                            adapter.update(nList);
                        }
                    } else if (root.optInt("status") == MyApplication.dataStateFail) {
                        pageIndex = pageIndex - 1;
                        Toast.makeText(SponsorFansShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    } else {
                        pageIndex = pageIndex - 1;
                        Toast.makeText(SponsorFansShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Builds a new adapter over the current mList and attaches it to the RecyclerView.
     */
    private void initAdapter(){
        adapter = new SponsorFanShowAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Handles only the back icon, which closes this screen.
     */
    @Click(R.id.back_img_sponsorFansShowAt)
    void myClick(View view){

        switch (view.getId()) {
            case R.id.back_img_sponsorFansShowAt:
                finish();
                break;
            default:
                break;
        }

    }
}
