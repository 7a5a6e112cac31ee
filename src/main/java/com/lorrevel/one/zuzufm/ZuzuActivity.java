/*
 * Shows a paged, pull-to-refresh list filtered by a cid taken from the launching intent, and opens
 * a details screen for a tapped row. initView reads the extras, wires the refresh and load-more
 * listeners, and fetches page 1. getData replaces the whole list and rebuilds the adapter, while
 * getDataMore requests the page held in pageNum and appends it through adapter.update. pageNum is
 * the shared paging state: refresh resets it to 1, and load-more advances it before each request.
 */
package com.lorrevel.one.zuzufm;

import android.content.Intent;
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

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZuzuShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuShowBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ShareStatUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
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

@EActivity(R.layout.activity_zuzu)
public class ZuzuActivity extends AppCompatActivity {

    @ViewById(R.id.rv_zuzuActivity)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txtShow_zuzuActivity)
    TextView tFind;
    @ViewById(R.id.refresh_layout_zuzuActivity)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.layout_empty_zuzuAt_show)
    View viewEmpty;

    private LinearLayoutManager linearLayoutManager;
    private ZuzuShowAdapter adapter;
    /**
     * Page most recently requested by load-more; it starts at 1 because getData always fetches
     * page 1.
     */
    private int pageNum = 1;
    /**
     * Rows currently behind the adapter, read on item clicks; getData replaces this reference
     * rather than adding to it.
     */
    private List<ZuzuShowBean> mList = new ArrayList<>();
    /**
     * Holds only the latest page from getDataMore before it is handed to adapter.update.
     */
    private List<ZuzuShowBean> nList = new ArrayList<>();
    /**
     * Filter value from the intent extras, sent with every list request.
     */
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once ZuzuActivity_ has bound the views.
     */
    @AfterViews
    protected void initView() {
        // Dark status bar icons need API 23 (M); on older versions the status bar is left as it
        // is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        // Expects extras with find and cid: find becomes the title text and cid filters every
        // request.
        Bundle bundle = getIntent().getExtras();
        String find = bundle.getString("find");
        cid = bundle.getString("cid");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts paging at 1 and replaces the list.
                pageNum = 1;
                getData();
                // The header closes after a fixed 1200 ms delay, not from the request callbacks.
                refreshlayout.finishRefresh(1200);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no adapter yet, meaning no getData response has been handled, load-more
                // falls back to a first-page load instead of asking for page 2.
                if (adapter == null) {
                    pageNum = 1;
                    getData();
                } else {
                    // Advances before requesting. For example, from pageNum 1 the request asks for
                    // page 2, and if that page is not delivered, getDataMore sets pageNum back to
                    // 1.
                    pageNum++;
                    getDataMore();
                }
                // As with refresh, the footer closes after a fixed delay (800 ms) instead of
                // waiting for the response.
                refreshlayout.finishLoadmore(800);
            }
        });
        tFind.setText(find);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // First load, always page 1.
        getData();

    }

    /**
     * Only the back button is routed here by ZuzuActivity_, and its click closes the screen.
     */
    @Click({R.id.back_img_zuzuActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zuzuActivity: // 返回按钮事件
                finish();
                break;
        }
    }

    /**
     * 获取主页数据
     */
    private void getData() {
        // Always requests page 1; the pageNum field is not read here.
        FormBody requestBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("cityId", "173")
                .add("cid", cid)
                .build();
        // Same endpoint as getDataMore; only the page number differs.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentListPath(), requestBody,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("zuzulistshow", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            // Any status other than the success value shows the empty view and
                            // clears the rows.
                            if (status == MyApplication.dataStateSucc) {
                                viewEmpty.setVisibility(View.GONE);
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // The parsed page replaces mList entirely, dropping any rows
                                // appended by earlier load-more calls.
                                mList = JsonUtils.parseList(jsonArray.toString(), ZuzuShowBean.class);
                                initAdapter();
                            } else {
                                viewEmpty.setVisibility(View.VISIBLE);
                                mList.clear();
                                // The adapter is rebuilt even on a failed status, which empties
                                // the rows on screen and makes the adapter non-null, so the next
                                // load-more asks for page 2.
                                initAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.i("zuzulistshow", "onFailure");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        // A new adapter is built on every getData response, so the click listener is attached
        // again each time.
        adapter = new ZuzuShowAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZuzuShowAdapter.ZuzuShowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row is read from mList at the clicked position, and its id is recorded with
                // the value 2 before navigating.
                ShareStatUtil.recordItemClick(ZuzuActivity.this, 2, mList.get(position).getId());
                // Targets ZuDetailsShowActivity_ so that the details screen's views are bound; the
                // extras below copy the row's fields under fixed keys.
                Intent intent = new Intent(ZuzuActivity.this, ZuDetailsShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                bundle.putString("cname", mList.get(position).getCname());
                bundle.putString("skillDetails", mList.get(position).getSkillDetails());
                bundle.putDouble("price", mList.get(position).getPrice());
                bundle.putInt("priceUnit", mList.get(position).getPriceUnit());
                bundle.putInt("endOrderNum", mList.get(position).getEndOrderNum());
                bundle.putInt("id", mList.get(position).getId());
                bundle.putString("headImgurl", mList.get(position).getHeadImgurl());
                bundle.putString("alias", mList.get(position).getAlias());
                bundle.putInt("zuId", mList.get(position).getUserId());
                bundle.putSerializable("picList", (Serializable) mList.get(position).getPictureList());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    /**
     * 获取更多数据
     */

    private void getDataMore() {
        // Sends the already-advanced pageNum, for example 2 for the first load-more after a
        // refresh.
        FormBody requestBody = new FormBody.Builder()
                .add("pageNum", pageNum + "")
                .add("cityId", "173")
                .add("cid", cid)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentListPath(), requestBody,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("zuzulistshow", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            if (status == MyApplication.dataStateSucc) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                nList = JsonUtils.parseList(jsonArray.toString(), ZuzuShowBean.class);
                                // The new page goes to the existing adapter, so this path needs
                                // initAdapter to have run first; the load-more listener ensures
                                // this by checking for a null adapter.
                                adapter.update(nList);
                            } else {
                                // no further page: step the page counter back
                                pageNum--;
                                Toast.makeText(ZuzuActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.i("zuzulistshow", "onFailure");
                        // request failed: step the page counter back so the page is retried
                        pageNum--;
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }
}
