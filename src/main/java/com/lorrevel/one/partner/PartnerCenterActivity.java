/*
 * Shows one partner's earnings summary and a paged list of store activations for the partner id
 * passed in the "id" extra. Loading runs as a chain: initView calls getData, whose success stores
 * the totals and then calls initData for page 1, whose success calls initAdapter. The adapter is
 * built with the totals, so it is rebuilt each time this chain runs. Pull-to-refresh and a return
 * from the cash-out screen restart the chain at getData. Load-more calls initDataMore, which
 * appends through the existing adapter and keeps pageIndex matched to the pages actually shown.
 * userId and token come from the "user" preferences and go with every request.
 */
package com.lorrevel.one.partner;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lorrevel.one.adapter.NewPartnerAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewPartnerBean;
import com.lorrevel.one.myactivityui.account.GetCashActivity_;
import com.lorrevel.one.utils.F5Decoration;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ToastUtil;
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
 * 合伙人中心
 */
@EActivity(R.layout.activity_partner_center)
public class PartnerCenterActivity extends AppCompatActivity {

    @ViewById(R.id.rv_partnerCenterAt)
    RecyclerView mRecyclerView;

    @ViewById(R.id.refresh_partnerCenterAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "user" preferences in initView and sent as form fields on every request; a
     * missing value becomes an empty string.
     */
    private String userId;
    private String token;
    /**
     * Partner id from the launching Intent; it is also passed on to the cash-out and cash-record
     * screens.
     */
    private int id;
    /**
     * The page number is 1-based. Load-more increments it before the request, and initDataMore
     * steps it back when a page comes back empty or fails.
     */
    private int pageIndex = 1;

    /**
     * Summary totals filled by getData from the info response. Only allMoney, allNum, oldMoney and
     * todayMoney reach the adapter, and only when it is constructed, so new values appear once
     * initAdapter builds a new adapter.
     */
    private double allMoney;
    private double oldMoney;
    private double todayMoney;
    /**
     * Sent as "money" to the cash-out screen.
     */
    private double withdrawableMoney;//可提现金额
    private int allNum;

    /**
     * Rebuilt by initAdapter on every page-1 load. It stays null until the first initData success,
     * and initDataMore checks for that.
     */
    private NewPartnerAdapter mAdapter;
    /**
     * mList holds the rows handed to the adapter and is replaced, not cleared, when page 1 has
     * data; nList holds only the latest extra page passed to mAdapter.update.
     */
    private List<NewPartnerBean> mList = new ArrayList<>();
    private List<NewPartnerBean> nList = new ArrayList<>();

    /**
     * Only calls through; PartnerCenterActivity_ sets the content view after this and then calls
     * initView once the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the views are bound. It sets the status bar, reads credentials and id, wires
     * refresh and load-more, then shows the loading dialog and starts the chain with getData.
     */
    @AfterViews
    void initView() {
        //浅色调的沉浸式状态栏
        int statuscolor = R.color.colorGrayD;
        // Dark status-bar icons exist only from API 23, so myBlue79 is used there and colorGrayD
        // on older versions.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//23是安卓6.0，这个属性在安卓6.0以上才有
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statuscolor = R.color.myBlue79;
        }
        StatusBarUtil.setColor(PartnerCenterActivity.this, ContextCompat.getColor(PartnerCenterActivity.this,statuscolor),0);
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        // Callers must start this screen with an extras Bundle, or getExtras() returns null and
        // this line throws. getInt returns 0 when "id" is absent, and 0 closes the screen.
        id = getIntent().getExtras().getInt("id");
        if(id == 0){
            finish();
            // Returning here keeps the listeners and the request from being set up for a screen
            // that is already closing.
            return;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 because initData replaces the whole list.
                pageIndex = 1;
                getData();
                // The header closes after 400 ms, not when the responses arrive.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//加载更多
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request, and initDataMore undoes it if nothing is added.
                // Example: at page 1 a pull sends pageNum 2; an empty reply sets pageIndex back to
                // 1, so the next pull asks for page 2 again.
                pageIndex = pageIndex + 1;
                initDataMore();//加载更多
            }
        });
        //设置为加载模式
        refreshLayout.setEnableLoadmore(true);
        // More rows load only on an explicit pull-up, not on reaching the end of the list.
        refreshLayout.setEnableAutoLoadmore(false);//是否启用自动加载更多

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new F5Decoration(this));

        // getData dismisses this on success or on failure, before initData runs.
        LoadingUtils.showLoading(PartnerCenterActivity.this,"加载中……");
        getData();
    }
    /**
     * Creates a new adapter from mList and the current totals and replaces any previous one, so
     * the view shows whatever mList and the totals hold at this moment.
     */
    private void initAdapter() {
        mAdapter = new NewPartnerAdapter(PartnerCenterActivity.this,mList,allMoney,allNum,oldMoney,todayMoney);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnGetCashClickListener(new NewPartnerAdapter.GetCashClickListener() {
            @Override
            public void onGetCashClick(View v) {
                Intent intent = new Intent(PartnerCenterActivity.this,GetCashActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("source",3);//去提现的来源（合伙人city中心）
                bundle.putDouble("money",withdrawableMoney);
                bundle.putInt("id",id);
                intent.putExtras(bundle);
                // Request code 208 is what onActivityResult matches to reload after cash-out.
                startActivityForResult(intent,208);
            }
        });
    }

    /**
     * 数据
     */
    private void initData(){
        // pageNum is fixed at "1" because this call always loads the first page; pageIndex is not
        // read here.
        FormBody body = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("pageNum","1")
                .add("partnerId",""+id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerStoreActivationListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getStoreList","onFailure");
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismissLoading();
                Log.i("getStoreList",json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    // dataStateSucc shows the data, localFail shows the server's msg,
                    // dataStateFail shows a generic server error, and any other status gives an
                    // unknown-error toast. A JSONException is only printed.
                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = object.optJSONArray("data");

                        // A missing or empty data array clears mList, so initAdapter still runs
                        // and shows the summary with no rows.
                        if(jsonArray!=null && jsonArray.length()>0){
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), NewPartnerBean.class);
                        } else {
                            mList.clear();
                        }
                        initAdapter();
                    } else if(object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(PartnerCenterActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    } else if(object.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(PartnerCenterActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PartnerCenterActivity.this,"未知错误…",Toast.LENGTH_SHORT).show();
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
     * 数据
     */
    private void initDataMore(){
        // Sends the already-incremented pageIndex. Without an adapter from a successful initData,
        // the summary and page 1 are loaded again instead.
        FormBody body = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("pageNum",""+pageIndex)
                .add("partnerId",""+id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerStoreActivationListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure steps pageIndex back so the same page is requested next time;
                // finishLoadmore stops the footer spinner.
                LoadingUtils.dismissLoading();
                Log.i("getStoreListM","onFailure");
                refreshLayout.finishLoadmore();
                pageIndex = pageIndex - 1;
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getStoreListM",json);
                // The footer is closed before parsing, so it stops on every response, including
                // errors.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = object.optJSONArray("data");

                        if(jsonArray!=null&&jsonArray.length()>0){
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), NewPartnerBean.class);
                            // No adapter means page 1 never loaded, so there is nothing to append
                            // to. This resets to page 1 and reruns the whole chain, discarding
                            // nList.
                            if(mAdapter == null){
                                pageIndex = 1;
                                getData();
                                return;
                            }
                            mAdapter.update(nList);
                        } else {
                            // An empty page marks the end of the list; the increment is undone and
                            // the user is told.
                            pageIndex = pageIndex - 1;
                            ToastUtil.showToast(PartnerCenterActivity.this,"--已经到底了--");
                            return;
                        }
                    } else if(object.optInt("status") == MyApplication.localFail){
                        // Every failed status below, and a parse error, also undoes the increment
                        // so pageIndex names the last page shown.
                        pageIndex = pageIndex - 1;
                        Toast.makeText(PartnerCenterActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    } else if(object.optInt("status") == MyApplication.dataStateFail){
                        pageIndex = pageIndex - 1;
                        Toast.makeText(PartnerCenterActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                    } else {
                        pageIndex = pageIndex - 1;
                        Toast.makeText(PartnerCenterActivity.this,"未知错误…",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    pageIndex = pageIndex - 1;
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取某个合伙人的数据信息
     */
    private void getData() {
        // Fetches the partner summary without paging; no pageNum is sent.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("partnerId",""+id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityPartnerInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getCityPartnerInfo", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismissLoading();
                Log.i("getCityPartnerInfo", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    // Only on success does the chain continue to initData. On any failed status
                    // the list is not requested, and the old adapter, if there is one, stays.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject obj = object.optJSONObject("data");

                        String city = obj.optString("cityName");
                        String region = obj.optString("regionName");

                        // optDouble returns NaN for a missing key and optInt returns 0, so absent
                        // totals reach the adapter as NaN or 0.
                        allMoney = obj.optDouble("totalMoney");
                        oldMoney = obj.optDouble("yesterdayTotalMoney");
                        todayMoney = obj.optDouble("todayTotalMoney");
                        double sonMineMoney = obj.optDouble("storeActivationMoney");
                        double extensionMoney = obj.optDouble("scanMoney");
                        double managerStoreMoney = obj.optDouble("promotorMoney");

                        withdrawableMoney = obj.optDouble("withdrawableMoney");

                        allNum = obj.optInt("storeTotalNumber");//门店数量

                        // Called only after all totals are stored, because initAdapter reads them
                        // when it builds the adapter.
                        initData();

                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PartnerCenterActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PartnerCenterActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PartnerCenterActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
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
     * Both views arrive here, and the switch chooses the action by view id.
     */
    @Click({R.id.back_img_partnerCenterAt,R.id.record_getCash_partnerCenterAt})
    void myClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_partnerCenterAt://返回
                finish();
                break;
            case R.id.record_getCash_partnerCenterAt://drawing record  提现记录
                Intent intent = new Intent(this,PartnerCashActivity_.class);
                Bundle bundle = new Bundle();
                // The cash-record screen gets the same partner id.
                bundle.putInt("id",id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so coming back from the cash-out screen by any route reloads the
        // summary and page 1. pageIndex is reset to page 1 here.
        if(requestCode == 208){
            pageIndex = 1;
            getData();//刷新数据界面
        }
    }
}
