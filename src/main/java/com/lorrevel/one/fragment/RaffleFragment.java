/*
 * Shows a paged list of raffle items in a RecyclerView inside a pull-to-refresh layout, every page
 * fetched by posting pageNum to the same draw-list endpoint. initView wires pull-down to getPull
 * and pull-up to getMoreData, installs the adapter and starts getData; the first-page loads hand
 * mList to the adapter through setNewData, while load-more passes a later page to update. The
 * three paths share the page counter i and the list mList, and their handlers drop the response
 * once refreshLayout has been cleared. Tapping an item opens a details screen chosen by its
 * status.
 */
package com.lorrevel.one.fragment;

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

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AllRaffleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.AllRaffleBean;
import com.lorrevel.one.raffle.OpenRaffleShowActivity;
import com.lorrevel.one.raffle.WaitRaffleShowActivity;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝（夺宝分页列表）
 */
@EFragment(R.layout.fragment_raffle)
public class RaffleFragment extends Fragment {
    /**
     * Bound from the layout before initView runs and null again once the view is destroyed.
     */
    @ViewById(R.id.rv_raffleFragment)
    RecyclerView mRecyclerView;
    /**
     * Nulled when the view is destroyed; each response handler that touches the view checks it
     * first and drops the response if it is null.
     */
    @ViewById(R.id.refresh_raffleFragment)
    SmartRefreshLayout refreshLayout;
    /**
     * Items of the first page as last loaded; getData and getPull replace it wholesale, and item
     * clicks index into it.
     */
    private List<AllRaffleBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page, which is handed to the adapter's update.
     */
    private List<AllRaffleBean> nList = new ArrayList<>();
    private LinearLayoutManager manager;
    private AllRaffleAdapter mAdapter;
    /**
     * Page number sent as pageNum, starting at 1. The first load and refresh reset it to 1, and
     * load-more increments it before the request. An empty or refused page rolls it back: at page 3,
     * load-more asks for 4, gets nothing, and i returns to 3, so the next pull asks for 4 again.
     */
    private int i = 1;
    private int mWidth;

    public RaffleFragment() {
    }

    /**
     * Returning null leaves the view to be supplied elsewhere; RaffleFragment_ sees the null and
     * inflates fragment_raffle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }


    /**
     * Runs after mRecyclerView and refreshLayout are bound and dereferences both without checks.
     * It runs again on each view recreation, reinstalling the listeners and adapter and reloading
     * from the first page.
     */
    @AfterViews
    void initView() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page, so the next load-more asks for page 2.
                i = 1;
                getPull();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request; getMoreData undoes this when the page comes back
                // empty or the request fails.
                i++;
                getMoreData();
            }
        });
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // Set before any data arrives, since a RecyclerView without a layout manager lays out
        // nothing.
        mRecyclerView.setLayoutManager(manager);
        //设置是否可以上拉加载
        refreshLayout.setEnableLoadmore(true);
        //设置是否启用自动加载更多
        refreshLayout.setEnableAutoLoadmore(false);
        // Measured once per view creation and passed to the adapter's constructor.
        mWidth = ScreenUtils.getScreenWidth(getContext());
        mAdapter = new AllRaffleAdapter(getContext(), mWidth);
        mRecyclerView.setAdapter(mAdapter);
        // Starts on the current mList, which on a recreated view still holds the last loaded first
        // page until getData returns.
        mAdapter.setNewData(mList);
        mAdapter.setOnItemClickListener(new AllRaffleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps arriving while no items are loaded return without navigating.
                if (mList != null && mList.size() > 0) {

                } else {

                    return;
                }
                // Status 2 opens WaitRaffleShowActivity and status 3 opens OpenRaffleShowActivity,
                // each with the item id as a String extra under "id"; any other status does
                // nothing. For example an item with id 57 and status 3 opens
                // OpenRaffleShowActivity with id "57".
                if (mList.get(position).getStatus() == 2) {

                    Intent intent = new Intent(getContext(), WaitRaffleShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mList.get(position).getId() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mList.get(position).getStatus() == 3) {

                    Intent intent = new Intent(getContext(), OpenRaffleShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mList.get(position).getId() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        getData();
    }

    /*
        获取所有数据（首次进入）
         */
    private void getData() {
        // Resets paging so that a reload after view recreation starts at page 1 again.
        i = 1;
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", i + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllRaffleShow", "onFailure");
            }

            @Override
            public void onSuccess(final String body) {
                Log.i("getAllRaffleShow", body);
                // Dismissed before the view check, so the loading indicator is cleared even when
                // the view is gone.
                LoadingUtils.dismissLoading();
                if (refreshLayout == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    String desc = object.optString("msg");
                    // On success a non-empty data array replaces mList, while an empty one keeps
                    // the previous list; initAdapter runs in both cases.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray data = object.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            mList = JsonUtils.fromJsonArray(data.toString(),AllRaffleBean.class);
                        } else {
                        }
                        initAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {

                        // localFail shows the server's msg text and dataStateFail a fixed message;
                        // any other status is ignored.
                        Toast.makeText(getContext(), desc + "", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {

                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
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

    /*
    下拉刷新
     */
    private void getPull() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", i + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllRaffleShow", "onFailure");
                if (refreshLayout == null) {
                    return;
                }
                // Ends the refresh spinner on failure too, leaving the list as it was.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(final String body) {
                Log.i("getAllRaffleShow", body);
                if (refreshLayout == null) {
                    return;
                }
                // The spinner stops before parsing, so it ends whatever the response holds.
                refreshLayout.finishRefresh();
                try {
                    JSONObject object = new JSONObject(body);
                    String desc = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray data = object.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            // Handled as in getData: a non-empty page 1 replaces mList, and an
                            // empty one keeps the old items.
                            mList = JsonUtils.fromJsonArray(data.toString(),AllRaffleBean.class);
                        } else {
                        }
                        initAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {

                        Toast.makeText(getContext(), desc + "", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {

                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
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

    private void getMoreData() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", i + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllRaffleShowM", "onFailure");
                if (refreshLayout == null) {
                    return;
                }
                // Stops the load-more indicator before rolling the page back.
                refreshLayout.finishLoadmore();
                i--;
            }

            @Override
            public void onSuccess(final String body) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                Log.i("getAllRaffleShowM", body);
                try {
                    JSONObject object = new JSONObject(body);
                    String desc = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray data = object.optJSONArray("data");
                        // A non-empty page goes to nList and is passed to update, while mList
                        // keeps only the first page.
                        if (data != null && data.length() > 0) {
                            nList = JsonUtils.fromJsonArray(data.toString(),AllRaffleBean.class);

                        } else {
                            // An empty page adds nothing and returns after stepping i back.
                            i--;
                            return;
                        }

                        mAdapter.update(nList);

                    } else if (object.optInt("status") == MyApplication.localFail) {
                        // Both refusal statuses step i back before showing their message.
                        i--;
                        Toast.makeText(getContext(), desc + "", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        i--;
                        Toast.makeText(getContext(), "服务器忙不过来了，请稍后再试", Toast.LENGTH_SHORT).show();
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
     * Passes the current mList to the adapter through setNewData; getData and getPull both end
     * here on success.
     */
    private void initAdapter() {
        mAdapter.setNewData(mList);
    }
}
