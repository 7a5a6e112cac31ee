/*
 * Shows the user's event orders fetched with status "5" in a pull-to-refresh RecyclerView, with
 * paging, opening an order's details and deleting an order. initView reads userid and token from
 * the "user" preferences, wires the refresh and load-more listeners and starts getDatas. getDatas
 * replaces mList and builds a new adapter; getDataMore passes each further page to adapter.update.
 * EventBus messages 59 and 1011 trigger a full reload; registration happens in onCreateView and
 * ends in onDestroy. A request counts as successful only when its "status" equals
 * MyApplication.dataStateSucc.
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
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.HttpUtils;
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

/**
 * @Description :活动已结束订单列表
 */
@EFragment(R.layout.fragment_event_order_over)
public class EventOrderOverFragment extends Fragment {
    /**
     * Starts at 1 and goes up by one for each load-more request. Each full reload resets it to 1,
     * and an empty or failed page steps it back.
     */
    private String userid, token;
    private int pageIndex = 1;
    @ViewById(R.id.refreshLayout_overOrderEvent_fragment)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_EventOverFm_show)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows the adapter shows, and the list that click and delete positions index into; getDatas
     * replaces it with a new list and delOrder removes entries from it.
     */
    private List<EventNewOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page; it is handed to adapter.update, and this class
     * never adds it to mList itself.
     */
    private List<EventNewOrderBean> nList = new ArrayList<>();
    /**
     * Null until the first successful getDatas, which getDataMore checks before it appends a page.
     */
    private EventOrderShowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance while it is still registered, and
        // EventBus throws if an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A null view makes EventOrderOverFragment_.onCreateView inflate fragment_event_order_over
        // itself.
        return null;
    }

    //接收订阅
    @Subscribe
    public void onEventMainThread(FirstEvent msg) {
        // Messages 59 and 1011 both reload the list from page 1; every other value is ignored.
        if (msg.getMsg() == 59) {
            getDatas();
        } else if (msg.getMsg() == 1011) {
            getDatas();
        }
    }

    /**
     * Called from EventOrderOverFragment_.onViewChanged after the views are bound, so it runs
     * again each time the view is recreated.
     */
    @AfterViews
    protected void initView() {
        // A missing key gives an empty string, and that empty value is then sent as the token or
        // userId.
        SharedPreferences prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", "");
        token = prefs.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageIndex = 1;
                getDatas();

                // Called right after the request starts, so the spinner closes after 400 ms
                // whether or not the response has arrived.
                refreshLayout.finishRefresh(400);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request, so failures and empty pages step it back and the
                // next pull asks for the same page again. For example, after pages 1 and 2 it is
                // 2, the pull sends 3, and an empty reply returns it to 2.
                pageIndex++;
                getDataMore();
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));
        getDatas();
    }

     
    private void initAdapter() {
        // Bound to whatever list mList holds now; because getDatas assigns a new list, each
        // successful reload needs this new adapter.
        adapter = new EventOrderShowAdapter(getContext(), mList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EventOrderShowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position comes from the adapter and indexes mList; the row's id goes to
                // EventOrderInfoActivity_ as "orderId".
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(getContext(), EventOrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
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

    //获取数据
    private void getDatas() {
        // Reopens load-more, which getDataMore closes with setLoadmoreFinished(true) once it
        // reaches the end.
        pageIndex = 1;
        refreshlayout.setLoadmoreFinished(false);
        // Unlike getDataMore, no "pageNum" field is sent.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrders", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getNewEventOrders5", response);
                // EventOrderOverFragment_ nulls refreshlayout in onDestroyView, so a response that
                // arrives after the view is gone is dropped here.
                if (refreshlayout == null) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(response);
                    // Any other status leaves the list and the old adapter in place.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventNewOrderBean.class);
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

    //分页加载
    private void getDataMore() {
        // Same fields as getDatas, plus "pageNum" taken from the already incremented pageIndex.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "5")
                .add("pageNum", pageIndex+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore", "onFailure");
                // Closes the load-more spinner and steps pageIndex back, so the failed page is
                // asked for again.
                refreshlayout.finishLoadmore();
                pageIndex--;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getNewEventOrdersMore5", response);
                if (refreshlayout == null) {
                    return;
                }

                // The spinner is closed before parsing, so it stops even when the JSON is
                // malformed.
                refreshlayout.finishLoadmore();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), EventNewOrderBean.class);
                            // With no adapter yet, the fetched page is dropped and the whole list
                            // is reloaded from page 1.
                            if (adapter == null) {
                                pageIndex = 1;
                                getDatas();
                            } else {
                                adapter.update(nList);
                            }
                        } else {
                            // An empty page is taken as the end of the list: the page number steps
                            // back and load-more stays off until the next getDatas.
                            pageIndex--;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    } else {
                        // A non-success status is handled like an empty page.
                        pageIndex--;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        refreshlayout.setLoadmoreFinished(true);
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

    //删除
    private void showDelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("操作提示");
        builder.setMessage("是否要删除此订单");
        // A null listener makes "取消" just close the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is fixed when the dialog is built, while the order id is read from
                // mList only when "确定" is pressed.
                delOrder(mList.get(position).getId(), position);
            }
        });
        builder.show();
    }

    //删除
    private void delOrder(int id, final int position) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", "" + id)
                .build();
        // This request uses activityBaseUrl, not the apiBaseUrl used by the list requests.
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.deleteOrderByIdPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Dismissed on both failure and success.
                LoadingUtils.dismiss();
                Log.i("getEventOrderDel", "onFailure");
            }

            @Override
            public void onSuccess(final String response) {
                LoadingUtils.dismiss();
                Log.i("getEventOrderDel", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // Removes the row from mList and notifies the adapter.
                        mList.remove(position);
                        adapter.notifyItemRemoved(position);
                        // Broadcasts message 58, which this fragment's own handler ignores, so it
                        // does not reload itself.
                        EventBus.getDefault().post(new FirstEvent(58));
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; it happens in onDestroy, so events still
        // arrive while only the view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
