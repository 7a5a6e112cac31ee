/*
 * Shows the comment list for one item whose id arrives in the launching intent's "id" extra,
 * loading pages from the comment-list endpoint with SmartRefreshLayout pull-to-refresh and
 * load-more. initView reads the id, styles the status bar, shows a loading dialog, wires both
 * listeners and the RecyclerView, then calls getData for the first page. getData rebuilds the
 * adapter from page one, while getMore requests pageIndex and hands its rows to the existing
 * adapter. pageIndex is the shared cursor: it is raised before each load-more and lowered again
 * when that page fails or comes back empty. Views are bound before initView runs, so onCreate adds
 * nothing to the superclass.
 */
package com.lorrevel.one.product.zero;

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
import com.lorrevel.one.adapter.ZeroCommentAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZeroCommentBean;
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

@EActivity(R.layout.activity_zero_all_comment)
public class ZeroAllCommentActivity extends AppCompatActivity {
    /**
     * Null until a first page with at least one row arrives; onLoadmore checks it to choose
     * between getData and getMore.
     */
    private ZeroCommentAdapter mAdapter;
    /**
     * Rows of the first page, replaced wholesale on each getData that returns rows and handed to a
     * new adapter.
     */
    private List<ZeroCommentBean> mList = new ArrayList<>();
    /**
     * Item id taken from the intent extras in initView and sent as zerobuyId in both requests.
     */
    private int id;
    /**
     * Holds only the rows of the latest extra page, which are passed to mAdapter.update.
     */
    private List<ZeroCommentBean> nList = new ArrayList<>();
    /**
     * Page cursor for load-more. For example, at 1 a load-more sets 2 and getMore sends pageNum=2;
     * if that page is empty it drops back to 1, so the next load-more asks for page 2 again.
     */
    private int pageIndex = 1;

    @ViewById(R.id.rv_zeroAllCommentAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_zeroAllCommentAt_empty)
    TextView tEmpty;
    @ViewById(R.id.refresh_zeroAllCommentAt)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // Read first because both request methods send this value.
        id = getIntent().getExtras().getInt("id");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏颜色
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        //这是加载动画
        LoadingUtils.showLoading(this, "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset so that a later load-more counts from page 1 again; getData itself always
                // sends pageNum 1 whatever this holds.
                pageIndex = 1;
                getData();
                // Ends the refresh animation after 400 ms whether or not the request has returned.
                refreshlayout.finishRefresh(400);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before getMore runs because getMore reads pageIndex to build its request.
                // Without a first page yet, the first page is asked for instead.
                if (mAdapter == null) {
                    pageIndex = 1;
                    getData();
                } else {
                    pageIndex += 1;
                    getMore();
                }
                // The load-more animation ends after a fixed 800 ms, not when the response
                // arrives.
                refreshlayout.finishLoadmore(800);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration((new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)));

        // Initial load. The loading dialog shown above is dismissed only by getData's onFailure or
        // onSuccess; getMore never touches it.
        getData();
    }

    /**
     * Fetches page one. When it has rows, it replaces mList and builds a fresh adapter, so a
     * refresh discards any pages added by getMore. An empty result_list only reveals the empty
     * text and leaves any existing adapter in place. A non-success status also reveals it and
     * toasts the server's msg.
     */
    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("zerobuyId", "" + id)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByCommentPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroCommentList", "onFailure");
                LoadingUtils.hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getZeroCommentList", s);
                //加载框消失
                LoadingUtils.hideLoading();
                try {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.optString("msg");
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = obj.optJSONObject("data").optJSONArray("result_list");
                        if (array != null && array.length() > 0) {
                            mList = JsonUtils.fromJsonArray(array.toString(), ZeroCommentBean.class);
                            initAdapter();
                            // The adapter is already attached at this point; the guard skips only
                            // the visibility change when tEmpty is unbound.
                            if (tEmpty == null) return;
                            tEmpty.setVisibility(View.GONE);
                        } else {
                            if (tEmpty == null) return;
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tEmpty != null) {
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(ZeroAllCommentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * Requests page pageIndex, which onLoadmore has already raised, and passes any rows to
     * mAdapter.update. A network failure, an empty or missing result_list, or a non-success status
     * each lower pageIndex by one. That undoes the increment, so the next load-more retries the
     * same page. The two end-of-list toasts differ only in their dashes.
     */
    private void getMore() {
        FormBody requestBody = new FormBody.Builder()
                .add("zerobuyId", "" + id)
                .add("pageNum", "" + pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByCommentPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroCommentList", "onFailure");
                pageIndex -= 1;
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getZeroCommentList", s);
                Log.i("getProductExpandShowM", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = obj.optJSONObject("data");
                        JSONArray array = data == null ? null : data.optJSONArray("result_list");
                        if (array != null && array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), ZeroCommentBean.class);
                            // mAdapter is non-null here because onLoadmore only calls getMore once
                            // an adapter exists.
                            mAdapter.update(nList);
                        } else {
                            pageIndex -= 1;
                            Toast.makeText(ZeroAllCommentActivity.this, "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pageIndex -= 1;
                        Toast.makeText(ZeroAllCommentActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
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
     * Builds a new adapter around the current mList on every call and attaches it, replacing any
     * previous one.
     */
    private void initAdapter() {
        mAdapter = new ZeroCommentAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Click(R.id.back_img_zeroAllCommentAt)
    public void onClick(View v) {
        // Only the back image is bound to this handler, so its single case closes the screen.
        switch (v.getId()) {
            case R.id.back_img_zeroAllCommentAt:
                finish();
                break;
        }
    }
}
