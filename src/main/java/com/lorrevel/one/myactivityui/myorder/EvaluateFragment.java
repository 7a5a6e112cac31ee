/*
 * Shows a paged, pull-to-refresh list of the user's orders requested with status "5", flattened
 * into header, product and footer rows, and routes row taps to payment, evaluation, refund or
 * detail screens or to delete, cancel and confirm-receipt requests. initView reads the
 * credentials, wires the refresh layout and loads page 1 through getDatas, which replaces
 * mAllOrderList and builds a fresh adapter; getDataMore fetches later pages and passes them to
 * mAdapter.update. A successful delete, cancel or confirm, and a FirstEvent with message 5, each
 * reload page 1. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroy.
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

@EFragment(R.layout.fragment_evaluate)
public class EvaluateFragment extends Fragment {

    /**
     * Both view fields are assigned by the generated EvaluateFragment_ before it calls initView,
     * so initView can use them directly.
     */
    @ViewById(R.id.refreshLayout_evalute_fragment)
    SmartRefreshLayout refreshlayout;

    @ViewById(R.id.lv_evalutefm_show)
    RecyclerView mRecyclerView;

    /**
     * userid and token are read once in initView and sent as form fields with every request in
     * this class.
     */
    private String userid;
    private String token;
    /**
     * This is the last page requested. It is reset to 1 on every reload and stepped back in
     * getDataMore when a page returns no data or the request fails.
     */
    private int pageNumber = 1;

    /**
     * tList holds the parsed beans of the first page; sList holds only the most recently loaded
     * extra page.
     */
    private List<TestBean> tList = new ArrayList<>();
    private List<TestBean> sList = new ArrayList<>();
    private NewOrderAdapter mAdapter;
    /**
     * The adapter built in initAdapter is given this list, and every click listener looks up rows
     * in it by adapter position when the tap happens.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    /**
     * Flattened rows of the most recent extra page, handed to mAdapter.update.
     */
    private List<Object> nAllOrderList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered guard is needed because onCreateView runs again whenever the view is
        // recreated, and registering twice would throw. Returning null lets EvaluateFragment_
        // inflate the layout.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return null;
    }

    @AfterViews
    protected void initView() {
        // A missing key yields an empty string, which is still sent as the token or userId field.
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                getDatas();
                // The refresh header is closed after 400 ms whether or not the request has
                // answered yet.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter moves forward before the request; getDataMore steps it back on
                // failure or a non-success status. For example, at page 2 a failed request for
                // page 3 returns the counter to 2, so the next pull asks for page 3 again.
                pageNumber += 1;
                getDataMore(pageNumber);
                refreshlayout.finishLoadmore(800);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        getDatas();
    }

    /**
     * Only message 5 reloads the list; any other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        switch (event.getMsg()) {
            case 5:
                getDatas();
                break;
        }
    }

    /**
     * Reloads page 1. On a success status it replaces mAllOrderList and rebuilds the adapter. On
     * localFail it clears the list and rebuilds the adapter, so the view shows empty. Any other
     * status leaves the current rows in place.
     */
    private void getDatas() {
        pageNumber = 1;
        tList.clear();
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // Dismissed on both paths because deleteOrder and cancelOrder show a loading
                // dialog before calling this method.
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("myallorder", response);
                LoadingUtils.dismiss();
                try {
                    JSONObject res = new JSONObject(response);
                    if (res.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray arr = res.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(arr.toString(), TestBean.class);
                        // Turns each bean into several rows; the listeners in initAdapter expect
                        // OrderHeaderBean, MyOrderBean and OrderFooterBean entries in the result.
                        mAllOrderList = OrderBeanUtils.toOrderList(tList);
                        initAdapter();
                    } else if (res.optInt("status") == MyApplication.localFail) {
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

    /**
     * Creates a new adapter over the current mAllOrderList and attaches all five listeners again,
     * so every reload replaces the previous adapter and its listeners.
     */
    private void initAdapter() {
        mAdapter = new NewOrderAdapter(getContext(), mAllOrderList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnDelClickListener(new NewOrderAdapter.DelClickListener() {
            @Override
            public void onDelClick(View view, final int position) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle("操作提示");
                dialog.setMessage("是否删除该订单");
                dialog.setNegativeButton("关闭", null);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete dialog takes the order id from the header row at the tapped
                        // position, using getOrderId rather than getId as the footer buttons do.
                        deleteOrder(((OrderHeaderBean) mAllOrderList.get(position)).getOrderId());
                    }
                });
                dialog.show();
            }
        });

        mAdapter.setOnItemClickListener(new NewOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check keeps get from running on an empty list. Header and footer rows
                // do nothing, and a product row is only logged as JSON.
                if (mAllOrderList != null && mAllOrderList.size() > 0) {
                    if (mAllOrderList.get(position) instanceof OrderHeaderBean) {
                        return;
                    }
                    if (mAllOrderList.get(position) instanceof MyOrderBean) {
                        Log.i("myNewOrder", new Gson().toJson(mAllOrderList.get(position)));
                        return;
                    }
                    if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                        // footer rows have no click action
                    }
                }
            }
        });

        // The first button's action depends on the footer's status. 1 opens payment; 5 with
        // isCommented 0 opens evaluation; 2 shows a waiting toast; 4 asks to confirm receipt. 6, 5
        // when already commented, and any other value do nothing.
        mAdapter.setOnBtn1ClickListener(new NewOrderAdapter.Btn1ClickListener() {
            @Override
            public void onBtn1Click(View view, int position) {
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    Intent intent;
                    if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 1) {
                        intent = new Intent(getContext(), OrderToPayActivity_.class);
                        Bundle bundle = new Bundle();
                        // Every screen started from a footer gets the footer's getId as the
                        // "orderId" extra.
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 6) {
                        return;
                    } else if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 5 && ((OrderFooterBean) mAllOrderList.get(position)).getIsCommented() == 0) {
                        intent = new Intent(getContext(), OrderEvaluteActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 2) {
                        Toast.makeText(getContext(), "耐心等待商家发货", Toast.LENGTH_SHORT).show();
                    } else if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 4) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle("操作提示");
                        dialog.setMessage("是否确认收货");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The footer is looked up again when the dialog is confirmed, so
                                // the list as it stands at that moment is used.
                                ensureOrder(((OrderFooterBean) mAllOrderList.get(position)).getId());
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        // The second button cancels an order in status 1 after a confirmation dialog, and opens
        // the refund screen in status 2 or 4; other statuses do nothing.
        mAdapter.setOnBtn2ClickListener(new NewOrderAdapter.Btn2ClickListener() {
            @Override
            public void onBtn2Click(View view, int position) {
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 1) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle("操作提示");
                        dialog.setMessage("是否取消该订单");
                        dialog.setNegativeButton("关闭", null);
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(((OrderFooterBean) mAllOrderList.get(position)).getId());
                            }
                        });
                        dialog.show();
                    } else if (((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 2 ||
                            ((OrderFooterBean) mAllOrderList.get(position)).getStatus() == 4) {
                        Intent intent = new Intent(getContext(), ApplyForRefundActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // The third button opens the order detail screen for any footer row, whatever its status.
        mAdapter.setOnBtn3ClickListener(new NewOrderAdapter.Btn3ClickListener() {
            @Override
            public void onBtn3Click(View view, int position) {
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
     * Requests the given page with the same token, user and status fields. Unlike getDatas it does
     * not touch mAllOrderList or the loading dialog; the new rows go to the adapter through
     * update.
     */
    private void getDataMore(int pageNum) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", "" + pageNum)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                pageNumber = pageNumber - 1;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("myallorder", response);
                try {
                    JSONObject res = new JSONObject(response);
                    // Any status other than success, including localFail, is treated as the end of
                    // the list.
                    if (res.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray arr = res.optJSONArray("data");
                        sList = JsonUtils.fromJsonArray(arr.toString(), TestBean.class);
                        nAllOrderList = OrderBeanUtils.toOrderList(sList);
                        // mAdapter is built here if no getDatas has built it.
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.update(nAllOrderList);
                    } else {
                        // nothing more to load: step the page counter back
                        pageNumber = pageNumber - 1;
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
     * Posts the order id to the delete path. On success it shows a toast, opens a loading dialog
     * that getDatas later dismisses, and reloads page 1. On localFail it shows the server's msg;
     * any other status shows msg with a server-error prefix.
     */
    private void deleteOrder(int orderId) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDeletePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getDelProOrder", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getDelProOrder", response);
                try {
                    JSONObject res = new JSONObject(response);
                    String msg = res.optString("msg");
                    if (res.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已删除", Toast.LENGTH_SHORT).show();
                        LoadingUtils.show(getContext(), "更新中…");
                        getDatas();
                    } else if (res.optInt("status") == MyApplication.localFail) {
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

    /**
     * Posts the order id to the cancel path. On success it shows a toast, opens a loading dialog
     * and reloads. Any other status shows the server's msg.
     */
    private void cancelOrder(int orderId) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCancelPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mycollectionlist", response);
                try {
                    JSONObject res = new JSONObject(response);
                    String msg = res.optString("msg");
                    if (res.optInt("status") == MyApplication.dataStateSucc) {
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
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the order id to the confirm path. On success it reloads page 1 without showing a
     * loading dialog; any other status shows a generic failure toast.
     */
    private void ensureOrder(int orderId) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderConfirmPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ensureOrder", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("ensureOrder", response);
                try {
                    JSONObject res = new JSONObject(response);
                    if (res.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "确认收货", Toast.LENGTH_SHORT).show();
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
        // This matches the registration in onCreateView, so events stop reaching the fragment once
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
