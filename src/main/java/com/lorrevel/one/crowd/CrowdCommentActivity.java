/*
 * Shows the paged comment list for one crowdfunding item, whose id comes from the "crowdId" extra.
 * View binding is done through AndroidAnnotations: the generated subclass sets the layout and
 * fills the @ViewById fields, and then calls initView. initView styles the status bar, wires
 * refresh and load-more, sets the layout manager, and fetches page 1. getData reads
 * data.result_list, builds a new adapter on a success status, and shows or hides the empty view.
 * getDataMore asks for pageNum and passes the rows to adapter.update; a failure, an empty page, an
 * error status or a JSON error each step pageNum back by one.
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
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdCommentAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdCommentBean;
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

/**
 * 众筹详情的留言列表
 */
@EActivity(R.layout.activity_crowd_comment)
public class CrowdCommentActivity extends AppCompatActivity {
    /**
     * Package-private rather than private, so that the generated subclass can assign it in
     * onViewChanged.
     */
    @ViewById(R.id.rv_crowdCommentAt)
    RecyclerView recyclerView;
    /**
     * Stays null until getData succeeds, or until getDataMore finds no adapter and creates one.
     */
    private CrowdCommentAdapter adapter;
    /**
     * Source list for a newly built adapter. Refresh clears it, and getData then replaces it with
     * the parsed page 1.
     */
    private List<CrowdCommentBean> list;
    /**
     * The page most recently parsed by getDataMore, passed to adapter.update.
     */
    private List<CrowdCommentBean> nList;
    @ViewById(R.id.refresh_crowdCommentAt)
    SmartRefreshLayout refreshlayout;
    /**
     * Empty-state view. It is shown when page 1 is empty or the request returns an error status,
     * and hidden when rows arrive.
     */
    @ViewById(R.id.layout_empty_crowdCommentAt)
    View viewEmpty;
    /**
     * Page number of the latest load-more request; getData always sends page 1.
     */
    private int pageNum = 1;
    /**
     * Stays 0 when there are no extras; getData still runs at the end of initView and then sends
     * crowdfundingId 0.
     */
    private int id;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Only calls super. The layout and view fields are set by the generated subclass, which then
     * calls initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        list = new ArrayList<>();
        nList = new ArrayList<>();

