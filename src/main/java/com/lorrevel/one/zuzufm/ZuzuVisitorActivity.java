/*
 * Lists visitors for the signed-in user in a pull-to-refresh list, paging through a POST endpoint
 * with the stored user id and token. initView reads those credentials from the "user" preferences,
 * attaches the refresh and load-more listeners and loads page 1. getData replaces the list and
 * rebuilds the adapter, while getDataMore requests the next page and passes it to the existing
 * adapter. Both paths share pageNum, which is rolled back when a later page fails or the server
 * reports no success. Tapping a row's phone control opens the dialer with that visitor's number.
 */
package com.lorrevel.one.zuzufm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZuzuCustomerAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuCustomerBean;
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

@EActivity(R.layout.activity_zuzu_visitor)
public class ZuzuVisitorActivity extends AppCompatActivity {

    @ViewById(R.id.rv_zuzuVisitorAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_zuzuVisitorAt)
    SmartRefreshLayout refreshlayout;

    private LinearLayoutManager linearLayoutManager;

    private String userid;
    private String token;
    /**
     * Rows from page 1; phone taps look up numbers here by position.
     */
    private List<ZuzuCustomerBean> mList = new ArrayList<>();
    /**
     * Holds only the rows of the most recent extra page; each load-more replaces it.
     */
    private List<ZuzuCustomerBean> nList = new ArrayList<>();
    private ZuzuCustomerAdapter adapter;
    @ViewById(R.id.layout_empty_zuzuVisitorAt_show)
    View viewEmpty;
    /**
     * Last page requested; it starts at 1 because getData always asks for page 1.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }
        // Missing values default to empty strings, which are then posted unchanged.
        SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
        userid = sharedPreferences.getString("userid","");
        token= sharedPreferences.getString("usertoken","");
        // 监听刷新事件
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getData always posts page 1, so resetting pageNum after the call still makes the
                // next load-more ask for page 2.
                getData();
                pageNum = 1;
                // Ends the refresh indicator after a fixed 1200 ms delay, not when the response
                // arrives.
                refreshlayout.finishRefresh(1200);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter moves forward before the request, and the failure paths in
                // getDataMore undo it. For example, after page 2 a pull asks for page 3; if the
                // server does not report success, pageNum goes back to 2.
                pageNum = pageNum+1;
                getDataMore(pageNum);
                refreshlayout.finishLoadmore(1000);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }

    /**
     * The parameter shadows the field, so the callbacks reach the field through
     * ZuzuVisitorActivity.this.
     */
    private void getDataMore(int pageNum) {
        FormBody formBody=new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum",""+pageNum)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentVisitorListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getZuzuCustomer2","onFailure");
                ZuzuVisitorActivity.this.pageNum = ZuzuVisitorActivity.this.pageNum-1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZuzuCustomer2",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    // Any status other than dataStateSucc is taken to mean there are no more
                    // pages: the counter rolls back and the all-loaded toast shows.
                    if(status == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nList= JsonUtils.parseList(jsonArray.toString(),ZuzuCustomerBean.class);
                        // If page 1 has not built an adapter yet, one is created over mList before
                        // the new page is passed to update.
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.update(nList);
                    }else {
                        ZuzuVisitorActivity.this.pageNum = ZuzuVisitorActivity.this.pageNum-1;
                        Toast.makeText(ZuzuVisitorActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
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
     * Loads page 1 and rebuilds the adapter from scratch. The empty view shows when the array is
     * empty or the status is not success.
     */
    private void getData() {
        FormBody formBody=new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum","1")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentVisitorListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getZuzuCustomer","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZuzuCustomer",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if(status == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // optJSONArray gives null when "data" is absent or not an array, so this
                        // branch relies on the server sending an array on success.
                        if(jsonArray.length()>0) {
                            viewEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.parseList(jsonArray.toString(), ZuzuCustomerBean.class);
                            initAdapter();
                        }else{
                            viewEmpty.setVisibility(View.VISIBLE);
                            // The list is cleared and a fresh adapter is built, so old rows
                            // disappear while the empty view is visible.
                            mList.clear();
                            initAdapter();
                        }
                    }else {
                        viewEmpty.setVisibility(View.VISIBLE);
                        mList.clear();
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

    /**
     * Replaces any existing adapter with a new one over mList, and each call attaches a new phone
     * listener.
     */
    private void initAdapter() {
        adapter = new ZuzuCustomerAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnPhoneClickListener(new ZuzuCustomerAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(int position) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. The position indexes mList.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(position).getBuyerPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back image is bound, and it closes the screen.
     */
    @Click(R.id.back_img_zuzuVisitorAt)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_zuzuVisitorAt:
                finish();
                break;
            default:
                break;
        }
    }

}
