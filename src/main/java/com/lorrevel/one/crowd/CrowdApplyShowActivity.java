/*
 * Shows a paged list of people for one crowdfunding item, picked by the int "id" extra, in a
 * RecyclerView inside a SmartRefreshLayout. onCreate styles the status bar, wires the views and
 * listeners through initView, and then fetches page 1 with getData, but only when the intent
 * carries extras. Pull-to-refresh resets pageNum to 1 and calls getData again, which replaces
 * mList and builds a fresh adapter. Load-more advances pageNum and calls getDataMore, which either
 * hands the new page to the existing adapter or, if there is no adapter yet, builds one. Both
 * requests post to the same endpoint and read a JSON envelope of status, msg and data, showing a
 * toast for statuses other than success.
 */
package com.lorrevel.one.crowd;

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

import com.jaeger.library.StatusBarUtil;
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

/**
 * 众筹详情页面,查看更多
 */
public class CrowdApplyShowActivity extends AppCompatActivity {

    private ImageView imgBack;
    private SmartRefreshLayout refreshLayout;
    /**
     * Crowdfunding id read from the "id" extra and sent as crowdfundingId. It stays 0 when there
     * are no extras, and in that case no initial load is made.
     */
    private int id;
    /**
     * List handed to the adapter when the adapter is built. getData replaces it with each fresh
     * page 1, and getDataMore sets it to the first page it loads if no adapter exists yet.
     */
    private List<EventPeopleBean> mList ;
    private RecyclerView mRecyclerView;
    private EventPeopleShowAdapter mAdapter;
    /**
     * Holds the page most recently parsed by getDataMore; that page is what gets passed to
     * mAdapter.update.
     */
    private List<EventPeopleBean> nList ;
    /**
     * Page number of the latest load-more request. getData always asks for page 1 itself, so after
     * a refresh the next load-more asks for page 2.
     */
    private int pageNum=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views from it.
        setContentView(R.layout.activity_crowd_apply_show);
        mList=new ArrayList<>();
        nList=new ArrayList<>();
        //加入这段代码后android系统会将状态栏亮色化，状态栏图标和字会变为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(
                    CrowdApplyShowActivity.this,
                    ContextCompat.getColor(CrowdApplyShowActivity.this,R.color.colorWhite),
                    0);
        } else {
            StatusBarUtil.setColor(
                    CrowdApplyShowActivity.this,
                    ContextCompat.getColor(CrowdApplyShowActivity.this,R.color.colorGrayD),
                    0);

        }
        // Runs before getData, because the response callbacks set an adapter on mRecyclerView.
        initView();
        Bundle intent = getIntent().getExtras();
        // With no extras, no request is sent and the list stays empty until a pull-to-refresh,
        // which would then send crowdfundingId 0.
        if (intent != null) {
            id = intent.getInt("id");
            getData();
        }
    }

    private void initView() {
        imgBack= (ImageView) findViewById(R.id.img_back_crowdApplyShowAt);
        refreshLayout=findViewById(R.id.refresh_crowdApplyShowAt);
        mRecyclerView=findViewById(R.id.rv_crowdApplyShowAt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting here keeps load-more in step with the fresh first page, so its next
                // request is for page 2.
                pageNum=1;
                getData();
                // Closes the refresh header after a fixed 400 ms delay, whether or not the
                // response has arrived yet.
                refreshlayout.finishRefresh(400);
            }
        })
        ;
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so getDataMore sends the new page number. The
                // callback steps it back when the page comes back empty, fails or has an error status.
                pageNum = pageNum + 1;
                getDataMore();
                // As with refresh, the footer closes after a fixed 500 ms delay, separate from
                // when the request completes.
                refreshlayout.finishLoadmore(500);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds a vertical divider between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(CrowdApplyShowActivity.this, DividerItemDecoration.VERTICAL));
    }
    /**
     * Posts the current pageNum. The onLoadmore listener must increment pageNum before this call,
     * because the callbacks below undo that step when no rows are added.
     */
    private void getDataMore() {
        final FormBody formBody = new FormBody.Builder()
                .add("crowdfundingId", id + "")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(
                ApiPaths.apiBaseUrl() + ApiPaths.crowdBuyerUserPath(),
                formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        // Undoing the increment makes the next load-more ask for the same page
                        // again. For example, if a request for page 3 fails, pageNum goes back to
                        // 2.
                        pageNum = pageNum - 1;
                        String TAG = "getEventPeopleInfo";
                        Log.i(TAG, "onFailure");
                    }

                    @Override
                    public void onSuccess(String result) {
                        String TAG = "getEventPeopleInfo";
                        Log.i(TAG, result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String message = object.optString("msg");
                            Toast toast;

                            // optInt returns 0 when "status" is missing, so the branch taken
                            // depends on which MyApplication constant, if any, equals 0.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");

                                // optJSONArray returns null when "data" is absent or is not an
                                // array, so that case is treated like an empty page.
                                if (array != null && array.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(array.toString(), EventPeopleBean.class);
                                    // When no adapter exists yet (for example, the first load
                                    // returned nothing), this page becomes mList and gets a new
                                    // adapter. Otherwise it is passed to update.
                                    if (mAdapter == null) {
                                        mList = nList;
                                        initAdapter();
                                    } else {
                                        mAdapter.update(nList);
                                    }
                                    // Returning here skips both the pageNum rollback and the toast
                                    // below, so a page that adds rows keeps the advanced page
                                    // number.
                                    return;
                                }else {
                                    toast = Toast.makeText(CrowdApplyShowActivity.this, "-已经到底了-", Toast.LENGTH_SHORT);
                                }
                            } else if (object.optInt("status") == MyApplication.localFail) {
                                toast = Toast.makeText(CrowdApplyShowActivity.this, "" + message, Toast.LENGTH_SHORT);
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                toast = Toast.makeText(CrowdApplyShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(CrowdApplyShowActivity.this, "未知错误", Toast.LENGTH_SHORT);
                            }

                            // Reached for an empty page and for every status other than success,
                            // so each of these leaves pageNum where it was before the load-more.
                            pageNum = pageNum - 1;
                            toast.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides any loading dialog once the request ends; onFailure does the same.
                        LoadingUtils.dismissLoading();
                    }
                }
        );
    }
    /**
     * Always requests page 1 and does not read or change pageNum; the refresh listener resets
     * pageNum separately.
     */
    private void getData() {
        final FormBody formBody = new FormBody.Builder()
                .add("crowdfundingId", id + "")
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(
                ApiPaths.apiBaseUrl() + ApiPaths.crowdBuyerUserPath(),
                formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismissLoading();
                        String TAG = "getEventPeopleInfo";
                        Log.i(TAG, "onFailure");
                    }

                    @Override
                    public void onSuccess(String result) {
                        String TAG = "getEventPeopleInfo";
                        Log.i(TAG, result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String message = object.optString("msg");
                            Toast toast;

                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");

                                // An empty or missing array on a success status returns without a
                                // toast and leaves the current adapter and rows as they were.
                                if (array != null && array.length() > 0) {
                                    mList = JsonUtils.fromJsonArray(array.toString(), EventPeopleBean.class);
                                    // Builds a new adapter over the fresh list on every non-empty
                                    // page 1, which drops any pages appended earlier by load-more.
                                    initAdapter();
                                }
                                return;
                            } else if (object.optInt("status") == MyApplication.localFail) {
                                toast = Toast.makeText(CrowdApplyShowActivity.this, "" + message, Toast.LENGTH_SHORT);
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                toast = Toast.makeText(CrowdApplyShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(CrowdApplyShowActivity.this, "未知错误", Toast.LENGTH_SHORT);
                            }

                            toast.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        LoadingUtils.dismissLoading();
                    }
                }
        );
    }

    private void initAdapter() {
        // The adapter is built over whatever mList refers to at this moment, so mList must be
        // assigned before this call.
        mAdapter=new EventPeopleShowAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
