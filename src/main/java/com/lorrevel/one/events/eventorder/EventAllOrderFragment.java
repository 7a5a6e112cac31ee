/*
 * Shows the signed-in user's activity orders as a paged list in a RecyclerView inside a
 * pull-to-refresh layout. The user id and token are read from the "user" preferences and sent,
 * with status "0" and a page number, to the orders endpoint. A pull-to-refresh, or any of four
 * EventBus codes, reloads page 1, replacing the list and rebuilding the adapter. Load-more asks
 * for the next page and passes it to the adapter. Deleting an order goes through a confirm dialog
 * and removes the row only after the server reports success. Views are bound and initView is
 * called by the generated EventAllOrderFragment_ subclass.
 */
package com.lorrevel.one.events.eventorder;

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

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventNewOrderBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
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

@EFragment(R.layout.fragment_event_all_order)
public class EventAllOrderFragment extends Fragment {
    @ViewById(R.id.rv_EventAllOrder_show)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_all_orderEvent)
    SmartRefreshLayout refreshlayout;
    /**
     * Rows the adapter is built from; getDatas replaces it wholesale, and the click and delete
     * handlers use it to turn a row position into an order id.
     */
    private List<EventNewOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page until it is handed to the adapter.
     */
    private List<EventNewOrderBean> nList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private EventOrderShowAdapter adapter;

    private String token;
    private String userid;

    /**
     * One-based; load-more increments it before the request and every path that adds no rows
     * decrements it again, so a failed request for page 3 leaves it at 2 and the next pull retries
     * page 3.
     */
    private int pageIndex = 1;//请求数据页数

    /**
     * Returning null makes the generated subclass inflate the layout itself; the isRegistered
     * check matters because EventBus throws when the same subscriber is registered twice, which
     * would happen if the view is recreated on the same instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @AfterViews
    protected void initView() {
        // Missing values fall back to empty strings, which are still sent in every request.
        SharedPreferences s = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = s.getString("userid", "");
        token = s.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting here means the next load-more asks for page 2.
                pageIndex = 1;
                getDatas();
                // The request is asynchronous, so the header closes after 400 ms whether or not
                // the response has arrived.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex += 1;
                getDataMore();
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));

        // The first page loads as soon as the views are bound.
        getDatas();
    }

    /**
     * Each of the four codes reloads page 1 and any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent firstEvent) {
        //收到以下事件码时重新加载订单列表
        if (firstEvent.getMsg() == 59) {
            getDatas();
            return;
        }
        if (firstEvent.getMsg() == 1011) {
            getDatas();
            return;
        }
        if (firstEvent.getMsg() == 1012) {
            getDatas();
            return;
        }
        if (firstEvent.getMsg() == 58) {
            getDatas();
        }
    }

    /**
     * Called after every successful first-page load, so each call replaces the previous adapter
     * and its listeners; the listeners read mList at click time, not when they are created.
     */
    private void initAdapter() {
        adapter = new EventOrderShowAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EventOrderShowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mList == null || mList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), EventOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
                // The position comes from the adapter and is used directly as an index into mList.
                bundle.putInt("orderId", mList.get(position).getId());//传的是活动订单ID
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mList != null && mList.size() > 0) {

                }
            }
        });
        adapter.setOnOrderDelClickListener(new EventOrderShowAdapter.OrderDelClickListener() {
            @Override
            public void onOrderDelClick(View view, int position) {
                showDelDialog(position);
            }
        });
    }

    /**
     * Always requests page 1 and resets pageIndex, so a later load-more continues from page 2; on
     * a success status the parsed array replaces mList and a new adapter is attached, a
     * non-success status leaves the list as it was, and a failure is only logged.
     */
    private void getDatas() {
        pageIndex = 1;
        // The current list stays in place until the response is parsed.
        FormBody list = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "0")
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), list, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrders", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getNewEventOrders", s);
                // The subclass nulls refreshlayout in onDestroyView, so a response that arrives
                // after the view is gone is dropped here.
                if (refreshlayout == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(data.toString(), EventNewOrderBean.class);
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

    //分页刷新
    private void getDataMore() {
        // Sends the already-incremented pageIndex; the result is passed to the existing adapter
        // through update, or becomes the list if none exists yet.
        FormBody list = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "0")
                .add("pageNum", "" + pageIndex)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), list, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore", "onFailure");
                // Rolls back the page number so the next pull asks for the same page again.
                pageIndex -= 1;
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getNewEventOrdersMore", s);
                if (refreshlayout == null) {
                    return;
                }
                // Closes the footer before parsing, so it closes on every parsed or unparsed
                // outcome.
                refreshlayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // An empty array means there are no more pages: with pageIndex at 4 it
                        // drops back to 3 and a toast is shown, but load-more stays enabled.
                        if (data.length() > 0) {
                            nList = JsonUtils.fromJsonArray(data.toString(), EventNewOrderBean.class);
                            // The adapter is still null if no first-page load has succeeded; in
                            // that case this page becomes the whole list.
                            if (adapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                adapter.update(nList);
                            }
                        } else {
                            pageIndex -= 1;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status is treated as the end: the page is rolled back and
                        // further load-more is switched off in the layout.
                        pageIndex -= 1;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        refreshlayout.setLoadmoreFinished(true);
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON also rolls back the page, so the same page
                    // is requested next time.
                    pageIndex -= 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The row is looked up in mList when the positive button is pressed, using the position
     * captured when the dialog opened.
     */
    private void showDelDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setTitle("操作提示")
                .setMessage("是否要删除此订单")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //删除订单
                        delOrder(mList.get(position).getId(), position);
                    }
                })
                .show();
    }

    //删除订单
    private void delOrder(int orderId, final int position) {
        FormBody list = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", "" + orderId)
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.deleteOrderByIdPath(), list, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventOrderDel", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                LoadingUtils.dismiss();
                Log.i("getEventOrderDel", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Removing from mList and then calling notifyItemRemoved with the same
                        // index keeps the row animation in step with the data.
                        mList.remove(position);
                        adapter.notifyItemRemoved(position);//删除动画
                        // The fragment may be detached by the time the response arrives, so the
                        // toast is skipped without a context.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Matches the registration in onCreateView, so events stop reloading the list once the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
