/*
 * Shows store search results in a pull-to-refresh list. A search keyword arrives through an
 * EventBus event, and getData then posts that keyword with page 1 to the store-search endpoint and
 * rebuilds the adapter from the reply. Pulling up for more posts the next page and appends its
 * stores to the current adapter. Both request methods read the shared page counter and keyword, so
 * a reload must reset page before calling getData. Tapping an item opens a venue, scenic or store
 * page chosen by the store's type name, or the login screen when the user is not logged in.
 */
package com.lorrevel.one.product.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewHomeStoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.venue.VenueShowActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout named here is inflated by the subclass, which also binds the annotated views, so the
 * views can only be used from initView onward.
 */
@EFragment(R.layout.fragment_search_store)
public class SearchStoreFragment extends Fragment {

    @ViewById(R.id.rv_searchStoreFm)
    RecyclerView mRecyclerView;

    @ViewById(R.id.refreshLayout_searchStoreFm)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;

    private NewHomeStoreAdapter adapter;
    /**
     * Holds the current first-page result and is handed to each new adapter; item clicks index
     * into it by position.
     */
    private List<StoreNewShowBean> mList = new ArrayList<>();
    /**
     * Carries only the latest load-more page until it is appended through the adapter.
     */
    private List<StoreNewShowBean> nList = new ArrayList<>();

    /**
     * One-based page sent to the server. Refresh and new keywords reset it to 1. Load-more raises
     * it before the request and lowers it again on a network failure, an empty page or a
     * non-success status.
     */
    private int page = 1;
    /**
     * Sent as queryString and stays empty until a 775 event supplies a keyword.
     */
    private String info = "";

    @Override
    public void onAttach(Context context) {
        // Registration happens both here and in onCreateView, and the isRegistered guard stops the
        // second call from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.i("smzq", "onAttach");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null lets the subclass inflate the fragment layout itself.
        return null;

    }

    /**
     * Runs once the views are bound: it wires refresh and load-more, then issues the first request
     * with page 1 and the current keyword.
     */
    @AfterViews
    void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getDataMore();
            }
        });
        // Load-more then fires only on an explicit pull-up, not when the list is scrolled to its
        // end.
        refreshLayout.setEnableAutoLoadmore(false);
        // Created once here and reused each time initAdapter installs a new adapter.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        getData();
    }

    /**
     * Requests the page held in page for the current keyword and replaces the whole list; used for
     * the first load, pull-to-refresh and new keywords.
     */
    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("page", page + "")
                .add("queryString", info)
                .build();
        Gson gson = new Gson();
        Log.i("getStoreCateShow", gson.toJson(requestBody));
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.searchStorePath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSearchStore", "onFailure");
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
                // On failure the adapter is rebuilt from whatever mList still holds, showing the
                // previous results or the empty view.
                initAdapter();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
                Log.i("getSearchStore", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status equal to MyApplication.dataStateSucc counts as success; any
                    // other status clears the list so the empty view appears.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray storeList = data.optJSONArray("storeList");
                        if (storeList == null || storeList.length() <= 0) {
                            mList.clear();
                        } else {
                            // mList is replaced by a new list rather than filled in, so
                            // initAdapter must create a new adapter for it to be shown.
                            mList = JsonUtils.fromJsonArray(storeList.toString(), StoreNewShowBean.class);
                        }
                    } else {
                        mList.clear();
                    }
                    initAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the page already raised by the load-more listener and appends its stores to the
     * existing adapter without rebuilding it.
     */
    private void getDataMore() {
        FormBody requestBody = new FormBody.Builder()
                .add("page", page + "")
                .add("queryString", info)
                .build();
        Gson gson = new Gson();
        Log.i("getStoreCateShowM", gson.toJson(requestBody));
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.searchStorePath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSearchStoreM", "onFailure");
                LoadingUtils.dismiss();
                refreshLayout.finishLoadmore();
                // Undoing the increment makes the next pull-up ask for the same page again: if
                // page 2 fails, the counter drops back to 1 and the next pull-up again requests 2.
                page--;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                refreshLayout.finishLoadmore();
                Log.i("getSearchStoreM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray storeList = data.optJSONArray("storeList");
                        if (storeList == null || storeList.length() <= 0) {
                            // An empty page marks the end of the results, so the counter steps
                            // back and a toast tells the user everything is loaded.
                            page--;
                            Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                        } else {
                            nList = JsonUtils.fromJsonArray(storeList.toString(), StoreNewShowBean.class);
                            // Needs the adapter that an earlier getData reply created through
                            // initAdapter.
                            adapter.addData(nList);
                        }
                    } else {
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Installs a fresh adapter over mList on each call. With results it also turns on the load
     * animation and item clicks; with none it attaches the empty view instead.
     */
    private void initAdapter() {
        if (mList != null && mList.size() > 0) {
            adapter = new NewHomeStoreAdapter(R.layout.item_store_show_home_new, mList);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.openLoadAnimation(2);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent;
                    // Users who are not logged in are sent to login instead of a detail screen.
                    if (MyApplication.isLoginFlag()) {
                        Gson gson = new Gson();
                        Log.i("showCoupon", gson.toJson(mList.get(position)));
                        // Three type names lead to the venue screen, one leads to the scenic
                        // screen, and every other type opens the store web page.
                        if (mList.get(position).getStoreTypeName().equals("文化馆") || mList.get(position).getStoreTypeName().equals("博物馆") || mList.get(position).getStoreTypeName().equals("美术馆")) {
                            intent = new Intent(getContext(), VenueShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("storeId", mList.get(position).getId() + "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (mList.get(position).getStoreTypeName().equals("景区景点")) {
                            intent = new Intent(getContext(), ScenicShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("storeId", mList.get(position).getId() + "");
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            intent = new Intent(getContext(), StoreWebActivity.class);
                            Bundle bundle = new Bundle();
                            // The venue and scenic screens receive storeId as a string, while the
                            // store web page receives it as an int.
                            bundle.putInt("storeId", mList.get(position).getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        startActivity(new Intent(getContext(), LoginActivity_.class));
                    }

                }
            });
        } else {

            adapter = new NewHomeStoreAdapter(R.layout.item_store_show_home_new, mList);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            adapter.setEmptyView(getEmptyView());
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onAttach; the guard skips unregistering when no
        // registration took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private View getEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_store_show, null);
    }

    /**
     * Events whose message is not 775 are ignored.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        //775：带有新的搜索关键词，从第一页重新加载
        if (event.getMsg() == 775) {

            Log.i("toShowInfo", "66666+" + event.getInfo());
            info = event.getInfo();
            page = 1;
            getData();
        }
    }

}
