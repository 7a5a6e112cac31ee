/*
 * Shows the signed-in user's crowdfunding orders in a pull-to-refresh list and lets them act on
 * each order. After the views are bound, initView reads the user id and token from the "user"
 * SharedPreferences, wires refresh and load-more, and fetches the first page. getData replaces
 * mList and rebuilds the adapter, while getDataMore hands the next page to the adapter and steps
 * pageIndex back when no page arrives. Item clicks and the two row buttons branch on order status
 * to open detail, payment or evaluation screens, or to post cancel, delete or confirm-receipt
 * requests whose success handlers patch mList in place. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroy, so certain FirstEvent codes trigger a reload.
 */
package com.lorrevel.one.crowd.crowdOrder;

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
import android.widget.TextView;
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

/**
 * 全部
 */
@EFragment(R.layout.fragment_crowd_all_order)
public class CrowdAllOrderFragment extends Fragment {

    /**
     * The three view fields are assigned by CrowdAllOrderFragment_.onViewChanged and set back to
     * null in its onDestroyView, which is why the async callbacks check mRecyclerView and tEmpty
     * for null.
     */
    @ViewById(R.id.refreshLayout_allOrderCrowd_fragment)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_allOrderCrowdfm_show)
    RecyclerView mRecyclerView;//RecyclerView控件
    @ViewById(R.id.txt_allOrderCrowdfm_empty)
    TextView tEmpty;
    private LinearLayoutManager linearLayoutManager;//线性布局管理器
    private String token;
    private String userid;
    /**
     * Page number used by load-more. It is reset to 1 on refresh and incremented before each
     * load-more. It is decremented again when that load returns nothing, fails or cannot be
     * parsed, so it tracks the last page actually received.
     */
    private int pageIndex = 1;
    /**
     * Backs the adapter, and positions passed to the row listeners index into it; getData replaces
     * it wholesale, while cancel, confirm and delete edit its entries in place.
     */
    private List<CrowdOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page before it is handed to the adapter.
     */
    private List<CrowdOrderBean> nList = new ArrayList<>();
    private CrowdOrderAdapter adapter; //适配器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null lets CrowdAllOrderFragment_ inflate the layout. The isRegistered guard
        // matters because onCreateView runs again each time the view is recreated while the
        // fragment instance lives on, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    /**
     * 收到指定事件时重新加载列表
     */
    @Subscribe
    public void onEventMainThread(FirstEvent firstEvent) {
        // With no threadMode given, EventBus calls this on the posting thread. Only the three
        // codes listed cause a reload, and only while the view exists: mRecyclerView is null
        // before binding and after onDestroyView.
        if (mRecyclerView != null && (3041 == firstEvent.getMsg() || 3043 == firstEvent.getMsg() || 3045 == firstEvent.getMsg())) {
            getData();
        }
    }

    @AfterViews
    void initView() {
        // Read once per view creation and reused by every request this fragment sends.
        SharedPreferences perf = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = perf.getString("userid", "");
        token = perf.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 means the next load-more asks for page 2.
                pageIndex = 1;
                getData();
                // The header closes after 400 ms whether or not the request has returned; the list
                // changes whenever the async callback arrives.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so getDataMore sends the new number; getDataMore
                // undoes this when no page comes back.
                pageIndex++;
                getDataMore();
                refreshlayout.finishLoadmore(500);
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));

        // First load, run each time the views are bound.
        getData();
    }

    /**
     * Builds a new adapter over the current mList on every successful getData, so all listeners
     * are attached again to the new adapter. The listeners read mList when clicked, so they see
     * any later in-place edits.
     */
    private void initAdapter() {
        adapter = new CrowdOrderAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter); //将适配器添加到控件
        //设置条目点击监听器
        adapter.setOnItemClickListener(new CrowdOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Ignores clicks that arrive while the list is empty.
                if (mList == null || mList.size() <= 0) {
                    return;
                }
                //item点击事件，跳转到订单详情
                Intent intent = new Intent(getContext(), CrowdOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mList.get(position).getOrderNo() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                if (mList == null || mList.size() <= 0) {
                    return;
                }
                // Status 8 is the value cancelOrder writes locally. Only rows with that status get
                // the delete confirmation; any other status just shows a toast.
                if (mList.get(position).getStatus() == 8) {
                    //只有已关闭的订单才能删除
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否删除该订单");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The position captured when the long-press happened is the index
                            // deleteOrder removes.
                            deleteOrder(position);
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getContext(), "已关闭的订单，可以删除", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //设置按钮1点击监听器
        adapter.setOnBtnOneClickListener(new CrowdOrderAdapter.BtnOneClickListener() {
            @Override
            public void onBtnOneClick(View view, final int position) {
                // What button one does depends on the row's status. For 0 it opens payment; for 3
                // it asks to confirm receipt; for 4 it opens evaluation. Any other status does
                // nothing.
                if (mList.get(position).getStatus() == 0) {
                    //支付
                    Intent intent = new Intent(getContext(), CrowdOrderPayActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mList.get(position).getStatus() == 3) {
                    //确认收货
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否已签收商品");
                    builder.setNegativeButton("否", null);
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ensureGet(position);
                        }
                    });
                    builder.show();
                } else if (mList.get(position).getStatus() == 4) {
                    //评价
                    Intent intent = new Intent(getContext(), CrowdOrderEvaluateActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //设置按钮2点击监听器
        adapter.setOnBtnTwoClickListener(new CrowdOrderAdapter.OnBtnTwoClickListener() {
            @Override
            public void onBtnTwoClick(View view, final int position) {
                // Button two acts only on status 0, where it offers to cancel the order.
                if (mList.get(position).getStatus() == 0) {
                    //取消订单
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该订单");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancelOrder(position);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // getData always sends pageNum "1", so a refresh or reload shows only the first page and
        // discards rows added by load-more.
        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath();
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("buyUserId", userid)
                .add("userId", userid)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(final String response) {
                Log.i("getCrowdOrder", response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.optInt("status") == MyApplication.dataStateSucc) {
                        // The empty text is hidden as soon as the status is success; the
                        // empty-result branch below shows it again.
                        if (tEmpty != null) {
                            tEmpty.setVisibility(View.GONE);
                        }
                        JSONArray jsonArray = jSONObject.optJSONObject("data").optJSONArray("result_list");
                        // A missing result_list is treated as an empty page.
                        if (jsonArray == null) {
                            jsonArray = new JSONArray();
                        }
                        // Both branches parse the array into mList and rebuild the adapter. The
                        // empty branch also shows the empty text: for example, 0 results gives an
                        // empty adapter with tEmpty visible.
                        if (jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), CrowdOrderBean.class);
                            initAdapter();
                        } else {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), CrowdOrderBean.class);
                            initAdapter();
                            if (tEmpty == null) {
                                return;
                            }
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status shows the empty text but leaves the current adapter
                        // and mList as they were.
                        if (tEmpty == null) {
                            return;
                        }
                        tEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse error only prints the trace; the list keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getCrowdOrder", "onFailure");
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * 加载更多数据
     */

    private void getDataMore() {
        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath();
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("buyUserId", userid)
                .add("userId", userid)
                .add("pageNum", pageIndex + "")
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(final String response) {
                Log.i("getCrowdOrderM", response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.optInt("status") == MyApplication.dataStateSucc) {

                        JSONArray jsonArray = jSONObject.optJSONObject("data").optJSONArray("result_list");
                        // An empty page undoes the increment, so a later load-more asks for the
                        // same number again. For example, pageIndex goes from 2 to 3, no rows come
                        // back, and it returns to 2.
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            pageIndex--;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        } else {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), CrowdOrderBean.class);
                            // If no adapter exists yet, because getData has not succeeded, this
                            // page becomes the whole list.
                            if (adapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                adapter.update(nList);
                            }
                        }
                    } else {
                        // A non-success status is treated like the end of the list and also steps
                        // the page back.
                        pageIndex--;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures roll back the page number as well, so the same page is
                    // requested next time.
                    pageIndex--;
                }
            }

            @Override
            public void onFailure() {
                Log.i("getCrowdOrderM", "onFailure");
                // Network failure rolls back the page number in the same way.
                pageIndex--;

            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final int position) {
        // Posts the order number of the row at position to the change-order path. The reply is
        // handled on the callback below, not here.
        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingChangeOrderPath();
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", mList.get(position).getOrderNo() + "")
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(final String response) {
                Log.i("crowdClose", response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    String msg = jSONObject.optString("msg");
                    if (jSONObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Code 3031 is not one this fragment reloads on, so the row is updated
                        // locally below instead of refetching.
                        EventBus.getDefault().post(new FirstEvent(3031));

                        Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                        // Marks the row with status 8 locally, which is the status that enables
                        // delete on long-press.
                        mList.get(position).setStatus(8);
                        adapter.notifyDataSetChanged();
                    } else if (jSONObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else if (jSONObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("crowdClose", "onFailure");
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final int position) {
        // Uses the close-order path. On success it removes the row locally instead of reloading.
        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingCloseOrderPath();
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", mList.get(position).getOrderNo() + "")
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(final String response) {
                Log.i("crowdDelOrder", response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    String msg = jSONObject.optString("msg");
                    if (jSONObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单已删除", Toast.LENGTH_SHORT).show();
                        // Removes the entry from mList and then tells the adapter to drop the same
                        // index.
                        mList.remove(position);
                        adapter.deleteItem(position);
                    } else if (jSONObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else if (jSONObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("crowdDelOrder", "onFailure");
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * 确认收货
     */
    private void ensureGet(final int position) {
        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingConfirmOrderPath();
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", mList.get(position).getOrderNo() + "")
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(final String response) {
                Log.i("getSureGet", response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    String msg = jSONObject.optString("msg");
                    if (jSONObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "确认收货成功", Toast.LENGTH_SHORT).show();
                        // After posting 3046, the row is set to status 4 locally so button one now
                        // opens evaluation for it.
                        EventBus.getDefault().post(new FirstEvent(3046));
                        mList.get(position).setStatus(4);
                        adapter.notifyDataSetChanged();
                    } else if (jSONObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else if (jSONObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getSureGet", "onFailure");
            }

            @Override
            public void onFinish() {
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the subscription through view
        // recreation. During that gap, the mRecyclerView null check in onEventMainThread blocks
        // reloads.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
