/*
 * Shows one user's orders for the request status "2" in a pull-to-refresh RecyclerView, paged
 * through the order-list endpoint. initView reads the user id and token from the "user"
 * preferences, wires refresh and load-more, and calls getDatas. getDatas fetches page 1 and turns
 * the beans into rows that the listeners treat as OrderHeaderBean, MyOrderBean or OrderFooterBean,
 * then rebuilds the adapter through initAdapter. Load-more pushes later pages into that adapter
 * while the counter i tracks the last page asked for. Row buttons open other order screens or post
 * delete, cancel or confirm requests; each success, and an EventBus FirstEvent with message 59,
 * reloads page 1.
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
import com.lorrevel.one.utils.HttpUtil;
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

@EFragment(R.layout.fragment_can_use)
public class WaitSendFragment extends Fragment {
    @ViewById(R.id.refreshLayout_canuse_fragment)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.lv_canusefm_show)
    RecyclerView mRecyclerView;
    /**
     * Filled from the "user" preferences in initView and sent with every request, so no request
     * may run before initView.
     */
    private String token;
    private String userid;//用户id
    private NewOrderAdapter mAdapter;
    /**
     * Page number of the last page requested. It is 1 after a refresh, goes up before each
     * load-more, and goes back down when that load fails or reports a non-success status.
     */
    private int i = 1;
    /**
     * Beans parsed from the last page-1 response; a successful reload replaces the list object
     * rather than filling it.
     */
    private List<TestBean> tList = new ArrayList<>();
    /**
     * Beans parsed from the last load-more page only; earlier pages are not kept here.
     */
    private List<TestBean> sList = new ArrayList<>();
    /**
     * Rows the adapter was built with; every click listener indexes into this list with the
     * adapter position. Only a successful reload replaces it, and a localFail status empties it.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    /**
     * Rows converted from the last load-more page, handed to mAdapter.update.
     */
    private List<Object> nAllOrderList = new ArrayList<>();

    public WaitSendFragment() {
        // Required empty public constructor
    }
    /**
     * Registers for EventBus only if not already registered, so a recreated view does not register
     * twice; onDestroy undoes it. Returning null leaves inflation to WaitSendFragment_, which
     * inflates fragment_can_use when it gets null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @AfterViews
    protected void initView() {
        // Missing keys default to empty strings, which are then sent as the token and userId form
        // values.
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        String token = sp.getString("usertoken", "");
        this.token = token;
        //下拉刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1; getDatas also resets i and asks for
                // page 1 itself.
                i = 1;
                getDatas();
                // The spinner is closed after a fixed 400 ms delay, whether or not the request has
                // answered.
                refreshlayout.finishRefresh(400);
            }
        });
        //上拉加载
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The counter moves before the request: after a refresh i is 1, so the first pull
                // asks for page 2, and a failure brings it back to 1.
                i = i + 1;
                getDataMore(i);

                refreshlayout.finishLoadmore(800);
            }
        });
        //初始化布局管理者
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // First load once the views are bound.
        getDatas();
    }

    /**
     * EventBus
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        int msg = event.getMsg();
        // Other message values are ignored by this fragment.
        if (msg == 59) {
            getDatas();
        }
    }

    /**
     * Always asks for page 1 and resets i, so paging restarts after any reload.
     */
    private void getDatas() {
        i = 1;
        tList.clear();
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "2")
                .add("pageNum", "1")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("myallorder", result);
                // Hides the indicator that deleteOrder and cancelOrder show before calling
                // getDatas; the call also happens when none was shown.
                LoadingUtils.hide();
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray orderList = object.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(orderList.toString(), TestBean.class);
                        mAllOrderList = OrderBeanUtils.toOrderList(tList);
                    } else if (status == MyApplication.localFail) {
                        mAllOrderList.clear();
                    } else {
                        // Any other status leaves the current adapter and rows on screen.
                        return;
                    }
                    //展示界面
                    initAdapter();

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the displayed rows stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // On network failure the rows and i are left unchanged.
                LoadingUtils.hide();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //初始化adapter
    private void initAdapter() {
        //初始化适配器并设置到recyclerView中去
        mAdapter = new NewOrderAdapter(getContext(), mAllOrderList);
        mRecyclerView.setAdapter(mAdapter);

        //删除对应订单
        mAdapter.setOnDelClickListener(new NewOrderAdapter.DelClickListener() {
            @Override
            public void onDelClick(View v, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("操作提示");
                builder.setMessage("是否删除该订单");
                builder.setNegativeButton("关闭", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Assumes the delete button sits on a header row; the position indexes
                        // mAllOrderList.
                        OrderHeaderBean orderBean = (OrderHeaderBean) mAllOrderList.get(position);
                        deleteOrder(orderBean.getOrderId());
                    }
                });
                builder.show();
            }
        });
        //条目的点击监听器
        mAdapter.setOnItemClickListener(new NewOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Guards against clicks on an empty list.
                if (mAllOrderList == null || mAllOrderList.size() <= 0) {
                    return;
                }
                // Header and footer rows do nothing; an item row only logs itself as JSON.
                if (mAllOrderList.get(position) instanceof OrderHeaderBean) {
                    return;
                }else if (mAllOrderList.get(position) instanceof MyOrderBean) {

                    Log.i("myNewOrder", new com.google.gson.Gson().toJson(mAllOrderList.get(position)));
                }else if (mAllOrderList.get(position) instanceof OrderFooterBean){
                    return;

                }
            }
        });
        mAdapter.setOnBtn1ClickListener(new NewOrderAdapter.Btn1ClickListener() {
            @Override
            public void onBtn1Click(View v, int position) {
                // The footer's status, plus isCommented for status 5, picks the first button's
                // action. For example status 5 with isCommented 0 opens the evaluation screen,
                // status 5 with any other isCommented value does nothing, and values with no
                // branch also do nothing.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    int status = ((OrderFooterBean) mAllOrderList.get(position)).getStatus();
                    int isCommented = ((OrderFooterBean) mAllOrderList.get(position)).getIsCommented();
                    Intent intent = null;
                    if (status == 1) {
                        //去支付按钮
                        intent = new Intent(getContext(), OrderToPayActivity_.class);
                        Bundle bundle = new Bundle();
                        // Each target screen receives the footer's id under the "orderId" extra.
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 6) {
                        //此状态不处理
                    } else if (status == 5 && isCommented == 0) {
                        //评价按钮
                        intent = new Intent(getContext(), OrderEvaluteActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 2) {
                        Toast.makeText(getContext(), "耐心等待商家发货", Toast.LENGTH_SHORT).show();
                    } else if (status == 4) {
                        //待收货按钮,确认收货
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("操作提示");
                        builder.setMessage("是否确认收货");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming posts ensureOrder; a success there reloads the list.
                                ensureOrder(((OrderFooterBean) mAllOrderList.get(position)).getId());
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
        mAdapter.setOnBtn2ClickListener(new NewOrderAdapter.Btn2ClickListener() {
            @Override
            public void onBtn2Click(View v, int position) {
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    int status = ((OrderFooterBean) mAllOrderList.get(position)).getStatus();
                    // Status 1 asks before cancelling, status 2 or 4 opens the refund screen, and
                    // any other status ignores the second button.
                    if (status == 1) {
                        //取消按钮
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("操作提示");
                        builder.setMessage("是否取消该订单");
                        builder.setNegativeButton("关闭", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(((OrderFooterBean) mAllOrderList.get(position)).getId());
                            }
                        });
                        builder.show();
                    } else if (status == 2 || status == 4) {
                        //退款按钮
                        Intent intent = new Intent(getContext(), ApplyForRefundActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            }
        });
        mAdapter.setOnBtn3ClickListener(new NewOrderAdapter.Btn3ClickListener() {
            @Override
            public void onBtn3Click(View v, int position) {
                // The detail screen opens for any footer row, whatever its status.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    //订单详细按钮
                    Intent intent = new Intent(getContext(), OrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    //上拉加载
    private void getDataMore(int pageNum) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "2")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("myallorder", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray orderList = object.optJSONArray("data");
                        sList = JsonUtils.fromJsonArray(orderList.toString(), TestBean.class);
                        nAllOrderList = OrderBeanUtils.toOrderList(sList);
                        // The new page's rows go to the adapter built by the last full reload, or
                        // here when no reload has built one; mAllOrderList is not changed here.
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.update(nAllOrderList);
                        return;
                    } else {
                        i = i - 1;
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // A network failure also rolls i back, without the end-of-data toast.
                i = i - 1;
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Posts the delete request for one order id. On success it shows the loading indicator and
     * reloads page 1, whose callbacks hide that indicator. A localFail status shows the server's
     * msg as it is, and any other status shows it after a prefix.
     */
    private void deleteOrder(int orderId) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDeletePath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getDelProOrder", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已删除", Toast.LENGTH_SHORT).show();
                        LoadingUtils.show(getContext(), "更新中…");
                        getDatas();

                    } else if (status == MyApplication.localFail) {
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

    /**
     * Posts the cancel request; on success it shows the indicator and reloads page 1 like
     * deleteOrder, and any other status shows the server's msg.
     */
    private void cancelOrder(int orderId) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCancelPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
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
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Posts the receipt confirmation; on success it reloads page 1 without showing the loading
     * indicator, and any other status shows a fixed failure toast.
     */
    private void ensureOrder(int orderId) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderConfirmPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("ensureOrder", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "确认收货", Toast.LENGTH_SHORT).show();
                        getDatas();
                        return;
                    } else {
                        Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        return;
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
        EventBus eventBus = EventBus.getDefault();//获得默认的事件订阅总线
        // Unregistering stops EventBus from delivering reload events to a destroyed fragment; the
        // check keeps the call paired with the conditional registration in onCreateView.
        if (eventBus.isRegistered(this)) {//判断次订阅者是否已经注册
            eventBus.unregister(this);//注销当前订阅者
        }
    }

}
