/*
 * Shows one day's deposit bill rows for a given masterId in a list that can be pulled down to
 * reload and pulled up for more pages. initView reads masterId from the intent extras and userid
 * and token from the "user" preferences, formats the current date, and calls getData for page 1.
 * Pulling down resets pageNum and calls getData again; pulling up raises pageNum and calls
 * loadMore. Both requests post the same form to the same endpoint and differ only in the page sent
 * and in what they do with the rows: getData replaces mList and builds a new adapter, while
 * loadMore appends to the adapter already shown. pageNum is the shared page cursor between the two
 * listeners and loadMore.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.BillDetailShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BillDetailShowBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bill_other_today)
public class BillOtherTodayActivity extends AppCompatActivity {
    /**
     * These three views are found by id only after the content view is set, so they are null in
     * onCreate and usable from initView on.
     */
    @ViewById(R.id.refresh_billOtherTodayAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.rv_billOtherTodayAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_billOtherTodayAt)
    TextView tEmpty;

    /**
     * Set only by getData from the rows of page 1 and handed to a new adapter in initAdapter.
     */
    private List<BillDetailShowBean> mList = new ArrayList<>();
    /**
     * masterId goes into every request; userid and token come from preferences and are empty
     * strings when the keys are absent, and are still posted that way.
     */
    private String userid,token,masterId,tableId;
    /**
     * Today's date as a four-digit year, two-digit month and two-digit day joined by hyphens. It
     * is fixed once in initView, so refreshes and later pages keep asking for that same day while
     * the screen stays open.
     */
    private String timeStamp;
    private BillDetailShowAdapter adapter;
    /**
     * Number of the last page asked for, starting at 1. Example: two pulls up send pageNum 2 and
     * then 3; if page 3 comes back empty it drops back to 2, so the next pull up asks for 3 again.
     */
    private int pageNum=1;
    /**
     * Holds only the rows of the latest loadMore page before they are appended to the adapter.
     */
    private List<BillDetailShowBean> nList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        // From API 23 on, the status bar gets dark icons on a white background; on older versions
        // it keeps the theme's look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this,Color.WHITE,0);
        }

        // The launching intent must carry extras, since getString is called on the bundle with no
        // null check.
        Bundle b = getIntent().getExtras();
        tableId = b.getString("tableId");
        masterId=b.getString("masterId");
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        // Uses the device's default locale and time zone, so the day sent is the local calendar
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        timeStamp = sdf.format(date);
        if (timeStamp!=null){
            getData();
        }else{
            Toast.makeText(this, "时间获取失败", Toast.LENGTH_SHORT).show();
        }

        //首次下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                //设置加载数据为1
                pageNum = 1;

                // Reloads page 1 and rebuilds the adapter. finishRefresh(400) closes the header
                // after 400 ms whether or not the request has answered by then.
                getData();
                //刷新
                refreshLayout1.finishRefresh(400);
            }
        });
        // 上拉加载下一页
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //每次上拉加载 +1
                pageNum+=1;
                // pageNum was raised just before this call, so loadMore posts the new page number.
                loadMore();

                // The footer closes after 800 ms, independent of when the request answers.
                refreshLayout.finishLoadmore(800);
            }
        });
    }

    @Click(R.id.back_img_billOtherTodayActivity)
    public void onMyClick(View v){
        switch (v.getId()){
            case R.id.back_img_billOtherTodayActivity:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Posts the same form as getData but with the current pageNum, and on success appends the rows
     * to the adapter already shown. Every path that adds no rows, apart from the no-adapter case,
     * takes pageNum back by one so that page is asked for again on the next pull up.
     */
    private void loadMore() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("masterId",masterId)
                .add("time",timeStamp)
                .add("pageNum",pageNum+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.billMasterDepositPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBindMasterTodayMore","onFailure");
                // A network failure gives the page back, so a later pull up retries it.
                pageNum -= 1;

                Toast.makeText(BillOtherTodayActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBindMasterTodayMore",result);
                try {
                    JSONObject json1 = new JSONObject(result);
                    String msg = json1.optString("msg");
                    // Success is decided by the numeric status field alone; the msg text is only
                    // shown for a status that is neither the success nor the fail value.
                    if (json1.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray array = json1.optJSONArray("data");
                        if (adapter == null){
                            // No first page is shown yet, so page 1 is loaded instead.
                            pageNum = 1;
                            getData();
                        }
                        else if (array.length()>0){
                            nList = JsonUtils.fromJsonArray(array.toString(),BillDetailShowBean.class);
                            adapter.addData(nList);
                        }
                        else {
                            // An empty page is taken as the end of the list, and a toast says so.
                            pageNum -= 1;
                            Toast.makeText(BillOtherTodayActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                    }else if (json1.optInt("status") == MyApplication.dataStateFail){
                        pageNum -= 1;
                        Toast.makeText(BillOtherTodayActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }else{
                        pageNum -= 1;
                        Toast.makeText(BillOtherTodayActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error is printed, a toast appears, and pageNum goes back.
                    e.printStackTrace();
                    pageNum -= 1;
                    Toast.makeText(BillOtherTodayActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Always posts page 1 and never touches pageNum, which is why the refresh listener resets it
     * before calling here. On success with rows it replaces mList and rebuilds the adapter; every
     * failure path leaves the current list as it is.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("masterId",masterId)
                .add("time",timeStamp)
                .add("pageNum","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.billMasterDepositPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBindMasterToday","onFailure");

                Toast.makeText(BillOtherTodayActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBindMasterToday",result);
                try {
                    JSONObject json1 = new JSONObject(result);
                    String msg = json1.optString("msg");
                    if (json1.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray array = json1.optJSONArray("data");
                        // An empty first page only makes the empty-state text visible.
                        if (array.length()>0){
                            mList = JsonUtils.fromJsonArray(array.toString(),BillDetailShowBean.class);
                            initAdapter();
                            tEmpty.setVisibility(View.GONE);
                        }else{
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    }else if (json1.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(BillOtherTodayActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(BillOtherTodayActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed here: no toast, and the list stays as it
                    // was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Puts a new adapter over mList in place of any earlier one, so each refresh starts from the
     * fresh page 1. The divider is added only on the first build, because item decorations pile up
     * on the RecyclerView and each rebuild would add another line under every row.
     */
    private void initAdapter() {
        boolean firstAdapter = adapter == null;
        adapter = new BillDetailShowAdapter(R.layout.item_billdetail_show,mList);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        if (firstAdapter) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL));
        }
        mRecyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(adapter);
    }
}
