/*
 * Lists the user's rent orders that still await the buyer's rating, with pull-to-refresh, paged
 * load-more and a tap that opens order details. initView reads userid and token from the "user"
 * SharedPreferences, sets up the RecyclerView and both listeners, and loads the first page through
 * getDatas, which replaces mList and rebuilds the adapter. getDataMore fetches later pages and
 * feeds them to the existing adapter. pageNum tracks the last requested page and is stepped back
 * when a load-more fails or returns a non-success status. EventBus messages 33 and 41 reload from
 * page 1; the fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.content.Intent;
import android.content.Context;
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
import com.lorrevel.one.adapter.ZuzuOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ZuzuOrderBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zuzu_evalute)
public class ZuzuEvaluteFragment extends Fragment {


    @ViewById(R.id.rv_zuzuEvaluteOrderFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_nodata_zuzuEvalute)
    TextView tEmpty;
    @ViewById(R.id.refreshLayout_ZuzuEvalute_order)
    SmartRefreshLayout refreshlayout;
    /**
     * Read once in initView and reused by every request, both for the first page and for
     * load-more.
     */
    private String userid, token;
    private LinearLayoutManager linearLayoutManager;
    private ZuzuOrderShowAdapter adapter;
    /**
     * Last page requested; it is 1 after the first load or a refresh, so the next load-more asks
     * for page 2.
     */
    private int pageNum = 1;
    private List<ZuzuOrderBean> nList = new ArrayList<>();
    private List<ZuzuOrderBean> mList =new ArrayList<>();  //待评价订单列表为list容器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again each time the view is recreated, but registration lasts until
        // onDestroy. The guard stops a second register call, which EventBus rejects for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returns null so the subclass's onCreateView inflates fragment_zuzu_evalute itself.
        return null;
    }


    @AfterViews
    protected void initView() {
        // With no stored user, empty strings are sent as userId and token.
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置Item分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pageNum before the reload keeps later load-more requests counting from
                // page 2 again.
                pageNum = 1;
                mList.clear();
                getDatas();
                // The 400 ms close is scheduled at once, not when the response arrives, so the
                // header can close before the new data is shown.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent. For example, after the first load
                // pageNum 1 becomes 2 and page 2 is requested; a failed request rolls it back to
                // 1.
                pageNum = pageNum + 1;
                getDataMore(pageNum);
                // Like the refresh header, the footer closes after a fixed 500 ms whatever the
                // request outcome.
                refreshLayout.finishLoadmore(500);
            }
        });
        getDatas();
    }

    //待评价订单列表
    private void getDatas() {
        // Clears the rows and tells any existing adapter before the request, so old orders
        // disappear while the new page loads.
        mList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //点击是否评价 0否  1是
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", "" + 1)
                .add("buyer_rate", "0")
                .build();
        // This request always asks for page 1, whatever pageNum holds. status "5" and buyer_rate
        // "0" are fixed filters sent with every list request here and in getDataMore.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentOrderListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzualleva", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzualleva", data);
                // The subclass nulls these views in onDestroyView, so a response that arrives
                // after the view is gone is ignored.
                if (tEmpty == null || mRecyclerView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int state = jsonObject.optInt("status");
                    if (state == MyApplication.dataStateSucc) {
                        JSONArray jsonArry=jsonObject.optJSONArray("data");
                        // A non-empty array hides the empty label and replaces mList with a newly
                        // parsed list. An empty array, like a non-success status below, sets an
                        // adapter on an empty list and shows the label.
                        if (jsonArry.length()>0) {
                            tEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.parseList(jsonArry.toString(), ZuzuOrderBean.class);
                            initAdapter();
                        }else {
                            mList.clear();
                            initAdapter();
                            tEmpty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mList.clear();
                        initAdapter();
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

    private void initAdapter() {
        // A new adapter is built on every call. Its click listener reads mList by position, and
        // since mList is the list just handed to the adapter, both see the same rows.
        adapter = new ZuzuOrderShowAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        //点击事件 跳转到订单详情
        adapter.setOnItemClickListener(new ZuzuOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the tapped order's contact, skill, payment, appointment and rentNo fields
                // into extras for the detail screen.
                Intent intent = new Intent(getContext(), ZuzuOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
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
                bundle.putString("rentNo",mList.get(position).getRentNo());
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    //分页上拉加载更多
    private void getDataMore(int currentPage) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", "" + currentPage)
                .add("buyer_rate", "0")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentOrderListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzualleva", "onFailure");
                // Rolls back the increment from onLoadmore, so the next pull asks for the same
                // page again. For example, pageNum 3 fails and becomes 2, and the next pull
                // requests 3.
                pageNum = pageNum - 1;
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzualleva", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int state = jsonObject.optInt("status");
                    if (state == MyApplication.dataStateSucc) {
                        JSONArray jsonArry = jsonObject.optJSONArray("data");
                        // nList holds only the page just fetched. It is handed to adapter.update
                        // and is not added to mList, unless no adapter exists yet, in which case
                        // it fills mList and the adapter is built on it.
                        nList = JsonUtils.parseList(jsonArry.toString(), ZuzuOrderBean.class);
                        // The adapter is still null only if getDatas has not yet reached
                        // initAdapter, for example after its request failed or returned before the
                        // views existed.
                        if (adapter == null) {
                            mList.addAll(nList);
                            initAdapter();
                        } else {
                            adapter.update(nList);
                        }
                    } else {
                        // A non-success status is treated as the end of the data: the toast is
                        // shown and pageNum steps back, so a later pull retries the same page.
                        pageNum = pageNum - 1;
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
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Messages 33 and 41 trigger the same reload from page 1; any other value is ignored.
        if (event.getMsg() == 33) {
            pageNum = 1;
            getDatas();
        } else if (event.getMsg() == 41) {
            pageNum = 1;
            getDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
