/*
 * Lists the user's finished zero orders (status 5) in pages, with pull-to-refresh and load-more.
 * getData fetches page 1, replaces mList and builds a fresh adapter. getDataMore fetches the page
 * held in pageIndex and passes it to adapter.update; both methods share pageIndex with the two
 * refresh listeners. EventBus messages with certain codes reload page 1. An empty view appears
 * when page 1 is empty or its status is not success, and its button opens the product list.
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
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ZeroOrderBean;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
import com.lorrevel.one.utils.HttpUtil;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zero_finish)
public class ZeroFinishFragment extends Fragment {

    @ViewById(R.id.rv_zeroFinishOrder_show)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_all_orderZeroFinish)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.layout_empty_zeroFinish_show)
    View viewEmpty;
    /**
     * Button inside the empty view; it stays null when the layout has no empty view.
     */
    private TextView tGoZero;
    //页码
    private int pageIndex = 1;
    //订单数据
    private List<ZeroOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the page most recently fetched by getDataMore. Each fetch replaces it before it
     * is handed to adapter.update.
     */
    private List<ZeroOrderBean> nList = new ArrayList<>();
    //用户id
    private String userid;
    //用户token
    private String token;
    //适配器
    private ZeroOrderShowAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
                pageIndex = 1;
                // The field is named explicitly because the listener parameter shadows it. This
                // re-enables load-more, which getDataMore turns off when a later page returns a
                // non-success status.
                ZeroFinishFragment.this.refreshlayout.setLoadmoreFinished(false);
                getData();
                // The indicator closes after 400 ms whether or not the response has arrived.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. getDataMore lowers it again on an
                // empty or failed page, so the next load-more asks for the same number. Without
                // a first page yet, the first page is asked for instead.
                if (adapter == null) {
                    getData();
                } else {
                    pageIndex = pageIndex + 1;
                    getDataMore();
                }
                // As with refresh, the indicator closes after 500 ms, independent of the request.
                refreshlayout.finishLoadmore(500);
            }
        });
        // viewEmpty can be null, so the button is wired only when the empty view exists.
        if (viewEmpty != null) {
            tGoZero = viewEmpty.findViewById(R.id.txt_share_emptyZeroOrder_alert);
            tGoZero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ZeroProListActivity_.class);

                    startActivity(intent);
                    // The host activity is finished after starting the product list, so going back
                    // from there does not return to this list.
                    getActivity().finish();
                }
            });
        }
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }
    /**
     * Codes 2031, 2033 and 2035 each reload the first page; any other code is ignored. The
     * subscription lasts from onCreateView until onDestroy.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 2031) {
            getData();
        }else  if (event.getMsg() == 2033) {
            getData();
        }else  if (event.getMsg() == 2035) {
            getData();
        }

    }
    /**
     * Each call builds a new adapter over the current mList and replaces any earlier one, so a
     * reload drops rows from pages added by getDataMore. The null check covers a response that
     * arrives after ZeroFinishFragment_ has cleared mRecyclerView in onDestroyView.
     */
    private void initAdapter() {
        adapter = new ZeroOrderShowAdapter(getContext(), mList);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new ZeroOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZeroOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
                // The click reads mList at the given position and passes that order's orderNo to
                // the detail screen.
                bundle.putString("orderNo",mList.get(position).getOrderNo());

                intent.putExtras(bundle);

                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }
    /**
     * 获取已完成订单
     */
    private void getData() {
        // Always asks for page 1 and resets pageIndex, so the next load-more asks for page 2.
        // Status 5 is the same filter getDataMore sends, which keeps both requests on one list.
        pageIndex = 1;
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "" + 5)
                .add("pageNum", "1" )
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByUserIdPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                // On failure nothing on screen changes; the current rows, if any, stay.
                Log.i("getZeroOrderShow4", "onFailure");
            }

            @Override
            public void onSuccess(String body) {

                Log.i("getZeroOrderShow4", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // viewEmpty is null-checked because the subclass clears it in
                        // onDestroyView, while a response may still arrive afterwards.
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        JSONArray array = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        if (array.length() > 0) {
                            mList = JsonUtils.fromJsonArray(array.toString(), ZeroOrderBean.class);
                            initAdapter();
                        } else {
                            // The empty-array branch still rebuilds the adapter with the empty
                            // list, so rows from an earlier load are cleared before the empty view
                            // is shown.
                            mList = JsonUtils.fromJsonArray(array.toString(), ZeroOrderBean.class);
                            initAdapter();
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // A non-success status shows the empty view but leaves any current adapter
                        // and its rows in place.
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        }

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
     * 获取更多已完成订单
     */
    private void getDataMore() {
        // Sends the pageIndex that onLoadmore has already raised; for example, after page 1, a
        // load-more sends pageNum 2.
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "" + pageIndex)
                .add("status", "" + 5)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.findListByUserIdPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore4", "onFailure");
                // For example, a failed page-3 request drops pageIndex back to 2, so the next
                // load-more asks for page 3 again.
                pageIndex = pageIndex - 1;
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getNewEventOrdersMore4", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        JSONArray array = object.optJSONArray("result_list");
                        if (array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), ZeroOrderBean.class);
                            // adapter cannot be null here, because onLoadmore calls getDataMore
                            // only after an adapter exists.
                            adapter.update(nList);
                        } else {
                            pageIndex = pageIndex - 1;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pageIndex = pageIndex - 1;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        // Unlike an empty page, a non-success status also turns load-more off
                        // until the next pull-to-refresh turns it back on.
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
