/*
 * Lists the user's draw orders with status "2" in a pull-to-refresh list that loads more pages on
 * demand. initView runs once the views are bound. It reads the stored user id and token, wires
 * refresh and load-more, and loads page 1. Refresh resets the page counter and calls getData,
 * which replaces mList and rebuilds the adapter. Load-more bumps the counter and calls
 * getMoreData, which hands the new page to the adapter and steps the counter back when nothing is
 * added. Tapping a row opens WaitRaffleShowActivity with that row's draw id.
 */
package com.lorrevel.one.raffle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lorrevel.one.adapter.RaffleWaitAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyRaffleShowBean;
import com.lorrevel.one.utils.HttpUtil;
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

/**
 * 待开奖Fragment
 */
@EFragment(R.layout.fragment_wait_raffle)
public class WaitRaffleFragment extends Fragment {

    /**
     * Read from the "user" preferences in initView; each is an empty string when nothing is
     * stored.
     */
    private String userId, token;
    @ViewById(R.id.rv_waitRaffleFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_waitRaffleFm)
    SmartRefreshLayout refreshLayout;
    private RaffleWaitAdapter mAdapter;
    /**
     * First-page rows; the adapter is built over this list, and row clicks look up their draw id
     * here.
     */
    private List<MyRaffleShowBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page.
     */
    private List<MyRaffleShowBean> nList = new ArrayList<>();
    /**
     * Page number sent as pageNum, starting at 1. It resets to 1 on refresh and grows by one
     * before each load-more. A load-more that returns no rows or fails steps it back.
     */
    private int i = 1;

    /**
     * Annotated so it runs after the views are bound; the fields above are null before that.
     */
    @AfterViews
    protected void initView() {
        SharedPreferences shared = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = shared.getString("userid", "");
        token = shared.getString("usertoken", "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                i = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                i++;
                getMoreData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Load-more runs only when the user pulls up, not automatically on reaching the bottom.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);

        getData();
    }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("status", "2")//2待开奖
                .add("pageNum", "" + i)//第几页数据
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.myDrawOrderListPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                // The spinner is stopped on failure too, otherwise the refresh indicator would
                // keep spinning.
                refreshLayout.finishRefresh();
                Log.i("getRaffleListWait", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.finishRefresh();
                Log.i("getRaffleListWait", response);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray listArray = object.optJSONArray("data");
                        // An empty first page clears mList. The adapter is rebuilt
                        // anyway, which discards rows added by load-more.
                        if (listArray != null && listArray.length() > 0) {
                            // Replaces the list instead of adding to it, since a refresh starts
                            // again from page 1.
                            mList = JsonUtils.fromJsonList(listArray.toString(), MyRaffleShowBean.class);
                        } else {
                            mList = new ArrayList<>();
                        }
                        initAdapter();

                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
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
                .add("token", token)
                .add("userId", userId)
                .add("status", "2")//2待开奖
                .add("pageNum", "" + i)//第几页数据
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.myDrawOrderListPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleListWaitM", "onFailure");
                refreshLayout.finishLoadmore();
                // Undoes the increment so the next pull asks for the same page. For example, page
                // 2 fails, i goes from 2 to 1, and the next load-more raises it to 2 again.
                i--;
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.finishLoadmore();
                Log.i("getRaffleListWaitM", response);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray listArray = object.optJSONArray("data");
                        if (listArray != null && listArray.length() > 0) {
                            nList = JsonUtils.fromJsonList(listArray.toString(), MyRaffleShowBean.class);
                            // If page 1 never built an adapter, for example because that request
                            // failed, one is built over mList before the new rows are handed over.
                            if (mAdapter == null) {
                                initAdapter();
                            }
                            mAdapter.update(nList);
                        }else{
                            // Nothing came back, so the counter is stepped back and the next pull
                            // requests this page again.
                            i--;
                        }
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        // Failure statuses also undo the increment, keeping i on the last page
                        // that loaded.
                        i--;
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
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

    private void initAdapter() {
        // A new adapter and click listener are made on every first-page load.
        mAdapter = new RaffleWaitAdapter(getContext(), mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RaffleWaitAdapter.WaitItemClickListener() {
            @Override
            public void onClick5(View v, int position) {
                Intent intent = new Intent(getContext(), WaitRaffleShowActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes mList; the draw id is passed as a String under "id".
                bundle.putString("id", mList.get(position).getDrawId() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    // the generated subclass inflates the layout when this returns null
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
