/*
 * Shows a paged list of orders, requested with status "1", in a RecyclerView with pull-to-refresh
 * and load-more, and sends delete, cancel and confirm requests for single orders. initView runs
 * once the views are bound. It reads userid and token from the "user" preferences, wires the
 * refresh layout and calls getDatas. getDatas loads page 1 and rebuilds the adapter through
 * initAdapter; getDataMore fetches later pages and hands them to the adapter's update. When
 * delete, cancel or confirm succeeds, the code calls getDatas again to reload from page 1. The
 * fragment also reloads when an EventBus FirstEvent with message 411 arrives.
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
import android.support.v7.widget.OrientationHelper;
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

@EFragment(R.layout.fragment_nopay)
public class NopayFragment extends Fragment {


    /**
     * tList holds the page-1 beans and sList the latest load-more page. OrderBeanUtils.toOrderList
     * turns each into a flat list whose entries the click handlers tell apart as OrderHeaderBean,
     * MyOrderBean or OrderFooterBean.
     */
    private List<TestBean> tList = new ArrayList<TestBean>();
    private List<TestBean> sList = new ArrayList<TestBean>();
    /**
     * The adapter is built over mAllOrderList, and every click handler looks up the clicked
     * position in it. That list therefore has to line up with the adapter's rows.
     */
    private List<Object> mAllOrderList = new ArrayList<Object>();
    private List<Object> nAllOrderList = new ArrayList<Object>();
    /**
     * Read once in initView; every request sends both as form fields.
     */
    private String userid, token;

    /**
     * Load-more page number. It starts at 1, is reset by pull-to-refresh, and is stepped back when
     * a load-more fails or its reply is not a success.
     */
    private int pageIndex = 1;
    @ViewById(R.id.lv_nopayfm_show)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_nopay_fragment)
    SmartRefreshLayout refreshlayout;
    /**
     * Replaced by a new instance each time initAdapter runs, so its listeners are attached again
     * each time.
     */
    private NewOrderAdapter mAdapter;

    public NopayFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null so that the subclass inflates the layout itself. The EventBus registration is
     * guarded because onCreateView can run again when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only message 411 reloads page 1. Other messages are ignored, including the 412 this
        // fragment posts after a cancel, so a cancel does not trigger a second reload here.
        if (event.getMsg() == 411) {
            getDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @AfterViews
    protected void initView() {
        // getActivity is expected to be non-null here, since this runs after the views have been
        // bound.
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");


        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                getDatas();
                // finishRefresh(400) closes the spinner after a fixed delay, whether or not
                // getDatas has had its reply.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; getDataMore undoes it on a failure or a
                // non-success reply.
                pageIndex = pageIndex + 1;
                getDataMore( pageIndex);
                // finishLoadmore(800) likewise closes the footer after a fixed delay, independent
                // of the request started just before.
                refreshlayout.finishLoadmore(800);
            }
        });


        LinearLayoutManager llm = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // The first load starts as soon as the views are ready.
        getDatas();
    }

    /**
     * Loads page 1 and replaces the whole list. pageIndex goes back to 1 so the next load-more
     * asks for page 2. The form always sends pageNum 1, whatever pageIndex held before.
     */
    private void getDatas() {
        pageIndex = 1;
        tList.clear();
        FormBody formBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "1")
                .add("pageNum", "" + 1)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // Closes any loading dialog opened by deleteOrder or cancelOrder, on failure as
                // well as on success.
                LoadingUtils.dismiss();
            }


            @Override
            public void onSuccess(String result) {
                Log.i("myallorder", result);
                LoadingUtils.dismiss();
                JSONObject object;
                try {
                    object = new JSONObject(result);

                    // A success status rebuilds the list and the adapter from "data". localFail
                    // empties the list and rebuilds the adapter, so nothing is shown. Any other
                    // status leaves the current list on screen.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        tList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);
                        mAllOrderList = OrderBeanUtils.toOrderList(tList);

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

    /**
     * Builds a NewOrderAdapter over mAllOrderList and attaches one listener per row action. Each
     * handler reads the row type from mAllOrderList at the clicked position.
     */
    private void initAdapter() {
        mAdapter = new NewOrderAdapter(getContext(), mAllOrderList);
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnDelClickListener(new NewOrderAdapter.DelClickListener() {
            @Override
            public void onDelClick(View view, final int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("操作提示");
                builder.setMessage("是否删除该订单");
                builder.setNegativeButton("关闭", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry at the delete callback's position is cast to OrderHeaderBean,
                        // so the order id for deletion is taken from the header row.
                        deleteOrder(((OrderHeaderBean) mAllOrderList.get(position)).getOrderId());
                    }
                });
                builder.show();
            }
        });
        mAdapter.setOnItemClickListener(new NewOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Returns early on an empty list. Header, item and footer clicks all end without
                // any action; the item branch only logs the entry as JSON.
                if (mAllOrderList == null || mAllOrderList.size() <= 0) {
                    return;
                }
                if (mAllOrderList.get(position) instanceof OrderHeaderBean) {
                    return; // 头
                }
                if (mAllOrderList.get(position) instanceof MyOrderBean) {
                    Log.i("myNewOrder", new Gson().toJson(mAllOrderList.get(position)));
                    return;
                }

                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    return; // 尾
                }

            }
        });

        mAdapter.setOnBtn1ClickListener(new NewOrderAdapter.Btn1ClickListener() {
            @Override
            public void onBtn1Click(View view, final int position) {
                // Only footer rows carry status and isCommented. The first button's action depends
                // on them: 1 opens OrderToPayActivity_; 5 with isCommented 0 opens
                // OrderEvaluteActivity_; 2 shows a toast; 4 asks for confirmation and then calls
                // ensureOrder; 6 or any other value does nothing.
                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    int status = ((OrderFooterBean) mAllOrderList.get(position)).getStatus();
                    int isCommented = ((OrderFooterBean) mAllOrderList.get(position)).getIsCommented();
                    Intent intent;
                    Bundle bundle;
                    if (status == 1) {
                        intent = new Intent(getContext(), OrderToPayActivity_.class);
                        bundle = new Bundle();
                        // The footer's getId goes into the "orderId" extra, the same key used by
                        // every screen started from this list.
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 6) {
                        return;
                    } else if (status == 5 && isCommented == 0) {
                        intent = new Intent(getContext(), OrderEvaluteActivity_.class);
                        bundle = new Bundle();
                        bundle.putInt("orderId", ((OrderFooterBean) mAllOrderList.get(position)).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (status == 2) {
                        Toast.makeText(getContext(), "耐心等待商家发货", Toast.LENGTH_SHORT).show();
                    } else if (status == 4) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("操作提示");
                        builder.setMessage("是否确认收货");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The footer is looked up again from the captured position only
                                // when the user presses the confirm button.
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
            public void onBtn2Click(View view, final int position) {

                if (mAllOrderList.get(position) instanceof OrderFooterBean) {
                    int status = ((OrderFooterBean) mAllOrderList.get(position)).getStatus();

                    // For the second button, status 1 asks before calling cancelOrder, status 2 or
                    // 4 opens ApplyForRefundActivity_, and any other status does nothing.
                    if (status == 1) {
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
            public void onBtn3Click(View view, int position) {

                // The third button opens OrderInfoActivity_ for any footer row, whatever its
                // status.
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
     * Fetches page pageNum with the same filter as getDatas and passes it to mAdapter.update. If
     * no adapter exists yet, initAdapter first builds one over mAllOrderList. Example: after page
     * 1, a load-more sends pageNum 2; if that request fails or returns a non-success status,
     * pageIndex drops back to 1, so the next pull asks for page 2 again.
     */
    private void getDataMore(int pageNum) {
        FormBody formBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "1")
                .add("pageNum", "" + pageNum)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myallorder", "onFailure");
                // Undoes the increment made in onLoadmore, so the same page is requested next
                // time.
                pageIndex = pageIndex - 1;
            }


            @Override
            public void onSuccess(String result) {
                Log.i("myallorder", result);
                JSONObject object;
                try {
                    object = new JSONObject(result);

                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");

                        sList = JsonUtils.fromJsonArray(jsonArray.toString(), TestBean.class);

                        nAllOrderList = OrderBeanUtils.toOrderList(sList);
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.update(nAllOrderList);
                    } else {
                        // Any non-success status counts as the end of the list: the page is
                        // stepped back and a toast says everything has been loaded.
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


    /***
     * 删除订单
     */
    private void deleteOrder(int orderid) {
        FormBody formBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", "" + orderid)
                .build();
        // Posts token, userId and orderId to the delete path. Failures are only logged and leave
        // the list as it is.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDeletePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getDelProOrder", "onFailure");
            }


            @Override
            public void onSuccess(String result) {
                Log.i("getDelProOrder", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // Three outcomes: success reloads the list; localFail shows the server's msg
                    // as is; any other status shows a server-error toast with msg appended.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已删除", Toast.LENGTH_SHORT).show();
                        // Shows a loading dialog and reloads page 1. The dialog closes when
                        // getDatas gets its reply or fails.
                        LoadingUtils.show(getContext(), "更新中…");
                        //更新数据
                        getDatas();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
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
     * 取消订单
     */
    private void cancelOrder(int id) {
        FormBody formBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", "" + id)
                .build();
        // Same form as deleteOrder, sent to the cancel path; a failure is only logged.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCancelPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }


            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                        // Tells other EventBus subscribers about the cancel before this fragment
                        // reloads its own list.
                        EventBus.getDefault().post(new FirstEvent(412));
                        // The dialog is shown before getDatas starts, and getDatas closes it in
                        // both its success and failure callbacks.
                        LoadingUtils.show(getContext(), "处理中");
                        getDatas();
                    } else {
                        // Any non-success status shows a failure toast, with the server's msg on a
                        // new line.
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
     * 确认收货
     */
    private void ensureOrder(int id) {
        FormBody formBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", "" + id)
                .build();
        // Posts the order id to the confirm path; a failure is only logged.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderConfirmPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ensureOrder", "onFailure");
            }


            @Override
            public void onSuccess(String result) {
                Log.i("ensureOrder", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // On success the list reloads from page 1. Unlike deleteOrder and cancelOrder,
                    // no loading dialog is shown and no event is posted.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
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

}
