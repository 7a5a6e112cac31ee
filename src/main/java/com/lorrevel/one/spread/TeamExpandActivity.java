/*
 * Shows the team of the user's first- and second-level invitees for an invite code as a paged list
 * whose adapter also receives overall totals. initView reads stored credentials plus the code and
 * vip extras, wires refresh and load-more, shows a loading indicator and calls getMonthAll. Only
 * when that call succeeds are totalAmount, firstNum and secondNum stored and initData asked for
 * page 1, which builds the adapter with those totals. Refresh reruns only initData, so the totals
 * stay those of the first load; initDataMore adds further pages, and tEmpty is shown when the
 * first page is empty or not successful. TeamExpandActivity_ assigns the views and calls initView.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.TeamExpandAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.TeamExpandBean;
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

/**
 * 推广中心--团队
 */

@EActivity(R.layout.activity_team_expand)
public class TeamExpandActivity extends AppCompatActivity {

    /**
     * Assigned by TeamExpandActivity_.onViewChanged just before initView runs.
     */
    @ViewById(R.id.rv_teamExpandAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_teamExpandAt)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty-state text; each use below checks it for null first.
     */
    @ViewById(R.id.txt_teamExpandAt_empty)
    TextView tEmpty;

    /**
     * Created only when a first page has at least one row, so load-more stays off until then.
     */
    private TeamExpandAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * pageIndex is raised before each load-more request and lowered when that page is empty, not
     * successful, fails or cannot be parsed. firstNum and secondNum hold the invite counts from
     * getMonthAll.
     */
    private int pageIndex = 1, firstNum, secondNum;
    /**
     * mVip stays "" with no extras at all, but getString returns null when the extras lack "vip";
     * either value is passed to the adapter unchanged.
     */
    private String code = "", userid, token, mVip = "";
    /**
     * Read with optDouble, so it is NaN if countAmount is missing from the response.
     */
    private double totalAmount;
    /**
     * mList holds the first page for each new adapter; nList holds only the latest extra page.
     */
    private List<TeamExpandBean> mList = new ArrayList<>(), nList = new ArrayList<>();  //接口数据集合实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before TeamExpandActivity_ sets the layout, so only window settings are safe here.
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检查版本<23>[6.0]
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体黑色
            StatusBarUtil.setColor(TeamExpandActivity.this, ContextCompat.getColor(TeamExpandActivity.this, R.color.color_f3dbc3), 0);
        } else {
            // Below API 23 the light-status-bar flag does not exist, so the bar is grey rather
            // than the light colour used above.
            StatusBarUtil.setColor(TeamExpandActivity.this, ContextCompat.getColor(TeamExpandActivity.this, R.color.colorGrayD), 0);
        }
    }

    @AfterViews
    protected void initView() {
        // Missing keys become empty strings, which are still posted in every request.
        SharedPreferences user = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = user.getString("userid", "");
        token = user.getString("usertoken", "");


        //接收数据
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The code is sent as inviteCode in all three requests; it stays "" when the extra is
            // missing.
            code = b.getString("code", "");
            mVip = b.getString("vip");
        }

        /////下拉刷新---监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // initData sends page 1 on its own, so this only resets the load-more counter.
                // getMonthAll is not called again, so the totals are not refreshed.
                pageIndex = 1;
                initData();
                // Called at once, so the header closes after 400 ms no matter when initData
                // answers.
                refreshlayout.finishRefresh(400);
            }
        });

        /////上拉加载---
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Without an adapter nothing is requested and pageIndex is not changed.
                if (mAdapter != null) {
                    // Example: from pageIndex 1 a pull sends pageNum "2"; an empty or failed
                    // answer sets pageIndex back to 1, so the next pull sends "2" again.
                    pageIndex = pageIndex + 1;
                    initDataMore();
                }
                // The footer closes after 800 ms without waiting for initDataMore.
                refreshlayout.finishLoadmore(800);
            }
        });

        //线性RecyclerView布局管理器
        linearLayoutManager = new LinearLayoutManager(TeamExpandActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Dismissed in initData's callbacks, and initData runs only after getMonthAll
        // succeeds; a failed getMonthAll dismisses it itself.
        LoadingUtils.show(TeamExpandActivity.this, "\u52a0\u8f7d\u4e2d\u2026");

        // The totals have to exist before the adapter is built, so the first page is requested
        // from getMonthAll's success path rather than here.
        getMonthAll();
    }


    /**
     * 该用户所有一级和所有二级会员总数--接口
     */
    private void getMonthAll() {
        // This request carries no pageNum; it asks only for the overall counts.
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("inviteCode", code)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.firstAndSecondInviteCountPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // After a failure initData is never called, so no adapter exists and load-more
                // stays off until a refresh.
                LoadingUtils.dismiss();
                Log.i("getTeamData", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getTeamData", json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    // Here code is the response status and hides the invite-code field of the same
                    // name.
                    int code = jsonObject.optInt("status");
                    if (code == MyApplication.dataStateSucc) {
                        JSONObject jsonObj = jsonObject.optJSONObject("data");

                        //该用户所有一级和所有二级会员总数
                        totalAmount = jsonObj.optDouble("countAmount");
                        firstNum = jsonObj.optInt("fisrtInviteCount");
                        secondNum = jsonObj.optInt("secondInviteCount");

                        //团队拓展---第一页数据
                        initData();
                    } else {
                        // Because initData will not run on this path, the indicator has to be
                        // dismissed here, as it is in the catch block.
                        LoadingUtils.dismiss();
                        Toast.makeText(TeamExpandActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingUtils.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Builds a new adapter from the current mList, totals and mVip each time. This replaces any
     * earlier adapter and, with it, any pages added by load-more.
     */
    private void initAdapter() {
        //构建适配器
        mAdapter = new TeamExpandAdapter(TeamExpandActivity.this, mList, totalAmount, mVip, firstNum, secondNum);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new TeamExpandAdapter.TeamItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //暂无跳转页面
            }
        });
    }


    /**
     * ~~~第一页团队拓展数据~~~接口
     */
    private void initData() {
        // pageNum is fixed at "1", so this call always reloads the list from the start.
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("pageNum", "1")
                .add("inviteCode", code)
                .build();
        // initDataMore posts to the same path; only pageNum differs.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promoterListCountAmountPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getTeamExpandShow", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getTeamExpandShow", json);
                // Dismissed before parsing, so the indicator also closes when the body cannot be
                // parsed.
                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    int code = jsonObject.optInt("status");
                    if (code == MyApplication.dataStateSucc) {
                        JSONObject jData = jsonObject.optJSONObject("data");
                        // Rows sit under data.result_list rather than directly in data.
                        JSONArray jsonArray = jData.optJSONArray("result_list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            if (tEmpty != null) {
                                tEmpty.setVisibility(View.GONE);
                            }

                            //集合json转为实体类bean数据集合
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), TeamExpandBean.class);
                            //赋值适配器
                            initAdapter();
                        } else {
                            // In this case the adapter is left as it is; only tEmpty's visibility
                            // changes.
                            if (tEmpty == null) {
                                return;
                            }
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A status other than success also shows the empty text, together with the
                        // server's msg.
                        if (tEmpty != null) {
                            tEmpty.setVisibility(View.VISIBLE);
                        }

                        Toast.makeText(TeamExpandActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; tEmpty and the adapter are left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * ~~~分页团队拓展数据~~~接口
     */
    private void initDataMore() {
        // pageNum carries the index onLoadmore has already raised.
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("pageNum", "" + pageIndex)
                .add("inviteCode", code)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promoterListCountAmountPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failure hands the page number back so the same page is asked for again.
                pageIndex = pageIndex - 1;
                Log.i("getTeamExpandShowM", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getTeamExpandShowM", json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("status");
                    if (code == MyApplication.dataStateSucc) {
                        JSONObject jData = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = jData.optJSONArray("result_list");
                        // A missing or empty result_list is treated as the end of the list.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            //集合json转为实体类bean数据集合
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), TeamExpandBean.class);

                            //追加到适配器
                            mAdapter.update(nList);
                        } else {
                            pageIndex = pageIndex - 1;//返还页数
                            Toast.makeText(TeamExpandActivity.this, "--\u5df2\u7ecf\u5230\u5e95\u4e86--", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A status other than success is handled like the end of the list: the
                        // page number is given back and a toast is shown.
                        pageIndex = pageIndex - 1;//返还页数
                        Toast.makeText(TeamExpandActivity.this, "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error also gives the page number back, but without a toast.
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
     * TeamExpandActivity_ binds this to the back image. The switch acts only on that id and closes
     * the screen.
     */
    @Click(R.id.back_img_teamExpandAt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_teamExpandAt:
                finish();
                break;
        }
    }

}
