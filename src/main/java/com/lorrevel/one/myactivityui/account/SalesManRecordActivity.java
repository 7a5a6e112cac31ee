/*
 * Shows a paged list of promotion records with totals, filtered by a two-item spinner. After the
 * subclass binds the views it calls initView, which reads the stored user id and token and sets up
 * the list, the spinner and the refresh handlers. Spinner selection and pull-to-refresh call
 * getData, which posts page 1 with the chosen date code and rebuilds the adapter from the reply.
 * Load-more advances pageNum and calls getDataMore, which appends the next page to that adapter.
 * Both requests share flag, token and userid, and pageNum is the one counter that both paths reset
 * or advance.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.SalesRecordAdapter;
import com.lorrevel.one.adapter.StringSpinnerAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SalesRecordBean;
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

@EActivity(R.layout.activity_sales_man_record)
public class SalesManRecordActivity extends AppCompatActivity {

    @ViewById(R.id.rv_salesManRecord)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_salesManRecord)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.layout_empty_saleManRecord_show)
    View viewEmpty;
    @ViewById(R.id.spinner_salesManRecord)
    Spinner spinner;

    @ViewById(R.id.shopSum_salesManRecord)
    TextView tShopSum;
    @ViewById(R.id.shopCount_salesManRecord)
    TextView tShopCount;
    @ViewById(R.id.promoteSum_salesManRecord)
    TextView tManSum;

    /**
     * Recreated by every successful getData; getDataMore appends to the current one, or falls back
     * to getData while it is still null.
     */
    private SalesRecordAdapter adapter;
    /**
     * Holds the records from the latest first-page reply; the adapter is built on this list.
     */
    private List<SalesRecordBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent extra page until it is appended.
     */
    private List<SalesRecordBean> nList = new ArrayList<>();
    /**
     * Page last requested; 1 means the first page.
     */
    private int pageNum = 1;
    private String userid;
    private String token;
    /**
     * Date code sent with each request, taken from arr1 by spinner position; it also picks which
     * income figure is shown.
     */
    private String flag;
    /**
     * Labels shown in the spinner; arr1 holds the code for each label at the same index.
     */
    private String[] arr;
    private String[] arr1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view fields are set by SalesManRecordActivity_, which calls initView once
        // the views are bound.
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // From Android M the light-status-bar flag gives dark icons, which stay readable on the
        // white bar set next.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);//跟随页面颜色修改状态栏的颜色
        }
        SharedPreferences sharedPreferences=this.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing values fall back to empty strings, and those are still sent in every form.
        userid = sharedPreferences.getString("userid","");
        token = sharedPreferences.getString("usertoken","");

        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //获取下拉列表数据
        arr = new String[]{"总收益","昨日收益"};
        // Index 0 sends "0" and index 1 sends "1" as the date code.
        arr1 = new String[]{"0","1"};
        StringSpinnerAdapter arrAdapter = new StringSpinnerAdapter(this, arr);
        spinner.setAdapter(arrAdapter);
        // initView makes no getData call itself; the first load comes from this listener, since a
        // Spinner reports its initial selection after layout.
        spinner.setOnItemSelectedListener(new SpinnerItemListener());

        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getData();
                // The request is asynchronous, so the indicator closes after a fixed 400 ms rather
                // than when the reply arrives.
                refreshlayout.finishRefresh(400);
            }
        });
        //加载更多
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request and stepped back if the request fails.
                // The value passed is the page being asked for, e.g. 2 on the first load-more.
                pageNum += 1;
                getDataMore(pageNum);
                // Likewise closed after a fixed 800 ms, whatever the reply.
                refreshlayout.finishLoadmore(800);
            }
        });
    }

    private void initAdapter(){
        // A new adapter is built on the freshly parsed mList, replacing any earlier one along with
        // the pages appended to it.
        adapter = new SalesRecordAdapter(R.layout.item_record_salesman,mList);
        mRecyclerView.setAdapter(adapter);
        //动画效果，可不设置
        adapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 下拉列表选中监听
     */
    private class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //保存下拉选择的值
            flag = arr1[position];
            // A new filter starts again from page 1.
            pageNum = 1;
            getData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    private void getData(){
        // Sends the shared counter, so callers must set pageNum before calling.
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("date",flag)
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promotedInfoPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                // A failed request shows the empty view but leaves any list already on screen.
                viewEmpty.setVisibility(View.VISIBLE);
                Log.i("getPromoteRecode", "onFailure");
            }

            @Override
            public void onSuccess(String jsons) {
                Log.i("getPromoteRecode",jsons);
                try {
                    JSONObject object = new JSONObject(jsons);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // Any other status only shows the server message in a toast.
                    if(status == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");
                        if(data != null) {
                            viewEmpty.setVisibility(View.GONE);
                            JSONArray data1 = data.optJSONArray("promotedInfos");
                            // An empty array shows the empty view and keeps the adapter as it was.
                            if(data1.length()>0){
                                viewEmpty.setVisibility(View.GONE);
                                mList = JsonUtils.fromJsonArray(data1.toString(), SalesRecordBean.class);
                                initAdapter();
                            }else {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            // optString returns "null" for a JSON null, which the checks below
                            // turn into 0; a missing key gives an empty string, so only the unit
                            // is shown.
                            String storeSum = data.optString("storeSum");
                            String userIncome = data.optString("userIncome");
                            String yuserIncome = data.optString("yuserIncome");
                            String count = data.optString("count");
                            // For example, a count of 5 is shown as "5 (家)".
                            tShopCount.setText(count+" (家)");
                            if(storeSum.equals("null")) {
                                tShopSum.setText("0元");
                            }else {
                                tShopSum.setText(storeSum+"元");
                            }
                            // flag "0" shows userIncome and "1" shows yuserIncome; for example,
                            // with flag "1" and yuserIncome 8.5 the field reads "8.5元".
                            if(flag.equals("0")) {
                                if(userIncome.equals("null")) {
                                    tManSum.setText("0元");
                                }else {
                                    tManSum.setText(userIncome+"元");
                                }
                            }else if(flag.equals("1") ){
                                if(yuserIncome.equals("null")) {
                                    tManSum.setText("0元");
                                }else {
                                    tManSum.setText(yuserIncome+"元");
                                }
                            }
                        }else {
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Toast.makeText(SalesManRecordActivity.this, ""+msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply is handled like an empty result.
                    viewEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests one further page and appends it to the adapter that getData created, or loads
     * page 1 again when there is none yet.
     */
    private void getDataMore(final int pageNum){
        // The parameter shadows the field and keeps the page this request asked for; onFailure
        // compares the two.
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("date",flag)
                .add("pageNum",pageNum+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promotedInfoPath(),formBody, new HttpUtils.Callback() {


            @Override
            public void onFailure() {
                Log.i("getPromoteRecodeMore", "onFailure");
                // The counter is stepped back only if it still holds this request's page, so a
                // refresh or newer request that changed it meanwhile is not undone. For example,
                // with the field at 3 and request 3 it drops to 2, but after a refresh to 1 it
                // stays 1.
                if (SalesManRecordActivity.this.pageNum == pageNum) {
                    SalesManRecordActivity.this.pageNum -= 1;
                }
            }

            @Override
            public void onSuccess(String jsons) {
                Log.i("getPromoteRecodeMore",jsons);
                try {
                    JSONObject object = new JSONObject(jsons);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // optString reads data as text: "null" for a JSON null and "" when the key is
                    // absent, and both mean there are no more records.
                    String noMore = object.optString("data");
                    if(status == MyApplication.dataStateSucc){
                        if(noMore.equals("null") || noMore == null || noMore.length() < 1){
                            // The counter stays at the requested page in this case.
                            Toast.makeText(SalesManRecordActivity.this, "没有更多的数据了",Toast.LENGTH_SHORT).show();
                        }else{
                            JSONObject data = object.optJSONObject("data");
                            JSONArray data1 = data.optJSONArray("promotedInfos");
                            if(data1.length()>0){
                                nList = JsonUtils.fromJsonArray(data1.toString(), SalesRecordBean.class);
                                if (adapter == null) {
                                    // No first page is shown yet, so page 1 is loaded instead.
                                    SalesManRecordActivity.this.pageNum = 1;
                                    getData();
                                } else {
                                    // Appends to the list the adapter holds, after the records
                                    // already shown.
                                    adapter.addData(nList);
                                }
                            }else {
                                Toast.makeText(SalesManRecordActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        // A server error only toasts the message; the counter is not stepped back
                        // here.
                        Toast.makeText(SalesManRecordActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
     * The subclass also binds this to the back image; any other id is ignored.
     */
    @Click(R.id.img_back_salesManRecordActivity)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back_salesManRecordActivity:
                finish();
                break;
            default:
                break;
        }
    }

}
