/*
 * Shows a paged list of zero-buy goods that can be sorted, and opens a detail screen when an item
 * is tapped. initView sets up the status bar, pull-to-refresh, load-more and the list, then
 * requests the first page. initData always posts page 1 with the current sort fields and
 * coordinates, replaces mList and builds a new adapter. initDataMore posts pageIndex and hands the
 * rows to the existing adapter. pageIndex, the sort strings and loadGeneration are shared by these
 * paths, and loadGeneration lets a first-page request void any load-more still in flight.
 */
package com.lorrevel.one.product.zero;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZeroProListAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZeroListBean;
import com.lorrevel.one.utils.F5Decoration;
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

@EActivity(R.layout.activity_zero_pro_list)
public class ZeroProListActivity extends AppCompatActivity {
    @ViewById(R.id.rv_zeroProList)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_zeroPro)
    SmartRefreshLayout refreshLayout;

    private ZeroProListAdapter mAdapter;

    /**
     * The rows the current adapter was built with. A successful first-page response replaces this
     * list, and item clicks index into it.
     */
    private List<ZeroListBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page.
     */
    private List<ZeroListBean> nList = new ArrayList<>();

    /**
     * The page number of the last load-more request. initData ignores it and always sends "1".
     */
    private int pageIndex = 1;
    /**
     * At most one of the three sort strings is non-empty at a time. All three empty means the
     * default order, and each is sent as a form field as-is.
     */
    private String distanceSort = "";
    private String saleSort = "";
    private String timeSort = "";

    /**
     * The last sort position chosen. Every new adapter receives it.
     */
    private int myChoose;

    /**
     * Raised by every first-page request, so a load-more page from an earlier sequence is dropped.
     */
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Those devices get dark icons on
        // a white bar, while older ones get a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page here means the next load-more asks for page 2.
                pageIndex = 1;
                initData();
                // The spinner closes after a fixed 400 ms, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. initDataMore steps it back when the
                // page comes back empty, with a non-success status or fails. Without a first page
                // yet, the first page is requested instead.
                if (mAdapter == null) {
                    // Falling back to the first page means initDataMore is never called while
                    // mAdapter is null.
                    pageIndex = 1;
                    initData();
                } else {
                    pageIndex++;
                    initDataMore();
                }
                // Like refresh, the spinner closes after a fixed delay that does not depend on the
                // response.
                refreshlayout.finishLoadmore(800);
            }
        });

        // The list needs a layout manager before the adapter attached in initAdapter can lay out
        // rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new F5Decoration(this));
        initData();
    }

    private void initAdapter() {
        // A new adapter is built on every first-page response, so listeners are set again and the
        // list shows from the top.
        mAdapter = new ZeroProListAdapter(this, mList, myChoose);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ZeroProListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter row 0 is not a goods item. Row n maps to mList.get(n - 1), so tapping
                // row 3 opens the item at index 2.
                if (position == 0)
                    return;
                // With no rows loaded, a toast is shown instead of opening the detail screen.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(ZeroProListActivity.this, ZeroProShowActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", mList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(ZeroProListActivity.this, "这里空空的，去其他地方看看", Toast.LENGTH_LONG).show();
                }
            }
        });

        mAdapter.setOnChooseClickListener(new ZeroProListAdapter.OnChooseClickListener() {
            @Override
            public void onChooseClick(View view, int position) {
                // Positions 0 to 3 each select one sort and clear the others. Any other position
                // leaves the sort fields unchanged but still reloads and is stored in myChoose.
                switch (position) {
                    case 0://默认排序
                        distanceSort = "";
                        saleSort = "";
                        timeSort = "";
                        break;
                    case 1://按距离排序
                        distanceSort = "1";
                        saleSort = "";
                        timeSort = "";
                        break;
                    case 2://按销量排序
                        distanceSort = "";
                        saleSort = "2";
                        timeSort = "";
                        break;
                    case 3://按时间排序
                        distanceSort = "";
                        saleSort = "";
                        timeSort = "1";
                        break;
                }

                // Changing the sort restarts from page 1. Because initData raises loadGeneration,
                // a load-more for the old sort is dropped.
                pageIndex = 1;
                myChoose = position;
                initData();
            }
        });
    }

    private void initData() {
        // Raised before the request is sent, so any load-more callback still pending sees a
        // mismatch from now on.
        loadGeneration++;
        FormBody body = new FormBody.Builder()
                .add("pageNum", "1")
                .add("distanceSort", distanceSort)
                .add("saleSort", saleSort)
                .add("timeSort", timeSort)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();

        Gson gson = new Gson();
        // The serialized body is used only for the log line. The request sends body itself.
        String zeroBody = gson.toJson(body);
        Log.i("zeroBody", zeroBody);

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() +
                        ApiPaths.findZeroBuyGoodsListPath(), body,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        // On failure the list, the adapter and pageIndex are left unchanged.
                        Log.i("getZeroListNew", "onFailure");
                    }

                    @Override
                    public void onSuccess(String json) {
                        Log.i("getZeroListNew", json);

                        // First-page responses are not checked against loadGeneration. When two
                        // overlap, the one that arrives last is shown.
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("status");
                            if (status == MyApplication.dataStateSucc) {
                                JSONObject objectData = jsonObject.optJSONObject("data");
                                JSONArray arrayList = objectData.optJSONArray("result_list");
                                // A missing result_list is treated as an empty page.
                                if (arrayList == null)
                                    arrayList = new JSONArray();
                                // Both branches parse and rebuild the adapter, so an empty first
                                // page still replaces the old rows with none.
                                if (arrayList.length() > 0) {
                                    mList = JsonUtils.fromJsonArray(arrayList.toString(), ZeroListBean.class);
                                    initAdapter();
                                } else {
                                    mList = JsonUtils.fromJsonArray(arrayList.toString(), ZeroListBean.class);
                                    initAdapter();
                                }
                            } else {
                                // A non-success status clears the rows so that old results are not
                                // left on screen.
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

    private void initDataMore() {
        // Records which first-page sequence this request belongs to.
        final int generation = loadGeneration;
        FormBody body = new FormBody.Builder()
                .add("pageNum", pageIndex + "")
                .add("distanceSort", distanceSort)
                .add("saleSort", saleSort)
                .add("timeSort", timeSort)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() +
                        ApiPaths.findZeroBuyGoodsListPath(), body,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getZeroListNewM", "onFailure");
                        // The page is stepped back only if no newer first page has reset it to 1;
                        // otherwise it would drop to 0. For example, if page 2 fails, pageIndex
                        // returns to 1 and the next load-more asks for 2 again.
                        if (generation == loadGeneration)
                            --pageIndex;
                    }

                    @Override
                    public void onSuccess(String json) {
                        Log.i("getZeroListNewM", json);
                        // A response from an earlier sequence is dropped, so rows for an old sort
                        // are never handed to the new adapter.
                        if (generation != loadGeneration)
                            return;

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("status");
                            if (status == MyApplication.dataStateSucc) {
                                JSONObject objectData = jsonObject.optJSONObject("data");
                                JSONArray arrayList = objectData.optJSONArray("result_list");
                                // A non-empty page goes to the current adapter's update. mAdapter
                                // is set here, because load-more only calls this method after an
                                // adapter exists.
                                if (arrayList != null && arrayList.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(arrayList.toString(), ZeroListBean.class);
                                    mAdapter.update(nList);
                                } else {
                                    //没有更多数据，页码回退
                                    --pageIndex;
                                    Toast.makeText(ZeroProListActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-success status also steps back, so the same page is asked
                                // for again next time.
                                --pageIndex;
                                Toast.makeText(ZeroProListActivity.this, "没有更多活动了", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // On unparsable JSON the page number stays advanced.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The back icon is bound to this method and closes the screen.
     */
    @Click(R.id.back_img_zeroProListAt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_zeroProListAt:
                finish();
                break;

        }
    }
}
