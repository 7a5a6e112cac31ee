/*
 * Shows the signed-in user's zero-price orders with status 2 (pending shipment) as a list with
 * pull-to-refresh and load-more. initView reads the user id and token from the "user" preferences,
 * wires both gestures, then calls getData. getData posts for page 1 and rebuilds the adapter
 * around mList. getDataMore posts for the advanced pageIndex and hands each extra page to the
 * adapter's update. ZeroWaitSendFragment_ supplies the layout and the three view fields, calls
 * initView once they are bound and nulls them when the view is destroyed, so the callbacks check
 * those fields for null.
 */
package com.lorrevel.one.product.zeroOrder;

import android.content.Context;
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
import com.lorrevel.one.adapter.ZeroOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZeroOrderBean;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0元购订单：待发货
 */

@EFragment(R.layout.fragment_zero_wait_send)
public class ZeroWaitSendFragment extends Fragment {

    /**
     * The three view fields are assigned in ZeroWaitSendFragment_.onViewChanged before initView
     * runs and set back to null in its onDestroyView, so network callbacks that arrive later must
     * check them.
     */
    @ViewById(R.id.rv_zeroWaitSend_show)
    RecyclerView mRecyclerView;
    /**
     * Empty-state layout, hidden on a successful first load and shown when the first page has no
     * rows or the server answers with a non-success status.
     */
    @ViewById(R.id.layout_empty_zeroWaitSend_show)
    View viewEmpty;
    @ViewById(R.id.refreshLayout_all_orderZeroWaitSend)
    SmartRefreshLayout refreshLayout;

    /**
     * Link inside the empty view that leaves for the zero-price product list.
     */
    private TextView tGoZero;

    /**
     * Read once in initView from the "user" preferences; when the key is absent, the empty-string
     * default is what gets sent.
     */
    private String userid;
    private String token;
    private LinearLayoutManager linearLayoutManager; // 线性布局
    private ZeroOrderShowAdapter adapter; // 订单展示适配器
    /**
     * Page number last requested. getData always asks for page 1, while getDataMore sends this
     * value after load-more has raised it.
     */
    private int pageIndex = 1;
    /**
     * Rows of the first page, replaced wholesale by getData and read by the item click handler to
     * find the order number.
     */
    private List<ZeroOrderBean> mList = new ArrayList<>();
    /**
     * Rows of the most recent extra page only, overwritten on each successful load-more and passed
     * to adapter.update.
     */
    private List<ZeroOrderBean> nList = new ArrayList<>();

    @AfterViews
    protected void initView() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more, which getDataMore turns off
                // when the server answers with a non-success status.
                pageIndex = 1;
                refreshLayout.setLoadmoreFinished(false);
                getData();
                // Ends the refresh animation after a fixed 400 ms instead of waiting for getData's
                // response.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request because getDataMore sends pageIndex as pageNum.
                // Without a first page yet, the first page is asked for instead.
                if (adapter == null) {
                    pageIndex = 1;
                    getData();
                } else {
                    pageIndex++;
                    getDataMore();
                }
                // The load-more indicator closes after a fixed 800 ms, regardless of when the
                // response arrives.
                refreshlayout.finishLoadmore(800);
            }
        });
        // The empty view may not have been found when the views were bound; the link is wired only
        // when it exists.
        if (viewEmpty != null) {
            tGoZero = viewEmpty.findViewById(R.id.txt_share_emptyZeroOrder_alert);
            tGoZero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZeroProListActivity_.class);
                    startActivity(intent);
                    // Finishing the host activity means leaving the product list does not return
                    // to this order screen.
                    getActivity().finish();
                }
            });
        }

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The first load runs as soon as the views are bound.
        getData();
    }

    /**
     * RecyclerView添加适配器
     */
    private void initAdapter() {
        // A response can arrive after onDestroyView has cleared the view; then no adapter is
        // built.
        if (mRecyclerView == null) {
            return;
        }
        // A fresh adapter and click listener are built around the current mList on every
        // first-page load, replacing the previous ones.
        adapter = new ZeroOrderShowAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZeroOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZeroOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
                // The detail screen receives only the order number, under the key "orderNo".
                bundle.putString("orderNo", mList.get(position).getOrderNo());

                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 获取 0元购“待发货”产品信息
     */
    private void getData() {
        // pageNum is fixed to 1 here, so getData reloads the first page whatever pageIndex holds.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "" + 2)   // 状态: 2-待发货
                .add("pageNum", "" + 1)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByUserIdPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure only logs; the list and the empty view stay as they were.
                Log.i("getZeroOrderShow", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getZeroOrderShow", body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Only a status equal to MyApplication.dataStateSucc counts as success; any
                    // other value shows the empty view and keeps the current rows.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = dataObject.optJSONArray("result_list");
                        // Both branches rebuild the adapter, so an empty first page also clears
                        // rows from an earlier load; only the empty branch shows the empty view.
                        if (jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), ZeroOrderBean.class);
                            initAdapter();
                        } else {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), ZeroOrderBean.class);
                            initAdapter();
                            if (viewEmpty == null) {
                                return;
                            }
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (viewEmpty == null) {
                            return;
                        }
                        viewEmpty.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Unparseable JSON is only logged and leaves the screen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取0元购“待发货”更多数据
     */
    private void getDataMore() {
        // Same request as getData except for pageNum, which carries the already raised pageIndex.
        // Example: with page 1 shown, one load-more sends 2.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "" + pageIndex)
                .add("status", "" + 2)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByUserIdPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore", "onFailure");
                // Steps the page back so the next load-more asks for the same page again. Example:
                // 2 falls back to 1, and the next pull sends 2 once more.
                pageIndex--;
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getNewEventOrdersMore", body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = dataObject.optJSONArray("result_list");
                        // A non-empty page is handed to the adapter's update, and mList is not
                        // reassigned here.
                        if (jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), ZeroOrderBean.class);
                            adapter.update(nList);
                        } else {
                            // An empty page steps the counter back and shows a toast, but
                            // load-more stays enabled.
                            pageIndex--;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On a non-success status the counter steps back and load-more is disabled
                        // until the next pull-to-refresh re-enables it.
                        pageIndex--;
                        if (refreshLayout == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        refreshLayout.setLoadmoreFinished(true);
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
     * Returns null so that ZeroWaitSendFragment_.onCreateView inflates fragment_zero_wait_send
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
