/*
 * Shows a paged order list in a RecyclerView with pull-to-refresh and load-more, and lets the user
 * act on each order. initView reads the user id and token, then getDatas posts page 1 and rebuilds
 * the adapter from the header, product and footer rows built by OrderBeanUtils; getDataMore passes
 * later pages to mAdapter.update. Footer buttons open other screens or confirm by dialog before
 * the delete, cancel or confirm-receipt requests, each of which reloads page 1 on success.
 * EventBus events also trigger reloads; the subscription runs from onCreateView to onDestroy.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewOrderAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyOrderBean;
import com.lorrevel.one.bean.OrderFooterBean;
import com.lorrevel.one.bean.OrderHeaderBean;
import com.lorrevel.one.bean.TestBean;
import com.lorrevel.one.myactivityui.OrderEvaluteActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.OrderBeanUtils;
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

@EFragment(R.layout.fragment_refound)
public class WaitGetFragment extends Fragment {
    @ViewById(R.id.lv_refundfm_show)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_refund_fragment)
    SmartRefreshLayout refreshlayout;
    private NewOrderAdapter mAdapter;
    /**
     * Last page requested; getDatas resets it to 1 and the load-more listener advances it.
     */
    private int pageIndex = 1;
    /**
     * Beans parsed from the latest page-1 reply; sList holds those of the latest load-more reply.
     */
    private List<TestBean> tList = new ArrayList<>();
    private List<TestBean> sList = new ArrayList<>();
    /**
     * Rows from the last page-1 load; initAdapter hands this list to the adapter, and every click
     * handler looks rows up in it by adapter position at click time.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    /**
     * Rows built from the most recent load-more page, passed to mAdapter.update.
     */
    private List<Object> nAllOrderList = new ArrayList<>();
    /**
     * Read once in initView and sent unchanged in every request; they are empty strings when the
     * preferences lack the keys.
     */
    private String userid, token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null leaves inflation to WaitGetFragment_, which inflates fragment_refound
        // when this returns null. The isRegistered check stops a second registration when the view
        // is created again for the same fragment.
        return null;
    }


    @AfterViews
    protected void initView() {

        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getDatas also sets this to 1; it is reset here as well before the request goes
                // out.
                pageIndex = 1;
                getDatas();
                // The refresh animation ends after a fixed 400 ms delay, whether or not the reply
                // has arrived.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent. A failed request or a non-success
                // status in getDataMore rolls it back. For example, on page 3 a rejected request
                // for page 4 leaves pageIndex at 3. An unparsable reply leaves it advanced.
                pageIndex++;
                getDataMore(pageIndex);

                refreshlayout.finishLoadmore(800);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Initial load once the views are bound and the layout manager is set, since initAdapter
        // calls setAdapter on mRecyclerView.
        getDatas();
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only these two msg values cause a reload; any other value is ignored, including the 416
        // that ensureOrder posts from this fragment.
        if (event.getMsg() == 415 || event.getMsg() == 59) {
            getDatas();
        }
    }

    /**
     * Always asks for pageNum 1 and resets pageIndex to 1. The whole list is replaced and the
     * adapter is rebuilt.
     */
    private void getDatas() {
        pageIndex = 1;
        // Cleared before sending, so it stays empty until the reply arrives, and stays empty if
        // the request fails.
        tList.clear();
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "4")//已发货
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // Dismissing on failure too removes the overlay that deleteOrder and cancelOrder
                // show before calling getDatas.
                LoadingUtils.dismiss();//取消数据加载动画
            }

            @Override
            public void onSuccess(String res) {
                Log.i("myallorder", res);
                LoadingUtils.dismiss();//取消数据加载动画
                try {
                    JSONObject object = new JSONObject(res);
                    // A success status replaces both lists and builds a new adapter; localFail
                    // empties the shown rows; any other status, or a reply that isn't JSON, leaves
                    // the current list on screen.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        mAllOrderList = OrderBeanUtils.buildOrderList(tList);
                        initAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        mAllOrderList.clear();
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

    private void initAdapter() {
        // Each call builds a new adapter and a new set of listeners. The listeners read the
        // mAllOrderList field when clicked, so they see whichever list it holds at that moment.
        mAdapter = new NewOrderAdapter(getContext(), mAllOrderList);
        mRecyclerView.setAdapter(mAdapter);
        //删除订单
        mAdapter.setOnDelClickListener(new NewOrderAdapter.DelClickListener() {
            @Override
            public void onDelClick(View view, final int position) {
                AlertDialog.Builder builders = new AlertDialog.Builder(getContext());
                builders.setTitle("操作提示");
                builders.setMessage("是否删除该订单");
                builders.setNegativeButton("关闭", null);
                builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete position is read as a header row and its id comes from
                        // OrderHeaderBean.getOrderId, whereas the footer buttons use
                        // OrderFooterBean.getId.
                        deleteOrder(((OrderHeaderBean) mAllOrderList.get(position)).getOrderId());//删除订单
                    }
                });
                builders.show();
            }
        });
        //点击整个item事件
        mAdapter.setOnItemClickListener(new NewOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the row kind is checked here, and only product rows do anything: their bean
                // is logged as JSON.
                if (mAllOrderList == null || mAllOrderList.size() <= 0) {

                } else if (mAllOrderList.get(position) instanceof OrderHeaderBean) {
                    //是订单头
                } else if (mAllOrderList.get(position) instanceof MyOrderBean) {
                    //是订单商品

                    Log.i("myNewOrder", new Gson().toJson(mAllOrderList.get(position)));
                } else if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    //是订单尾
                }
            }
        });
        //订单尾的点击按钮一的监听事件

        mAdapter.setOnBtn1ClickListener(new NewOrderAdapter.Btn1ClickListener() {
            @Override
            public void onBtn1Click(View view, final int position) {
                // Dispatches on the footer status: 1 opens OrderToPayActivity_, 5 with isCommented
                // 0 opens OrderEvaluteActivity_, 2 shows a toast, and 4 asks before calling
                // ensureOrder. Status 6 or any other value does nothing, and non-footer rows are
                // ignored.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    int status = ((OrderFooterBean) mAllOrderList.get(position)).getStatus();
                    int evalueteStatus = ((OrderFooterBean) mAllOrderList.get(position)).getIsCommented();
                    if (status == 1) {
                        Intent intent = new Intent(getContext(), OrderToPayActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (status == 6) {
                        return;
                    } else if (status == 5 && evalueteStatus == 0) {//未评价
                        Intent intent = new Intent(getContext(), OrderEvaluteActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 2) {
                        Toast.makeText(getContext(), "耐心等待商家发货", Toast.LENGTH_SHORT).show();
                    } else if (status == 4) {
                        AlertDialog.Builder builders = new AlertDialog.Builder(getContext());
                        builders.setTitle("操作提示");
                        builders.setMessage("是否确认收货");
                        builders.setNegativeButton("取消", null);
                        builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ensureOrder(((OrderFooterBean) mAllOrderList.get(position)).getId());
                            }
                        });
                        builders.show();
                    }

                }

            }
        });
        //订单尾的点击按钮2的监听事件
        mAdapter.setOnBtn2ClickListener(new NewOrderAdapter.Btn2ClickListener() {
            @Override
            public void onBtn2Click(View view, final int position) {
                // Status 1 asks before calling cancelOrder; status 2 or 4 opens
                // ApplyForRefundActivity_ with the order id; other statuses do nothing.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    int status = ((OrderFooterBean) mAllOrderList.get(position)).getStatus();
                    if (status == 1) {

                        AlertDialog.Builder builders = new AlertDialog.Builder(getContext());
                        builders.setTitle("操作提示");
                        builders.setMessage("是否取消该订单");
                        builders.setNegativeButton("关闭", null);
                        builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(((OrderFooterBean) mAllOrderList.get(position)).getId());
                            }
                        });
                        builders.show();

                    } else if (status == 4 || status == 2) {

                        Intent intent = new Intent(getContext(), ApplyForRefundActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            }
        });
        //订单尾的点击按钮3的监听事件
        mAdapter.setOnBtn3ClickListener(new NewOrderAdapter.Btn3ClickListener() {
            @Override
            public void onBtn3Click(View view, int position) {
                // Opens OrderInfoActivity_ for any footer row, whatever its status.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    Intent intent = new Intent(getContext(), OrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Results go through mAdapter.update; initAdapter runs first if no getDatas has built it.
     */
    private void getDataMore(int pageNum) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "4")//已发货
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                pageIndex--;
            }

            @Override
            public void onSuccess(String res) {
                Log.i("myallorder", res);
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        sList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        nAllOrderList = OrderBeanUtils.buildOrderList(sList);
                        // A load-more reply can arrive before any page-1 success has built the
                        // adapter, for example after the first load failed. initAdapter then
                        // builds it from the current mAllOrderList, and the new rows are added
                        // after that.
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.update(nAllOrderList);
                    } else {
                        // Any status other than success is taken to mean there are no more pages.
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

    /**
     * On success, shows the loading overlay and reloads page 1, and getDatas dismisses the overlay
     * when its reply arrives. localFail shows the server msg as is, and other statuses show it
     * after a prefix.
     */
    private void deleteOrder(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDeletePath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getDelProOrder", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getDelProOrder", res);
                try {
                    JSONObject object = new JSONObject(res);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已删除", Toast.LENGTH_SHORT).show();

                        LoadingUtils.show(getContext(), "更新中…");
                        getDatas();

                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "服务器异常" + msg, Toast.LENGTH_SHORT).show();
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

    private void cancelOrder(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCancelPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("mycollectionlist", res);
                try {
                    JSONObject object = new JSONObject(res);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                        // Same overlay-then-reload sequence as deleteOrder; every non-success
                        // status shows the server msg.
                        LoadingUtils.show(getContext(), "处理中");
                        getDatas();

                    } else {
                        Toast.makeText(getContext(), "操作失败+\n" + msg, Toast.LENGTH_SHORT).show();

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
     * On success, posts FirstEvent 416 for other subscribers and reloads page 1; unlike delete and
     * cancel, no loading overlay is shown first.
     */
    private void ensureOrder(int orderId) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderConfirmPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("ensureOrder", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("ensureOrder", res);
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "确认收货", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new FirstEvent(416));
                        getDatas();
                    } else {
                        Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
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
        // Unregistering in onDestroy rather than onDestroyView matches the guarded registration in
        // onCreateView, which can run more than once per fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