        //加入这段代码后android系统会将状态栏亮色化，状态栏图标和字会变为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(
                    CrowdCommentActivity.this,
                    ContextCompat.getColor(CrowdCommentActivity.this, R.color.colorWhite),
                    0);
        } else {
            StatusBarUtil.setColor(
                    CrowdCommentActivity.this,
                    ContextCompat.getColor(CrowdCommentActivity.this, R.color.colorGrayD),
                    0);

        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("crowdId");
        }
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Clears the old rows before page 1 is fetched again; getData then assigns a new
                // list and a new adapter.
                list.clear();
                getData();
                refreshlayout.finishRefresh(1200);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so that getDataMore sends the next page. Its
                // callbacks step pageNum back whenever no rows are appended.
                pageNum = pageNum + 1;
                getDataMore();
                // Closes the footer after a fixed 1000 ms delay, separate from when the response
                // arrives.
                refreshlayout.finishLoadmore(1000);
            }
        });
        // Vertical and not reversed, so the first comment appears at the top.
        linearLayoutManager = new LinearLayoutManager(CrowdCommentActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(CrowdCommentActivity.this, DividerItemDecoration.VERTICAL));
        // The first load starts only after the listeners and layout manager are in place, because
        // the callback sets an adapter on recyclerView.
        getData();
    }

    private void initAdapter() {
        // Builds a new adapter over the current list each time it is called, which replaces
        // whatever the RecyclerView was showing.
        adapter = new CrowdCommentAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 上拉加载更多数据
     */
    private void getDataMore() {
        final FormBody formBody = new FormBody.Builder()
                .add("pageNum", pageNum + "")
                .add("crowdfundingId", id + "")
                .build();
        HttpUtils.postAsync(
                ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingCommentListPath(),
                formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getCrowdCommentShow", "onFailure");
                        pageNum = pageNum - 1;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getCrowdCommentShow", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String message = object.optString("msg");
                            Toast toast;
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                // On a success status the rows are read from a "result_list" array
                                // nested inside the "data" object.
                                JSONArray array = object.optJSONObject("data").optJSONArray("result_list");
                                if (array != null && array.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(array.toString(), CrowdCommentBean.class);
                                    // If no adapter exists yet, one is built over list first, so
                                    // that update has an adapter to receive nList.
                                    if (adapter == null) {
                                        initAdapter();
                                    }
                                    adapter.update(nList);
                                    // Returning here keeps the advanced pageNum and skips the
                                    // toast.
                                    return;
                                } else {
                                    toast = Toast.makeText(CrowdCommentActivity.this, "已全部加载", Toast.LENGTH_SHORT);
                                    // For example, a request for page 4 that comes back empty
                                    // returns pageNum to 3, so the next load-more asks for page 4
                                    // again.
                                    pageNum = pageNum - 1;
                                }
                                toast.show();
                            } else if (object.optInt("status") == MyApplication.localFail) {
                                toast = Toast.makeText(CrowdCommentActivity.this, message, Toast.LENGTH_SHORT);
                                pageNum = pageNum - 1;
                                toast.show();
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                toast = Toast.makeText(CrowdCommentActivity.this, "服务器忙不过来,请稍候再试", Toast.LENGTH_SHORT);
                                pageNum = pageNum - 1;
                                toast.show();
                            } else {
                                toast = Toast.makeText(CrowdCommentActivity.this, "未知错误,请稍候再试", Toast.LENGTH_SHORT);
                                pageNum = pageNum - 1;
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that fails to parse also steps the page back and shows a
                            // generic error toast.
                            pageNum = pageNum - 1;
                            Toast.makeText(CrowdCommentActivity.this, "未知错误,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Left empty here, since nothing in this screen needs cleanup when a request
                    // ends.
                    @Override
                    public void onFinish() {

                    }
                }
        );
    }

    /**
     * 数据加载
     */
    private void getData() {
        // Always requests page 1; pageNum is reset by the refresh listener, not here.
        final FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("crowdfundingId", id + "")
                .build();
        HttpUtils.postAsync(
                ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingCommentListPath(),
                formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getCrowdCommentShow", "onFailure");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("pinglun", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String message = object.optString("msg");
                            Toast toast;
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONObject("data").optJSONArray("result_list");
                                // Only a non-empty page hides the empty-state view. The null check
                                // covers the case where the view was not found in the layout.
                                if (array != null && array.length() > 0) {
                                    if (viewEmpty != null) {
                                        viewEmpty.setVisibility(View.GONE);
                                    }
                                    list = JsonUtils.fromJsonArray(array.toString(), CrowdCommentBean.class);
                                    initAdapter();
                                } else {
                                    if (viewEmpty != null) {
                                        viewEmpty.setVisibility(View.VISIBLE);
                                    }
                                    // An empty or missing array still yields a list, empty when
                                    // the array is absent, and a new adapter, so any earlier rows
                                    // are replaced.
                                    list = array != null
                                            ? JsonUtils.fromJsonArray(array.toString(), CrowdCommentBean.class)
                                            : new ArrayList<CrowdCommentBean>();
                                    initAdapter();
                                }
                            } else if (object.optInt("status") == MyApplication.localFail) {
                                // Error statuses show the empty view and a toast but leave the
                                // list and adapter unchanged.
                                if (viewEmpty != null) {
                                    viewEmpty.setVisibility(View.VISIBLE);
                                }
                                toast = Toast.makeText(CrowdCommentActivity.this, message, Toast.LENGTH_SHORT);
                                toast.show();
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                if (viewEmpty != null) {
                                    viewEmpty.setVisibility(View.VISIBLE);
                                }
                                toast = Toast.makeText(CrowdCommentActivity.this, "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                if (viewEmpty != null) {
                                    viewEmpty.setVisibility(View.VISIBLE);
                                }
                                toast = Toast.makeText(CrowdCommentActivity.this, "未知错误，请稍候再试", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }


    /**
     * The generated subclass attaches this method as the back image's click listener, and the
     * switch confirms which view was clicked.
     */
    @Click(R.id.back_img_crowdCommentAt)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_crowdCommentAt:
                finish();
                break;
            default:
                break;
        }
    }
}
