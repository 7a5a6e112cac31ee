/*
 * Shows one store's products in a single category as a two-column staggered grid, with
 * pull-to-refresh and paging. initView reads the store id, category id and title from the extras,
 * wires the refresh layout and loads the first page through getData, which replaces mList and
 * rebuilds the adapter. Later pages come from getDataMore, which hands each new page to the
 * existing adapter and keeps the page counter in step with what the server returned. Both requests
 * go to the same store item endpoint and differ only in pageNum.
 */
package com.lorrevel.one.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreProShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreProShowBean;
import com.lorrevel.one.callback.ItemClickListener;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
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
 * description 店铺的更多商品
 */

@EActivity(R.layout.activity_more_products_store)
public class MoreProductsStoreActivity extends AppCompatActivity {

    @ViewById(R.id.rv_moreProStoreAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.layout_empty_moreProStoreAt)
    View viewEmpty;
    @ViewById(R.id.refresh_moreProStoreAt)
    SmartRefreshLayout refreshlayout;

    @ViewById(R.id.title_moreProStoreAt)
    TextView mTitle;
    /**
     * Read from the extras in initView. They are sent with a "" + prefix, so a missing value goes
     * out as the text "null".
     */
    private String storeId, typeId, typeName;
    /**
     * Number of the last page loaded, starting at 1. Refresh resets it, load-more increments it,
     * and it is rolled back when nothing new arrives.
     */
    private int page = 1;
    private List<StoreProShowBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent page from getDataMore. mList keeps the first-page list that item
     * clicks read from.
     */
    private List<StoreProShowBean> nList = new ArrayList<>();
    private StoreProShowAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs after the views are bound. getExtras is read without a null check, so the intent has to
     * carry the typeId, typeName and storeId extras.
     */
    @AfterViews
    protected void initView() {
        // The light status bar flag needs API 23, so older devices keep the default bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        Bundle mBundle = getIntent().getExtras();
        typeId = mBundle.getString("typeId");
        typeName = mBundle.getString("typeName");
        storeId = mBundle.getString("storeId");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
                // finishRefresh(400) closes the indicator after 400 ms, whether or not the
                // response has arrived.
                refreshlayout.finishRefresh(400);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page advances before the request, and an empty success response, a failure or
                // any other status moves it back. For example, if page 3 returns no items, page
                // goes back to 2 and the next load asks for 3 again. Without a first page yet, the
                // first page is asked for instead.
                if (mAdapter == null) {
                    refreshlayout.finishLoadmore();
                    getData();
                    return;
                }
                page = page + 1;
                getDataMore(page);
                // As with refresh, the indicator closes after a fixed 600 ms rather than when the
                // response arrives.
                refreshlayout.finishLoadmore(600);
            }
        });
        // Added once here. initProAdapter replaces only the adapter and layout manager, so
        // repeated loads do not stack decorations.
        mRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(this));
        getData();
        mTitle.setText(typeName);
    }

    private void getDataMore(int p) {
        // The category goes in cid, while typeId is always sent as "1". The callbacks adjust the
        // shared page field rather than p.
        FormBody mBody = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .add("cid", "" + typeId)
                .add("pageNum", "" + p)
                .add("typeId", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeItemListPath(), mBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCatePro", "onFailure");
                page = page - 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCatePro", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        // An empty page marks the end of the list: page steps back and the user is
                        // told everything is loaded.
                        if (array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), StoreProShowBean.class);
                            // The new page goes to the adapter's update; mList is not touched
                            // here.
                            mAdapter.update(nList);
                        } else {
                            page = page - 1;
                            Toast.makeText(MoreProductsStoreActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        page = page - 1;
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
     * Always requests page 1 and leaves page alone; the refresh listener resets page itself.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .add("cid", "" + typeId)
                .add("pageNum", "1")
                .add("typeId", "1")
                .build();
        Log.i("getStoreCatePros", new com.google.gson.Gson().toJson(body));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeItemListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCatePros", "failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCatePros", result);
                try {
                    JSONObject object = new JSONObject(result);

                    // Only a success status replaces the list. On any other status or a failure,
                    // the old list and adapter stay.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                            mList = JsonUtils.fromJsonArray(array.toString(), StoreProShowBean.class);
                            initProAdapter();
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
     * Creates a new adapter and layout manager on every call, so a refresh drops the pages loaded
     * before it.
     */
    private void initProAdapter() {
        mAdapter = new StoreProShowAdapter(this, mList);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(MoreProductsStoreActivity.this, ProductShowMoreActivity_.class);
                Bundle mBundle = new Bundle();
                // Opens the product detail screen with the tapped item's id as the int extra "id".
                // position indexes mList, the first-page list.
                mBundle.putInt("id", mList.get(position).getId());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });

    }

    @Click(R.id.back_img_moreProStoreAt)
    public void onClick(View v) {
        // Only the back button is routed here, through MoreProductsStoreActivity_.
        switch (v.getId()) {
            case R.id.back_img_moreProStoreAt:
                finish();
                break;
        }
    }

}
