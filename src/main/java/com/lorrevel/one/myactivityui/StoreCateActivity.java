/*
 * Shows a paged list of stores for one store category under a header banner, and opens a store's
 * page or the login screen when a row is tapped. initData reads the category id, title and banner
 * URL from the intent extras, sizes and loads the banner, wires the pull-to-refresh and load-more
 * gestures, and sends the first request. getData fetches the first page and rebuilds the adapter
 * through initAdapter, while getDataMore fetches the page held in pageNum and appends it. pageNum,
 * mList and adapter are shared by these paths: pageNum is raised before a load-more request and
 * lowered again when that request yields nothing.
 */
package com.lorrevel.one.myactivityui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewHomeStoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ScreenUtils;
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

public class StoreCateActivity extends AppCompatActivity {
    /**
     * Defaults kept only when the intent carries no extras; otherwise initData overwrites all
     * three with the extras cid, find and imgUrl.
     */
    private String cid = "";
    private String imgUrl = "";
    private String title = "分类";
    private TextView tvTitle;
    private ImageView imgBack;
    private View mHeaderView;
    private ImageView imgHeader;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private NewHomeStoreAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page to request next, starting at 1. The load-more listener raises it before sending, and
     * getDataMore lowers it again on failure, on empty data or on a non-success status, so the
     * next pull asks for the same page.
     */
    private int pageNum = 1;
    private List<StoreNewShowBean> mList = new ArrayList<>();
    /**
     * Holds only the latest page parsed by getDataMore, while mList holds the list the current
     * adapter was built from.
     */
    private List<StoreNewShowBean> nList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_cate);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there can a white bar
        // get dark icons; older versions get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
            title = bundle.getString("find");
            imgUrl = bundle.getString("imgUrl");
        }
        tvTitle = findViewById(R.id.title_storeCateAt);
        imgBack = findViewById(R.id.back_img_storeCateAt);
        mRecyclerView = findViewById(R.id.rv_storeCateAt);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_header_show_store_cate, null);
        imgHeader = mHeaderView.findViewById(R.id.img_headerView_storeCateAt);
        int screenWidth = ScreenUtils.getScreenWidth((Context) this);// 屏幕宽度（像素）
        // For example, a screen 1080 pixels wide gives a height of 1080 * 264 / 750 = 380 pixels,
        // with the fraction dropped by integer division.
        ViewGroup.LayoutParams params = imgHeader.getLayoutParams();
        params.height = (screenWidth * 264 / 750);// 高度按宽度的 264/750 计算
        params.width = screenWidth;
        imgHeader.setLayoutParams(params);
        Glide.with(this).load(imgUrl)
                .placeholder(R.mipmap.ic_placeholder_banner)
                .into(imgHeader);
        refreshLayout = findViewById(R.id.refresh_storeCateAt);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                toRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so that getDataMore sends the next page number.
                pageNum++;
                getDataMore();
            }
        });
        // Loading more is left to the user's pull-up gesture instead of starting by itself at the
        // end of the list.
        refreshLayout.setEnableAutoLoadmore(false);
        // Kept in a field so that each rebuilt adapter is set up with the same vertical layout
        // manager.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tvTitle.setText(title);
        // Dismissed in the success and failure callbacks of getData and the success callback of
        // getDataMore.
        LoadingUtils.showLoading(this, "加载中…");
        getData();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreCateActivity.this.finish();
            }
        });
    }

    /**
     * Pull-to-refresh always restarts from page 1, and getData then replaces the list rather than
     * adding to it.
     */
    private void toRefresh() {
        pageNum = 1;
        getData();
    }

    /**
     * Sends the same form as getData, but with the raised pageNum, and ends the load-more
     * animation in both the failure and success callbacks.
     */
    private void getDataMore() {
        FormBody requestBody = new FormBody.Builder()
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("storeTypeId", cid)
                .add("pageNum", pageNum + "")
                .add("pageSize", 10 + "")
                .add("distance", "")
                .add("recentIncome", "")
                .add("commentRate", "")
                .build();
        Log.i("getStoreCateShowM", new Gson().toJson(requestBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCateShowM", "onFailure");
                // Undoes the increment from the load-more listener so that a retry asks for the
                // same page.
                pageNum--;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                refreshLayout.finishLoadmore();
                Log.i("getStoreCateShowM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreNewShowBean.class);
                            // If no first page has produced an adapter yet, this page becomes the
                            // start of mList and an adapter is built; otherwise the rows are
                            // appended to the existing adapter.
                            if (adapter == null) {
                                mList.addAll(nList);
                                initAdapter();
                            } else {
                                adapter.addData(nList);
                            }
                        } else {
                            // An empty page counts as the end of the data. With pageNum at 3 after
                            // the pull, it goes back to 2, so the next pull asks for page 3 again.
                            pageNum--;
                        }
                    } else {
                        // A status other than dataStateSucc is taken as no more data: the user is
                        // told everything is loaded and the page number is rolled back.
                        Toast.makeText(StoreCateActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        pageNum--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both callers leave pageNum at 1 here, so this always asks for the first page of 10 stores
     * for the current location and category id.
     */
    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("storeTypeId", cid)
                .add("pageNum", pageNum + "")
                .add("pageSize", 10 + "")
                .add("distance", "")
                .add("recentIncome", "")
                .add("commentRate", "")
                .build();
        Log.i("getStoreCateShow", new Gson().toJson(requestBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCateShow", "onFailure");
                LoadingUtils.dismissLoading();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                refreshLayout.finishRefresh();
                Log.i("getStoreCateShow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success with rows, mList is replaced by the new page and the adapter is
                    // rebuilt; with an empty or missing data array, the list and adapter stay as
                    // they were.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreNewShowBean.class);
                            initAdapter();
                        }
                    } else {
                        // A non-success status empties the list and rebuilds the adapter, so only
                        // the header banner stays on screen.
                        mList.clear();
                        initAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over mList, puts the banner header at index 0 and sets the adapter on
     * the RecyclerView. It runs after every first-page load, and from getDataMore when no adapter
     * exists yet.
     */
    private void initAdapter() {
        // A new adapter is built on every first-page load, so the header and the click listener
        // are attached anew each time.
        // The same mHeaderView goes to the new adapter. Removing it from the old one first
        // detaches the view, since a View can have only one parent.
        if (mHeaderView != null && adapter != null) {
            adapter.removeAllHeaderView();
        }
        adapter = new NewHomeStoreAdapter(R.layout.item_store_show_home_new, mList);
        adapter.addHeaderView(mHeaderView, 0);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Store details need a logged-in user. When logged in, StoreWebActivity gets the
                // id of the tapped row's store as the storeId extra; otherwise the login screen
                // opens with no extras.
                if (MyApplication.isLoginFlag()) {
                    Log.i("showCoupon", new Gson().toJson(mList.get(position)));
                    intent = new Intent(StoreCateActivity.this, StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId", mList.get(position).getId());
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(StoreCateActivity.this, LoginActivity_.class);
                }
                startActivity(intent);
            }
        });
    }
}
