/*
 * Lists stores for the city and area names held by MyApplication, with pull-to-refresh and
 * load-more. getData fetches page 1 and rebuilds the adapter from scratch. getDataMore fetches
 * pageIndex and hands non-empty pages to the adapter's update method. pageIndex is shared by both,
 * and load-more falls back to getData while no adapter exists yet.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.callback.ItemStateListener;
import com.lorrevel.one.bean.StoreShowBean;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_store)
public class StoreFragment extends Fragment{
    @ViewById(R.id.rv_storeFmShow) RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_storeFm) SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private StoreShowAdapter mAdapter;

    /**
     * Rows the current adapter was built from; each successful getData replaces them.
     */
    private List<StoreShowBean> mList = new ArrayList<>();
    private List<StoreShowBean> nList = new ArrayList<>();
    /**
     * Page last requested. It is reset to 1 on refresh and raised before each load-more request,
     * and lowered again when that request fails or brings an empty page.
     */
    private int pageIndex = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the generated subclass inflates the layout when this returns null
        return null;
    }

    @AfterViews
    protected void initView(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Before the first page has arrived there is nothing to append to, so the first
                // page is requested again and pageIndex is left as it is.
                if (mAdapter == null) {
                    // The load-more indicator is stopped here because getData stops only the
                    // refresh indicator.
                    refreshLayout.finishLoadmore();
                    getData();
                    return;
                }
                pageIndex = pageIndex + 1;
                getDataMore();
            }
        });
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The divider is added once here; initAdapter swaps adapters without adding more
        // decorations.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        getData();
    }


    /**
     * Posts the city and area names with pageNum 1. The "" + prefix turns a null name into the
     * text "null" rather than passing null to the form builder.
     */
    private void getData(){
        FormBody requestBody = new FormBody.Builder().add("cityName",""+ MyApplication.getRegionName())
                .add("regionName",""+MyApplication.getAreaName())
                .add("pageNum","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.searchStoreListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getHomeStoreInfo","onFailure");
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                // Stopped before parsing so the indicator ends for every response, whatever its
                // status.
                refreshLayout.finishRefresh();
                Log.i("getHomeStoreInfo",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A success with an empty data array still rebuilds the adapter, so the
                        // list shows empty.
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreShowBean.class);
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

    /**
     * Same request as getData, but pageNum comes from pageIndex, which onLoadmore has already
     * raised.
     */
    private void getDataMore(){
        FormBody requestBody = new FormBody.Builder().add("cityName",""+ MyApplication.getRegionName())
                .add("regionName",""+MyApplication.getAreaName())
                .add("pageNum",""+pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.searchStoreListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getHomeStoreInfoM","onFailure");
                refreshLayout.finishLoadmore();
                pageIndex = pageIndex - 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getHomeStoreInfoM",result);
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreShowBean.class);
                        // An empty page is taken as the end of the list and lowers pageIndex, so
                        // the next pull asks for the same page again.
                        if (nList.size() > 0) {
                            mAdapter.update(nList);
                        } else {
                            pageIndex = pageIndex - 1;
                        }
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

    private void initAdapter(){
        mAdapter = new StoreShowAdapter(getContext(),mList);
        mRecyclerView.setAdapter(mAdapter);

        // Both callbacks are empty, so selecting or unselecting a row has no effect here.
        mAdapter.setOnItemClickListener(new ItemStateListener() {
            @Override
            public void onItemSelected(View v, int position) {

            }

            @Override
            public void onItemUnselected(View v, int position) {

            }
        });
    }

}
