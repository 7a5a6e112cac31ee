/*
 * Shows the user's orders of every status (status "0" in each list request) in a pull-to-refresh
 * list and carries out the actions offered on each order row. getDatas loads page 1 and rebuilds
 * the adapter over mAllOrderList, while getDataMore fetches later pages into the existing adapter;
 * pageNum is shared by the refresh and load-more listeners and both loaders. The row buttons open
 * the payment, evaluation, refund and detail screens or call deleteOrder, cancelOrder and
 * ensureOrder, and each of those three reloads page 1 on success. The fragment is registered on
 * EventBus from view creation until onDestroy and reloads when one of four event codes arrives.
 * Its own onCreateView returns no view, so the AllOrderFragment_ subclass inflates the layout,
 * binds the two views and only then calls initView.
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
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.HttpUtil;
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

@EFragment(R.layout.fragment_all_order)
public class AllOrderFragment extends Fragment {
    /**
     * Bound by AllOrderFragment_.onViewChanged before initView runs, and set back to null in
     * onDestroyView.
     */
    @ViewById(R.id.refreshLayout_all_order)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_proOrder_show)
    RecyclerView mRecyclerView;

    /**
     * Read from the "user" preferences in initView, with an empty string when the key is absent,
     * and sent as a form field in every request.
     */
    private String userid;
    private String token;
    /**
     * Last page requested. Each load-more raises it and a failed load-more lowers it again.
     * Example: page 1 shown, pull up sends page 2, the server answers with a non-success status,
     * and pageNum drops back to 1.
     */
    private int pageNum = 1;
    private NewOrderAdapter mAdapter;
    /**
     * Rows parsed from page 1; sList below holds only the most recent extra page.
     */
    private List<TestBean> tList = new ArrayList<>();
    private List<TestBean> sList = new ArrayList<>();
    /**
     * Rows the current adapter was built with. Every click listener reads this list by adapter
     * position when the click happens, and each getDatas success replaces it.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    /**
     * Rows of the last extra page, handed to mAdapter.update.
     */
    private List<Object> nAllOrderList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again each time the view is recreated, but unregister happens only in
        // onDestroy. Without this check a second register call would make EventBus throw for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A null view makes AllOrderFragment_.onCreateView inflate fragment_all_order itself.
        return null;
    }

    @AfterViews
    protected void initView() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pageNum = 1;
                getDatas();
                // The header closes after 400 ms whether or not the request has answered. The list
                // changes only when the response arrives.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request. getDataMore lowers it again when
                // the request fails or the server reports a non-success status.
                pageNum = pageNum + 1;
                getDataMore(pageNum);
                // The footer closes after 800 ms, independent of when getDataMore's response
                // arrives.
                refreshLayout.finishLoadmore(800);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // Initial load, repeated on every view creation because initView runs each time the views
        // are bound.
        getDatas();
    }

    //eventbus订阅方法
    @Subscribe
    public void onEventMainThread(FirstEvent firstEvent) {
        // Only these four codes cause a reload. Any other code is ignored here, including 411 and
        // 415, which this class posts itself.
        if (firstEvent.getMsg() == 412 || firstEvent.getMsg() == 416 || firstEvent.getMsg() == 59 || firstEvent.getMsg() == 5) {
            getDatas();
        }
    }

    //给状态0的全部订单获取数据
    private void getDatas() {
        // Resetting here makes every reload start from page 1, so the next load-more asks for page
        // 2.
        tList.clear();
        pageNum = 1;
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "0") //订单状态
                .add("pageNum", "1")
                .build();
        // Both onSuccess and onFailure hide the loading indicator, which pairs with the show calls
        // in deleteOrder and cancelOrder.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("myallorder", result);
                LoadingUtils.hide();
                try {
                    JSONObject nObject = new JSONObject(result);
                    // A success status rebuilds the list, localFail shows an empty list, and any
                    // other status leaves the list on screen unchanged.
                    if (nObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = nObject.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        mAllOrderList = OrderBeanUtils.toOrderList(tList);
                        // A new adapter is created on each reload, so rows appended by getDataMore
                        // are dropped along with the old adapter.
                        initAdapter();
                    } else if (nObject.optInt("status") == MyApplication.localFail) {
                        mAllOrderList.clear();
                        initAdapter();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                LoadingUtils.hide();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    // 初始化适配器
    private void initAdapter() {
        // Every listener set below looks up mAllOrderList at click time by the position the
        // adapter reports, so the adapter's positions must match this list.
        mAdapter = new NewOrderAdapter(getContext(),mAllOrderList);
        mRecyclerView.setAdapter(mAdapter);
        //条目删除
        mAdapter.setOnDelClickListener(new NewOrderAdapter.DelClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("操作提示");
                builder.setMessage("是否删除该订单");
                builder.setNegativeButton("关闭", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion takes the order id from an OrderHeaderBean row via getOrderId.
                        // The other actions use OrderFooterBean.getId.
                        OrderHeaderBean headerBean = (OrderHeaderBean) mAllOrderList.get(position);
                        deleteOrder(headerBean.getOrderId());
                    }
                });
                builder.show();
            }
        });
        //条目点击
        mAdapter.setOnItemClickListener(new NewOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against clicks while the list is empty, for example after a localFail
                // reload.
                if (mAllOrderList == null || mAllOrderList.size() <= 0) {
                    return;
                }
                // Only MyOrderBean rows do anything here: they are serialised with Gson and
                // logged. Header and footer rows are ignored.
                if (mAllOrderList.get(position) instanceof OrderHeaderBean) {

                } else if (mAllOrderList.get(position) instanceof MyOrderBean) {
                    String s = new Gson().toJson(mAllOrderList.get(position));
                    Log.i("myNewOrder", s);
                } else if (mAllOrderList.get(position) instanceof OrderFooterBean) {

                }
            }
        });
        mAdapter.setOnBtn1ClickListener(new NewOrderAdapter.Btn1ClickListener() {
            @Override
            public void onBtn1Click(View view, int position) {
                // Only footer rows react, and the action depends on status and isCommented.
                // Example: status 5 with isCommented 0 opens the evaluation screen, while status 5
                // with isCommented 1, status 6 and any unlisted status do nothing.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    OrderFooterBean footerBean = (OrderFooterBean) mAllOrderList.get(position);
                    int status = footerBean.getStatus();
                    int isCommented = footerBean.getIsCommented();
                    Intent intent;
                    Bundle bundle;
                    if (status == 1) {
                        //立即付款
                        intent = new Intent(getContext(), OrderToPayActivity_.class);
                        bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 6) {

                    } else if (status == 5 && isCommented == 0) {
                        intent = new Intent(getContext(), OrderEvaluteActivity_.class);
                        bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 2) {
                        // Status 2 only shows a toast and does not start any request.
                        Toast.makeText(getContext(), "耐心等待商家发货", Toast.LENGTH_SHORT).show();
                    } else if (status == 4) {
                        // Status 4 asks for confirmation first. The dialog reads the footer again
                        // at that moment and then calls ensureOrder with its id.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("操作提示");
                        builder.setMessage("是否确认收货");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderFooterBean footerBean = (OrderFooterBean) mAllOrderList.get(position);
                                int id = footerBean.getId();
                                ensureOrder(id);
                            }
                        });
                        builder.show();
                    }

                }
            }
        });
        //条目取消
        mAdapter.setOnBtn2ClickListener(new NewOrderAdapter.Btn2ClickListener() {
            @Override
            public void onBtn2Click(View view, int position) {
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    OrderFooterBean footerBean = (OrderFooterBean) mAllOrderList.get(position);
                    int status = footerBean.getStatus();
                    // Status 1 offers cancellation behind a confirmation dialog. Status 2 or 4
                    // opens the refund screen, and any other status does nothing.
                    if (status == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("操作提示");
                        builder.setMessage("是否取消该订单");
                        builder.setNegativeButton("关闭", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderFooterBean bean = (OrderFooterBean) mAllOrderList.get(position);
                                cancelOrder(bean.getId());
                            }
                        });
                        builder.show();
                    } else if (status == 2 || status == 4) {
                        Intent intent = new Intent(getContext(), ApplyForRefundActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        //订单详情
        mAdapter.setOnBtn3ClickListener(new NewOrderAdapter.Btn3ClickListener() {
            @Override
            public void onBtn3Click(View view, int position) {
                // The details screen opens for any footer row, whatever its status.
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

    //给状态0的全部订单获取数据
    private void getDataMore(int num) {
        // This sends the same request as getDatas with the given page number. The parsed rows go
        // to mAdapter.update; mAdapter is built first if getDatas has not built it.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "0") //订单状态
                .add("pageNum", num + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("myallorder", result);
                try {
                    JSONObject nObject = new JSONObject(result);
                    if (nObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = nObject.optJSONArray("data");
                        sList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        nAllOrderList =  OrderBeanUtils.toOrderList(sList);
                        // mAdapter is still null when no page-1 load has succeeded. initAdapter
                        // then builds it over the current mAllOrderList, which may be empty, so
                        // update always has an adapter.
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.update(nAllOrderList);//更新
                    } else  {
                        // Any non-success status is treated as the end of the data. The page
                        // number returns to the last page that loaded, so the next pull asks for
                        // the same page again. Example: pageNum 3 fails, drops to 2, and the next
                        // load-more requests 3 again.
                        pageNum = pageNum - 1;
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // A network failure rolls the page back the same way but shows no toast.
                pageNum = pageNum - 1;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //删除订单
    private void deleteOrder(int orderId) {
        // orderId comes from the header row chosen in the delete dialog.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId+"")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDeletePath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getDelProOrder", result);
                try {
                    JSONObject nObject = new JSONObject(result);
                    String msg = nObject.optString("msg");
                    if (nObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已删除", Toast.LENGTH_SHORT).show();
                        // The loading indicator is hidden in getDatas' onSuccess or onFailure.
                        LoadingUtils.show(getContext(), "更新中…");
                        // This reloads from page 1, and getDatas resets pageNum.
                        getDatas();
                    } else if (nObject.optInt("status") == MyApplication.localFail) {
                        // localFail shows the server's own message, and any other status prefixes
                        // that message with a server-error text.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "服务器异常" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getDelProOrder", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //取消订单
    private void cancelOrder(int orderId) {
        // orderId comes from the footer row of an order with status 1.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCancelPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject nObject = new JSONObject(result);
                    String msg = nObject.optString("msg");

                    if (nObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                        // 411 is not one of the codes onEventMainThread reloads on, so this
                        // fragment refreshes itself through the getDatas call below.
                        EventBus.getDefault().post(new FirstEvent(411));
                        LoadingUtils.show(getContext(), "处理中");
                        getDatas();
                    } else {
                        // Any non-success status shows the server's msg after a failure text.
                        Toast.makeText(getContext(), "操作失败+\n" + msg, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //确认收货
    private void ensureOrder(int orderId) {
        // orderId comes from the footer row of an order with status 4.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("orderId",orderId+"")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderConfirmPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("ensureOrder", result);
                try {
                    JSONObject nObject = new JSONObject(result);


                    if (nObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "确认收货", Toast.LENGTH_SHORT).show();
                        // 415 is likewise not handled by this fragment's subscriber. The getDatas
                        // call below reloads page 1 without showing the loading indicator first.
                        EventBus.getDefault().post(new FirstEvent(415));
                        getDatas();
                    } else {
                        // Unlike deleteOrder and cancelOrder, the server's msg is not shown here.
                        Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("ensureOrder", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the fragment stops receiving events
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
