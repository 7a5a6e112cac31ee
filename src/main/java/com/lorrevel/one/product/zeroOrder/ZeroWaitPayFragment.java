/*
 * Shows a paged list of the user's zero-price orders that the server returns for status "1", with
 * pull-to-refresh and load-more. initView loads the saved credentials, wires the refresh layout
 * and the empty-view link, and fetches page 1 through getData, which replaces mList and rebuilds
 * the adapter. getDataMore requests page pageIndex and passes the rows to that adapter. A
 * FirstEvent with message 2032 reloads page 1. The subclass clears the view fields when the view
 * is destroyed, hence the null checks.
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zero_wait_pay)
public class ZeroWaitPayFragment extends Fragment {
    /**
     * Read from the "user" preferences in initView; a missing key is sent as an empty string.
     */
    private String userid;
    private String token;
    /**
     * 1-based page number used only by load-more; refresh and the 2032 event reset it to 1.
     * Load-more raises it before the request and lowers it on a failed request, an empty page or a
     * non-success status. A JSON parse error leaves it raised. Example: at 2, a pull raises it to
     * 3, and an empty page 3 returns it to 2.
     */
    private int pageIndex = 1;
    /**
     * Stays null until initAdapter runs with the RecyclerView present; while null, load-more
     * fetches page 1 instead.
     */
    private ZeroOrderShowAdapter adapter;
    /**
     * Rows of the last page-1 response, which the adapter is built over and item clicks read by
     * position.
     */
    private List<ZeroOrderBean> mList = new ArrayList<>();
    private List<ZeroOrderBean> nList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    @ViewById(R.id.rv_zeroOrderWaitPay_show)
    RecyclerView mRecyclerView;

    @ViewById(R.id.layout_empty_zeroWaitPay_show)
    View viewEmpty;

    @ViewById(R.id.refreshLayout_orderZeroWaitPay)
    SmartRefreshLayout refreshlayout;

    private TextView tGoZero;


    /**
     * Returns null so the subclass inflates the layout. The check avoids a second EventBus
     * registration when the view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册广播
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return null;
    }


    /**
     * Runs after binding, on each view creation, and must precede any refresh or load-more
     * request.
     */
    @AfterViews
    protected void initView(){
        //获取用户id
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid","");
        token = sp.getString("usertoken","");

        // A refresh goes back to page 1 and re-enables load-more after a non-success response
        // disabled it.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                refreshlayout.setLoadmoreFinished(false);
                getData();
                // The parameter here is the listener's argument, not the field, and it closes the
                // header after 400 ms without waiting for the response.
                refreshLayout.finishRefresh(400);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the call because getDataMore reads pageIndex while building the
                // form. Without a first page yet, the first page is asked for instead.
                if (adapter == null){
                    pageIndex = 1;
                    getData();
                } else {
                    pageIndex = pageIndex+1;
                    getDataMore();
                }
                refreshLayout.finishLoadmore(500);
            }
        });

        //去零元购页购物
        if (viewEmpty != null){
            // The text in the empty view opens the zero-price product list and closes the hosting
            // activity.
            tGoZero = (TextView) viewEmpty.findViewById(R.id.txt_share_emptyZeroOrder_alert);
            tGoZero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), ZeroProListActivity_.class);
                    startActivity(i);
                    getActivity().finish();
                }
            });
        }
        //创建布局
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }

    /**
     * 刷新状态
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only message 2032 reloads; any other FirstEvent is ignored.
        if (event.getMsg()==2032){
            pageIndex = 1;
            getData();
        }
    }


    private void initAdapter(){
        // Without a RecyclerView, no adapter is built and the previous one is kept, so adapter can
        // stay null.
        if (mRecyclerView == null){
            return;
        }
        //创建适配器 传入必要参数
        adapter = new ZeroOrderShowAdapter(getContext(),mList);
        //设置Adapter
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZeroOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getContext(), ZeroOrderInfoActivity_.class);
                Bundle b = new Bundle();
                // The position is resolved against mList as it was when this adapter was built.
                b.putString("orderNo",mList.get(position).getOrderNo());
                i.putExtras(b);
                startActivity(i);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }
    /**
     * 根据用户id请求零元订单列表
     */
    private void getData() {
        // Always page "1"; the status value "1" picks this list.
        FormBody requestBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("status","1")
                .add("pageNum","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() +ApiPaths.findListByUserIdPath(),requestBody ,new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroOrderShow","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZeroOrderShow",result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        if (viewEmpty != null){
                            viewEmpty.setVisibility(View.GONE);
                        }
                        JSONArray DataArray = object.optJSONObject("data").optJSONArray("result_list");
                        // Both branches rebuild the adapter from the parsed array, so an empty
                        // page 1 clears earlier rows before the empty view is shown.
                        if (DataArray.length() > 0) {
                            mList =  JsonUtils.fromJsonArray(DataArray.toString(), ZeroOrderBean.class);
                            initAdapter();
                        } else {
                            mList =  JsonUtils.fromJsonArray(DataArray.toString(), ZeroOrderBean.class);
                            initAdapter();
                            if (viewEmpty == null){
                                return;
                            }
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (viewEmpty == null){
                            return;
                        }
                        viewEmpty.setVisibility(View.VISIBLE);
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
     * 列表数据加载更多
     */
    private void getDataMore() {

        FormBody requestBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum",""+pageIndex)
                .add("status","1")
                .build();
        HttpUtils.postAsync( ApiPaths.apiBaseUrl()+ ApiPaths.findListByUserIdPath(), requestBody,new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore", "onFailure");
                // Lowered so the next pull retries the same page.
                pageIndex = pageIndex-1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewEventOrdersMore", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray DataArray = object.optJSONObject("data").optJSONArray("result_list");
                        if (DataArray.length() > 0) {
                            nList =  JsonUtils.fromJsonArray(DataArray.toString(), ZeroOrderBean.class);
                            adapter.update(nList);
                        } else {
                            pageIndex = pageIndex-1;
                            Toast.makeText(getContext(),"-已经到底了-",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pageIndex = pageIndex-1;
                        Toast.makeText(getContext(),"已经到底了",Toast.LENGTH_SHORT).show();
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

    /**
     * The registration made in onCreateView is released only when the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
