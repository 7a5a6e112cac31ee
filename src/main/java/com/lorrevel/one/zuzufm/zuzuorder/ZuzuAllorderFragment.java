/*
 * Shows a paged list of the user's rental orders requested with the list filter "0", and opens an
 * order detail screen when a row is tapped. initView reads the stored user id and token, wires
 * pull-to-refresh to getDatas and load-more to getDataMore, then makes the first request. getDatas
 * always asks for page 1 and builds a fresh adapter over orderList, while getDataMore asks for
 * pageIndex and hands its rows to the existing adapter. pageIndex, orderList and adapter are
 * shared by all the callbacks, and an EventBus FirstEvent with message 30 restarts paging from
 * page 1.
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
 * description: 全部订单
 */
@EFragment(R.layout.fragment_zuzu_allorder)
public class ZuzuAllorderFragment extends Fragment {

    private LinearLayoutManager linearLayoutManager;
    private ZuzuOrderShowAdapter adapter;
    /**
     * Page last requested by load-more; reset to 1 on refresh and on the reload event, and stepped
     * back by one when a load-more request fails or returns a non-success status.
     */
    private int pageIndex = 1;
    /**
     * Holds only the rows of the most recent load-more page, not the accumulated list.
     */
    private List<ZuzuOrderBean> moreList = new ArrayList<>();
    /**
     * Rows of the first page; reassigned rather than cleared on each successful getDatas, and the
     * click listener reads this field at tap time.
     */
    private List<ZuzuOrderBean> orderList = new ArrayList<>();
    /**
     * Read from the "user" preferences in initView, with empty strings when nothing is stored, and
     * sent with every list request together with the token.
     */
    private String userid;
    private String token;

    @ViewById(R.id.rv_zuzuAllOrderFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_nodata_zuzuAllOrder)
    TextView tEmpty;
    @ViewById(R.id.refreshLayout_ZuzuAll_order)
    SmartRefreshLayout refreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because onCreateView runs again whenever the view is recreated while
        // unregistering only happens in onDestroy, and EventBus rejects a second registration of
        // the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // the generated subclass inflates the layout
        return null;
    }

    /**
     * Runs each time the subclass has bound the three views, so they are non-null here; a
     * recreated view therefore reloads page 1 again.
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
                // Resetting here makes the next load-more ask for page 2, because getDatas itself
                // always sends page 1.
                pageIndex = 1;
                getDatas();
                // The indicator closes after a fixed 400 ms delay, whether or not the request has
                // answered.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advance first, then request; on failure getDataMore's callbacks undo the step,
                // e.g. pageIndex 3 fails, drops back to 2, and the next load-more asks for 3
                // again.
                pageIndex++;
                getDataMore(pageIndex);
                refreshLayout.finishLoadmore(500);
            }
        });
        getDatas();
    }

    /**
     * Emptying the list and notifying the adapter before the request removes the old rows at once,
     * so nothing stale shows while page 1 loads; adapter is still null before the first successful
     * load.
     */
    private void getDatas(){
        orderList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The form carries token, userId, the fixed filter value "0" and page number "1".
        FormBody formbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "0")
                .add("pageNum", "1")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.rentOrderListPath(), formbody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                // On failure the list stays empty, since it was cleared before the request, and
                // nothing is shown to the user.
                Log.i("zuzuallorder", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzuallorder", data);
                // The subclass sets these view fields to null in onDestroyView, so a response
                // arriving after the view is gone is dropped here.
                if (tEmpty == null || mRecyclerView == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    int status = obj.optInt("status");
                    // Only a status equal to MyApplication.dataStateSucc counts as success; a
                    // missing status reads as 0 through optInt.
                    if (status == MyApplication.dataStateSucc){
                        tEmpty.setVisibility(View.GONE);
                        JSONArray array = obj.optJSONArray("data");
                        // The parsed list replaces orderList, and initAdapter builds a new adapter
                        // around it instead of updating the old one.
                        orderList = JsonUtils.parseList(array.toString(), ZuzuOrderBean.class);
                        initAdapter();
                    } else {
                        // Any other status shows the empty-text view; the list was already emptied
                        // before the request.
                        tEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed, leaving the cleared list on
                    // screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new adapter over whatever orderList currently refers to and attaches it to the
     * list, replacing any earlier adapter.
     */
    private void initAdapter() {
        adapter = new ZuzuOrderShowAdapter(getContext(), orderList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ZuzuOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // Copies the tapped order into extras for the detail screen: alias, phone, header
                // image, skill name and price come from getUserRentView(), while pay type, status,
                // pay time, appointment date, time, address and rent number come from the order
                // itself.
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
     * The parameter shadows the pageIndex field, which is why the callbacks below write
     * ZuzuAllorderFragment.this.pageIndex to roll the page back.
     */
    private void getDataMore(int pageIndex) {
        FormBody formbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "0")
                .add("pageNum", pageIndex+"")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.rentOrderListPath(), formbody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzuallorder", "onFailure");
                // Undoes the increment made in onLoadmore so the same page is asked for next time.
                ZuzuAllorderFragment.this.pageIndex = ZuzuAllorderFragment.this.pageIndex-1;
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzuallorder", data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        JSONArray array = obj.optJSONArray("data");
                        moreList = JsonUtils.parseList(array.toString(), ZuzuOrderBean.class);
                        // If page 1 never loaded there is no adapter yet, so this page becomes the
                        // whole list in a new adapter; otherwise its rows go to the adapter's
                        // update.
                        if (adapter == null) {
                            tEmpty.setVisibility(View.GONE);
                            orderList = new ArrayList<>(moreList);
                            initAdapter();
                        } else {
                            adapter.update(moreList);
                        }
                    } else {
                        // A non-success status is treated as the end of the data: the page number
                        // is rolled back and a short toast is shown.
                        ZuzuAllorderFragment.this.pageIndex = ZuzuAllorderFragment.this.pageIndex-1;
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
        // Only message 30 triggers a reload; other FirstEvent messages are ignored. With no
        // threadMode given, EventBus calls this on the posting thread.
        if (event.getMsg() == 30){
            pageIndex = 1;
            getDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps events coming while the view
        // is gone; the null check in getDatas' success callback covers that window.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
