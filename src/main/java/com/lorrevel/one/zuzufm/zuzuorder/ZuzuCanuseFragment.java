/*
 * Shows a paged list of rental orders requested with the list filter "2", with the same
 * tap-to-detail behaviour as the all-orders list. initView loads the stored credentials, wires
 * refresh to getDatas and load-more to getDataMore, and starts the first load. A non-success first
 * load still installs an empty adapter, and load-more falls back to reloading page 1 while no
 * adapter exists, so getDataMore only runs with an adapter present. An EventBus FirstEvent with
 * message 32 resets paging and reloads.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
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
import com.lorrevel.one.adapter.ZuzuOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ZuzuOrderBean;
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

/**
 * description: 可使用
 */
@EFragment(R.layout.fragment_zuzu_canuse)
public class ZuzuCanuseFragment extends Fragment {

    /**
     * Page last requested by load-more; set back to 1 by refresh, by the reload event and by a
     * load-more with no adapter, and decremented when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Holds only the latest load-more page's rows.
     */
    private List<ZuzuOrderBean> moreList = new ArrayList<>();
    /**
     * Current first-page list, reassigned on each successful getDatas and read by the click
     * listener at tap time.
     */
    private List<ZuzuOrderBean> orderList = new ArrayList<>();
    /**
     * Null until a getDatas response parses as JSON; onLoadmore uses that null to choose between
     * reloading and paging.
     */
    private ZuzuOrderShowAdapter adapter;
    /**
     * Both read from the "user" preferences in initView, falling back to empty strings, and sent
     * with every request.
     */
    private String userid;
    private String token;
    private LinearLayoutManager linearLayoutManager;
    @ViewById(R.id.txt_nodata_zuzuCanuse)
    TextView tEmpty;
    @ViewById(R.id.rv_zuzuCanUseOrderFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_ZuzuCanuse_order)
    SmartRefreshLayout refreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again on each view recreation while unregistering waits for onDestroy,
        // so the guard avoids registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // the generated subclass inflates the layout
        return null;
    }

    /**
     * Called after the subclass binds the views, so all three are non-null for the whole method.
     */
    @AfterViews
    protected void initView() {
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));//分割线

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging restarts so the following load-more asks for page 2.
                pageIndex = 1;
                getDatas();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // No adapter means no JSON answer has arrived for page 1, so load-more restarts
                // from page 1 instead of asking for a second page of a list that is not shown.
                if (adapter == null) {
                    pageIndex = 1;
                    getDatas();
                } else {
                    // E.g. pageIndex 2 becomes 3 and page 3 is requested; a failure rolls it back
                    // to 2.
                    pageIndex++;
                    getDataMore(pageIndex);
                }
                // The indicator closes after a fixed 500 ms delay, independent of the response.
                refreshLayout.finishLoadmore(500);
            }
        });
        getDatas();
    }

    private void getDatas(){
        // Clearing first removes the old rows while the request is in flight; adapter is null
        // until a response has been handled.
        orderList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The form carries token, userId, the filter value "2" and page number "1".
        FormBody formbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "2")
                .add("pageNum", "1")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.rentOrderListPath(), formbody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzuallCanuse", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzuallCanuse", data);
                // The subclass nulls these views in onDestroyView, so a response arriving after
                // that is ignored.
                if (tEmpty == null || mRecyclerView == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    int status = obj.optInt("status");
                    // Success means status equals MyApplication.dataStateSucc; a missing status
                    // reads as 0.
                    if (status == MyApplication.dataStateSucc){
                        tEmpty.setVisibility(View.GONE);
                        JSONArray array = obj.optJSONArray("data");
                        orderList = JsonUtils.parseList(array.toString(), ZuzuOrderBean.class);
                        initAdapter();
                    } else {
                        // Unlike the all-orders list, a non-success status also installs an empty
                        // adapter, so adapter becomes non-null and a later load-more pages on from
                        // 2 instead of reloading.
                        orderList.clear();
                        initAdapter();
                        tEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the cleared list stays on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * A new adapter wraps the current orderList each time and replaces any earlier one on the
     * list.
     */
    private void initAdapter() {
        adapter = new ZuzuOrderShowAdapter(getContext(), orderList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ZuzuOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // Builds extras from the tapped order: alias, phone, header image, skill name and
                // price from getUserRentView(), the rest from the order's own pay, status,
                // appointment and rent number fields.
                Intent intent = new Intent(getContext(), ZuzuOrderInfoActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("alias", orderList.get(postion).getUserRentView().getAlias());
                bundle.putString("phone", orderList.get(postion).getUserRentView().getPhone());
                bundle.putString("header", orderList.get(postion).getUserRentView().getHeadImgurl());
                bundle.putString("skill", orderList.get(postion).getUserRentView().getCname());
                bundle.putInt("payType", orderList.get(postion).getPaymentType());
                bundle.putInt("status", orderList.get(postion).getStatus());
                bundle.putDouble("price", orderList.get(postion).getUserRentView().getPrice());
                bundle.putLong("payTime", orderList.get(postion).getPaymentTime());
                bundle.putLong("appointmentDate", orderList.get(postion).getAppointmentDate());
                bundle.putString("appointmentTime", orderList.get(postion).getAppointmentTime());
                bundle.putString("appointmentAddress", orderList.get(postion).getAppointmentAddress());
                bundle.putString("rentNo", orderList.get(postion).getRentNo());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // Long press does nothing.
            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks use ZuzuCanuseFragment.this.pageIndex to
     * roll the page back.
     */
    private void getDataMore(int pageIndex) {
        FormBody formbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "2")
                .add("pageNum", pageIndex+"")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.rentOrderListPath(), formbody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzuallCanuse", "onFailure");
                // Undoes onLoadmore's increment so the same page is retried next time.
                ZuzuCanuseFragment.this.pageIndex = ZuzuCanuseFragment.this.pageIndex-1;
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzuallCanuse", data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        JSONArray array = obj.optJSONArray("data");
                        moreList = JsonUtils.parseList(array.toString(), ZuzuOrderBean.class);
                        // onLoadmore only calls this method after checking adapter for null, so
                        // this path never creates an adapter.
                        adapter.update(moreList);
                    } else {
                        // Any non-success status is taken as no more data: the page is rolled back
                        // and a short toast is shown.
                        ZuzuCanuseFragment.this.pageIndex = ZuzuCanuseFragment.this.pageIndex-1;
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

    @Subscribe
    public void onEventMainThread(FirstEvent event){
        // Only message 32 reloads this list; other messages are ignored.
        if (event.getMsg() == 32){
            pageIndex = 1;
            getDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only in onDestroy, so events can still arrive while the view is gone; the
        // view null check in getDatas handles that.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
