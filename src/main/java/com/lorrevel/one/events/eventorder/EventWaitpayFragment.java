/*
 * Shows the signed-in user's activity orders requested with status "1", with pull-to-refresh,
 * paged load-more and reloads triggered through EventBus. initView reads userid and token from the
 * "user" preferences, sets up listeners and the list, and calls getDatas. getDatas resets the page
 * and replaces mList with a new adapter, while getDataMore fetches a given page and passes it to
 * that adapter. The page counter i is shared by both paths and stepped back when a load-more
 * brings nothing. The fragment subscribes to the default EventBus when its view is created and
 * unsubscribes in onDestroy.
 */
package com.lorrevel.one.events.eventorder;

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
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventOrderShowAdapter;
import com.lorrevel.one.bean.EventNewOrderBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.api.ApiPaths;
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
 * A simple {@link Fragment} subclass.
 * <p>
 * <p>
 * 待付款
 */
@EFragment(R.layout.fragment_event_waitpay)
public class EventWaitpayFragment extends Fragment {

    /**
     * Bound only once the view exists, and set back to null by EventWaitpayFragment_ in
     * onDestroyView.
     */
    @ViewById(R.id.rv_nopayEventfm_show)
    RecyclerView mRecyclerView;
    /**
     * Response callbacks test this for null to tell whether the view still exists.
     */
    @ViewById(R.id.refreshLayout_nopayEvent_fragment)
    SmartRefreshLayout refreshlayout;
    private EventOrderShowAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String userid, token;
    /**
     * Starts at 1; getDatas resets it, load-more raises it before each request and lowers it when
     * a page brings no rows.
     */
    private int i = 1;//加载更多时页码
    /**
     * Rows from the last full load; item clicks index into this list by position.
     */
    private List<EventNewOrderBean> mList = new ArrayList<>();
    private List<EventNewOrderBean> nList = new ArrayList<>();


    public EventWaitpayFragment() {
        // Required empty public constructor
    }

    /**
     * The isRegistered check keeps a second view creation on the same instance from registering it
     * twice; returning null leaves inflation to EventWaitpayFragment_.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the event; each of
     * the two message codes handled here reloads the first page.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 0x3b) {
            getDatas();
        } else if (event.getMsg() == 1012) {
            getDatas();
        }
    }

    /**
     * Needs both view fields bound; missing preference entries come through as empty strings.
     */
    @AfterViews
    protected void initView() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                i = 1;
                getDatas();
                // The spinner is closed after a fixed 400 ms delay whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request; getDataMore lowers it again on failure or an empty
                // page.
                i++;
                getDataMore(i);
                // Closes the spinner after a fixed 500 ms delay, since the failure callback in
                // getDataMore does not close it.
                refreshLayout.finishLoadmore(500);
            }

        });

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));

        // The adapter exists once this first response succeeds, or after a later load-more.
        getDatas();

    }

    /**
     * Each call builds a fresh adapter over the current mList and installs it, so rows added
     * earlier by load-more are no longer shown.
     */
    private void initAdapter() {
        adapter = new EventOrderShowAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);

        //点击事件
        adapter.setOnItemClickListener(new EventOrderShowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips the click when the list is empty; otherwise the row is looked up in mList
                // by position.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(getContext(), EventOrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    // The order's id travels to the detail screen under the "orderId" key.
                    bundle.putInt("orderId", mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
    }

    private void getDatas() {
        // Resetting here also covers reloads started by EventBus, not just pull-to-refresh.
        i = 1;
        // Re-enables load-more, which getDataMore switches off at the end of the list.
        refreshlayout.setLoadmoreFinished(false);
        FormBody requestbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), requestbody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrders1", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewEventOrders1", result);
                // A null layout means the view was destroyed while the request was in flight, so
                // the response is dropped.
                if (refreshlayout == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status equal to dataStateSucc changes the list; any other status, or
                    // unparsable JSON, leaves the current rows.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(array.toString(), EventNewOrderBean.class);

                        //设置适配器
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
     * pageNum is the already-raised counter; the callbacks still adjust the field i, not this
     * parameter.
     */
    private void getDataMore(int pageNum) {
        FormBody requestbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "1")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), requestbody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore", "onFailure");
                // Brings the counter back so a retry asks for the same page again.
                i--;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewEventOrdersMore1", result);
                if (refreshlayout == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array2 = jsonObject.optJSONArray("data");
                        // An empty data array is taken as the end of the list.
                        if (array2.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array2.toString(), EventNewOrderBean.class);
                            //刷新适配器
                            if (adapter == null) {
                                // When the first load never built an adapter, this page becomes
                                // the whole list.
                                mList = nList;
                                initAdapter();
                            } else {
                                adapter.update(nList);
                            }
                        } else {
                            // Brings the counter back to the last page with rows. Example: i is 2,
                            // load-more sends pageNum 3, the page is empty, and i returns to 2.
                            i--;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                            // Stops further load-more requests until getDatas turns them back on.
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    } else {
                        // A rejected status is handled the same way as an empty page.
                        i--;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes in onDestroy rather than when the view goes, so events can still arrive
        // between onDestroyView and this point.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
