/*
 * Lists the user's crowdfunding orders in status 4 and offers pull-to-refresh and paged load-more.
 * onCreateView registers for EventBus and returns null, leaving inflation to the subclass.
 * initView reads the user id and token from preferences, wires the refresh listeners, sets up the
 * list and fetches the first page. getData replaces the whole list and rebuilds the adapter, while
 * getDataMore fetches the page held in pageIndex and either builds or updates the adapter.
 * pageIndex is shared by both paths, and every failed or empty load-more rolls it back. FirstEvent
 * messages 3043 and 3045 trigger a reload.
 */
package com.lorrevel.one.crowd.crowdOrder;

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
import com.lorrevel.one.adapter.CrowdOrderAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdOrderBean;
import com.lorrevel.one.bean.FirstEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_crowd_wait_value)
public class CrowdWaitValueFragment extends Fragment {

    @ViewById(R.id.rv_waitValueCrowdFm_show)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Current page for load-more. Refresh resets it to 1, load-more increments it before
     * requesting, and failed or empty loads decrement it again.
     */
    private int pageIndex = 1;
    /**
     * Backs the adapter and the click handlers. getData replaces it with a new list on each
     * successful load.
     */
    private List<CrowdOrderBean> mList = new ArrayList<>();
    /**
     * Holds the most recent load-more page.
     */
    private List<CrowdOrderBean> nList = new ArrayList<>();
    private String token;
    private String userid;
    private CrowdOrderAdapter vAdapter;
    @ViewById(R.id.refreshLayout_waitValueCrowd_fragment)
    SmartRefreshLayout refreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids a double registration when the view is recreated. Unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null lets the subclass inflate fragment_crowd_wait_value.
        return null;
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only these two message codes reload the first page, and any other FirstEvent is ignored.
        if (event.getMsg() == 3043 || event.getMsg() == 3045) {
            getData();
        }
    }

    @AfterViews
    void initView() {

        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // If the keys are missing, both values default to an empty string and are sent as-is in
        // every request.
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging, so a following load-more asks for page 2.
                pageIndex = 1;
                getData();
                // The spinner closes after a fixed 400 ms delay whether or not the request has
                // finished.
                refreshLayout.finishRefresh(400);
            }
        });
        //加载更多
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is incremented before the request. For example, it goes from 1 to 2,
                // pageNum=2 is sent, and an empty reply rolls it back to 1.
                pageIndex = pageIndex + 1;
                getDataMore();
                refreshLayout.finishLoadmore(500);
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));

        getData();

    }

    private void initAdapter() {
        // A response can arrive after the subclass has nulled mRecyclerView in onDestroyView, and
        // this return skips binding in that case.
        if (mRecyclerView == null) {
            return;
        }
        // A new adapter is built on every call and bound to the current mList.
        vAdapter = new CrowdOrderAdapter(getContext(), mList);
        mRecyclerView.setAdapter(vAdapter);
        //监听
        vAdapter.setOnItemClickListener(new CrowdOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // On an empty list a click does nothing. Otherwise the order number is passed to
                // the order detail screen.
                if (mList != null && mList.size() > 0) {
                    Intent it = new Intent(getContext(), CrowdOrderInfoActivity_.class);
                    Bundle b = new Bundle();
                    b.putString("orderNo", mList.get(postion).getOrderNo() + "");
                    it.putExtras(b);
                    startActivity(it);
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {
                if (mList != null) {
                    mList.size();
                }
            }
        });
        vAdapter.setOnBtnOneClickListener(new CrowdOrderAdapter.BtnOneClickListener() {
            @Override
            public void onBtnOneClick(View view, int postion) {
                // Only status 4 orders react to the button, which opens the evaluation screen.
                // Every other status is ignored.
                switch (mList.get(postion).getStatus()) {
                    case 4:
                        //待评价
                        Intent it = new Intent(getContext(), CrowdOrderEvaluateActivity_.class);
                        Bundle b = new Bundle();
                        b.putString("orderNo", mList.get(postion).getOrderNo());
                        it.putExtras(b);
                        startActivity(it);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 初次数据
     */
    private void getData() {
        // No pageNum is sent here, unlike getDataMore, so the server's default page is used.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("buyUserId", userid)
                .add("status", "4")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrder", "onFailure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCrowdOrder", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // A response whose status differs from MyApplication.dataStateSucc is silently
                    // ignored, and so is a network failure.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject js = json.optJSONObject("data");
                        JSONArray ja = js.optJSONArray("result_list");
                        // A missing array leaves the old list and adapter unchanged. An empty
                        // array replaces the list and rebinds an empty adapter.
                        if (ja != null) {
                            mList = JsonUtils.fromJsonArray(ja.toString(), CrowdOrderBean.class);
                            //绑定适配器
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

    /**
     * 分页更多数据
     */
    private void getDataMore() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("buyUserId", userid)
                .add("status", "4")
                .add("pageNum", pageIndex + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrderM", "onFailure");
                // A network failure undoes the increment, so the next load-more requests the same
                // page again.
                pageIndex = pageIndex - 1;

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCrowdOrderM", result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject js = json.optJSONObject("data");
                        JSONArray ja = js.optJSONArray("result_list");
                        // A non-empty page is used. If nothing has been bound yet, the page
                        // becomes mList and the adapter is created. Otherwise it is handed to the
                        // existing adapter's update.
                        if (ja != null && ja.length() > 0) {
                            nList = JsonUtils.fromJsonArray(ja.toString(), CrowdOrderBean.class);
                            //多数据
                            if (vAdapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                vAdapter.update(nList);
                            }
                        } else {
                            // An empty page means there is no more data. The page counter goes
                            // back and the end-of-list toast is shown.
                            pageIndex = pageIndex - 1;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status is also treated as the end of the list.
                        pageIndex = pageIndex - 1;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON rolls back the counter as well, keeping pageIndex on the
                    // last page that loaded.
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
        // This pairs with the registration in onCreateView, so events stop arriving once the
        // fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
