/*
 * Shows the signed-in user's rental orders with status 1 in a paged, pull-to-refresh list, and
 * opens an order's detail screen when a row is tapped. initView reads the user id and token from
 * the "user" preferences, sets up the list and the refresh handlers, then loads page 1. getDatas
 * replaces the list and builds a new adapter, while getDataMore appends a later page through the
 * existing adapter. pageIndex is shared by the refresh, load-more and event paths: load-more
 * raises it before asking for a page, and getDataMore lowers it again when that request fails or
 * is refused. The fragment stays registered on EventBus from onCreateView until onDestroy.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.adapter.ZuzuOrderShowAdapter;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ZuzuOrderBean;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound and initView is run only by the ZuzuNopayFragment_ subclass, which inflates the
 * layout because onCreateView here returns null.
 */
@EFragment(R.layout.fragment_zuzu_nopay)
public class ZuzuNopayFragment extends Fragment {

    /**
     * Empty-state text: shown when the first-page request returns a non-success status and hidden
     * on success. It becomes null once the subclass destroys the view.
     */
    @ViewById(R.id.txt_nodata_zuzuNopay)
    TextView tEmpty;
    @ViewById(R.id.rv_zuzuNopayOrderFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_ZuzuNopayOrder)
    SmartRefreshLayout refreshlayout;
    private LinearLayoutManager linearLayoutManager;
    private ZuzuOrderShowAdapter adapter;
    /**
     * Read once in initView, with empty-string defaults, and sent with every list request; a
     * change in the stored login takes effect only when initView runs again.
     */
    private String token, userid;

    /**
     * Page most recently asked for by load-more, reset to 1 by a refresh or an event reload.
     * Example: after two successful load-mores it is 3; a failed third load-more moves it to 4 and
     * back to 3, so the next attempt asks for page 4 again.
     */
    private int pageIndex = 1;

    /**
     * Holds only the latest appended page; each successful getDataMore replaces it and passes it
     * to adapter.update.
     */
    private List<ZuzuOrderBean> moreList = new ArrayList<>();

    /**
     * Rows of the first page; the item click handler reads order details from it by position.
     */
    private List<ZuzuOrderBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Guarded because onCreateView runs again each time the view is recreated, while this
        // instance stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null leaves inflation to the subclass, which inflates fragment_zuzu_nopay
        // whenever it gets null here.
        return null;
    }

    @AfterViews
    protected void initView() {
        // Runs after the views are bound. A missing user id or token becomes an empty string, and
        // requests are still sent with it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置页数
                pageIndex = 1;
                // A refresh always restarts from page 1, so appended pages are dropped when
                // getDatas builds a new adapter from page 1 alone.
                getDatas();
                // The indicator closes after a fixed 400 ms delay, whenever the response arrives.
                refreshlayout.finishRefresh(400);
            }
        });
        //加载更多
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no adapter yet, meaning no first load has succeeded, load-more retries page
                // 1 instead of appending.
                if (adapter == null) {
                    pageIndex = 1;
                    getDatas();
                } else {
                    // Raised before the request; getDataMore lowers it again on failure or on a
                    // non-success status.
                    pageIndex++;
                    getDataMore(pageIndex);
                }
                // Closes after 500 ms whatever the request's outcome.
                refreshlayout.finishLoadmore(500);
            }
        });
        // Initial load of page 1 each time the view is set up.
        getDatas();
    }

    /**
     * Asks for status-1 orders with pageNum fixed at 1, whatever pageIndex holds. On success it
     * replaces mList and installs a new adapter.
     */
    private void getDatas() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "1")
                .add("pageNum", "1")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentOrderListPath(), body,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onFailure() {
                        // Only logged; the list and the empty-state view keep what they showed.
                        Log.i("zuzuallNopay", "onFailure");
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("zuzuallNopay", response);
                        // The subclass sets these to null in onDestroyView, so a response that
                        // arrives after the view is gone is ignored here.
                        if (tEmpty == null || mRecyclerView == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            int success = object.optInt("status");
                            // status is read with optInt, so a missing or non-numeric field yields
                            // 0 and is compared as such.
                            if (success == MyApplication.dataStateSucc) {
                                tEmpty.setVisibility(View.GONE);
                                JSONArray array = object.optJSONArray("data");
                                // Empties the list the previous adapter was built on before the
                                // field is pointed at the newly parsed list.
                                mList.clear();
                                mList = JsonUtils.jsonToList(array.toString(),
                                        ZuzuOrderBean.class);
                                // A new adapter is created for every first-page load.
                                initAdapter();
                            } else {
                                if (tEmpty != null)
                                    tEmpty.setVisibility(View.VISIBLE);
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
     * Binds a new adapter to mList as it stands at this call; the click handler looks mList up by
     * position at tap time.
     */
    private void initAdapter() {
        adapter = new ZuzuOrderShowAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZuzuOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Targets the ZuzuOrderInfoActivity_ subclass, which sets the layout and binds the
                // views before initView reads these extras.
                Intent intent = new Intent(getContext(), ZuzuOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
                // Each key must match the one ZuzuOrderInfoActivity.initView reads. Alias, phone,
                // avatar, skill and price come from the order's rental view; payment type, status,
                // times, address and rental number come from the order itself.
                bundle.putString("alias", mList.get(position).getUserRentView().getAlias());
                bundle.putString("phone", mList.get(position).getUserRentView().getPhone());
                bundle.putString("header", mList.get(position).getUserRentView().getHeadImgurl());
                bundle.putString("skill", mList.get(position).getUserRentView().getCname());
                bundle.putInt("payType", mList.get(position).getPaymentType());
                bundle.putInt("status", mList.get(position).getStatus());
                bundle.putDouble("price", mList.get(position).getUserRentView().getPrice());
                bundle.putLong("payTime", mList.get(position).getPaymentTime());
                bundle.putLong("appointmentDate", mList.get(position).getAppointmentDate());
                bundle.putString("appointmentTime", mList.get(position).getAppointmentTime());
                bundle.putString("appointmentAddress", mList.get(position).getAppointmentAddress());
                bundle.putString("rentNo" ,mList.get(position).getRentNo());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Asks for the given page with the same filters and appends it through adapter.update. It
     * needs an adapter to exist, which onLoadmore checks before calling.
     */
    private void getDataMore(final int pageNum) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "1")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentOrderListPath(), body,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("zuzuallNopay", "onFailure");
                        // Undoes the raise from onLoadmore so the same page is asked for next
                        // time.
                        pageIndex--;
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("zuzuallNopay", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            int success = object.optInt("status");
                            if (success == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");
                                moreList = JsonUtils.jsonToList(array.toString(),
                                        ZuzuOrderBean.class);
                                adapter.update(moreList);
                            } else {
                                // A non-success status is treated as the end of the list: the
                                // counter is rolled back and a toast says everything is loaded.
                                pageIndex--;
                                Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, not in onDestroyView, so an event can arrive after the
        // view is gone; getDatas then stops at its null check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 31) {
            pageIndex = 1;
            getDatas();
        }
    }
}
