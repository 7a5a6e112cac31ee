/*
 * Shows a signed-in user's crowdfunding orders with status 5 in a pull-to-refresh list and opens
 * an order's detail screen on tap. initView reads the user id and token from the "user"
 * preferences, attaches refresh and load-more handlers and issues the first request. getData
 * replaces the whole list and builds a new adapter, while getDataMore asks for the next page
 * number and either builds the first adapter or hands the rows to the existing one. pageIndex is
 * shared by both paths: refresh resets it to 1, and load-more advances it first and steps it back
 * whenever a page yields nothing.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdOrderAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdOrderBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.MyLinearItemDecoration;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout named here is inflated by the subclass, because onCreateView below returns null.
 */
@EFragment(R.layout.fragment_crowd_order_complete)
public class CrowdOrderCompleteFragment extends Fragment{
    @ViewById(R.id.refreshLayout_completeCrowd_fragment)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_completeCrowdfm_show)
    RecyclerView mRecyclerView;
    /**
     * Read from preferences in initView; an absent entry becomes an empty string, which is sent as
     * is in every request.
     */
    private String userid;
    private String token;
    private LinearLayoutManager linearLayoutManager;
    private CrowdOrderAdapter gAdapter;
    /**
     * Last page asked for by load-more; getData sends no page number, so it does not read this
     * value.
     */
    private int pageIndex = 1;
    /**
     * Rows that item clicks index into; replaced whole by getData, and by the first load-more when
     * no adapter exists yet.
     */
    private List<CrowdOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page.
     */
    private List<CrowdOrderBean> nList = new ArrayList<>();

    public CrowdOrderCompleteFragment(){

    }

    @AfterViews
    void initView(){
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 and re-enabling load-more lets paging start over after the end
                // was reached: pageIndex 4 with load-more disabled becomes 1 with load-more
                // enabled.
                pageIndex = 1;
                refreshlayout.setLoadmoreFinished(false);
                getData();
                // The request is asynchronous, so the spinner closes after a fixed 400 ms delay
                // rather than when the response arrives.
                refreshLayout.finishRefresh(400);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request so the new number is sent; failures and empty
                // pages undo it. Example: pageIndex 2 sends pageNum 3, and an empty result sets it
                // back to 2 so the next pull asks for 3 again.
                pageIndex = pageIndex + 1;
                getDataMore(pageIndex);
                refreshLayout.finishLoadmore(500);
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));
        // The first load starts as soon as the views are bound and listeners attached.
        getData();
    }

    private void initAdapter() {
        // Recreated on every call over the current mList, so after a refresh the list shows
        // exactly the rows of the last getData response.
        gAdapter = new CrowdOrderAdapter(getContext(),mList);
        mRecyclerView.setAdapter(gAdapter);
        gAdapter.setOnItemClickListener(new CrowdOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips taps while the list is empty; position indexes mList, and the order number
                // goes to the detail screen as a string extra named orderNo.
                if (mList != null && mList.size()>0){
                    Intent intent = new Intent(getContext(), CrowdOrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo",""+mList.get(position).getOrderNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mList != null){
                    mList.size();
                }
            }
        });
    }

    private void getData(){
        // Same user and status filter as getDataMore but with no pageNum field.
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("buyUserId",userid)
                .add("userId",userid)
                .add("status","5")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrder","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getCrowdOrder",response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");
                        JSONArray result_list = data.optJSONArray("result_list");
                        // A missing result_list leaves the current list and adapter as they are;
                        // an empty array still replaces them with an empty list.
                        if (result_list != null) {
                            mList = JsonUtils.fromJsonArray(result_list.toString(),CrowdOrderBean.class);
                            initAdapter();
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

    private void getDataMore(int page){
        // Same query as getData plus pageNum taken from the caller.
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("buyUserId",userid)
                .add("status","5")
                .add("userId",userid)
                .add("pageNum",page+"")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrderM","onFailure");
                // Step back so the failed page is asked for again on the next load-more.
                pageIndex = pageIndex - 1;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getCrowdOrderM",response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");
                        JSONArray result_list = data.optJSONArray("result_list");
                        // Only a non-empty page counts as progress; an empty page or a non-success
                        // status both step pageIndex back and disable load-more until the next
                        // refresh turns it on again.
                        if (result_list != null && result_list.length()>0){
                            nList = JsonUtils.fromJsonArray(result_list.toString(),CrowdOrderBean.class);
                            // With no adapter yet (the first request returned no list), this page
                            // becomes the list itself.
                            if (gAdapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                gAdapter.update(nList);
                            }
                        }else {
                            pageIndex = pageIndex - 1;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }else {
                        pageIndex = pageIndex - 1;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        refreshlayout.setLoadmoreFinished(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response also rolls the page back, but load-more stays enabled
                    // so the user can retry.
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so unregister only runs for a subscriber that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null leaves inflation to the subclass, whose onCreateView inflates the
        // annotated layout when the base returns null.
        return null;
    }
}
