/*
 * Shows the signed-in user's activity orders requested with status "2", with pull-to-refresh and
 * paged load-more. initView reads userid and token from the "user" preferences, sets up the
 * refresh listeners and the list, then calls getDatas. getDatas replaces mList with the response
 * and builds a new adapter over it, while getDataMore requests page i and hands each further page
 * to that adapter. The page counter i is shared by both paths and is stepped back whenever a
 * load-more comes back empty, rejected or failed. Tapping a row starts EventOrderInfoActivity_
 * with that row's id.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * 报过名的
 */
@EFragment(R.layout.fragment_event_waitjoin)
public class EventWaitjoinFragment extends Fragment {

    /**
     * Bound only once the view exists, and set back to null by EventWaitjoinFragment_ in
     * onDestroyView.
     */
    @ViewById(R.id.rv_joinEventFm_show)
    RecyclerView mRecyclerView;
    /**
     * The response callbacks test this for null to tell whether the view is still alive before
     * touching any view.
     */
    @ViewById(R.id.refreshLayout_joinEvent_fragment)
    SmartRefreshLayout refreshlayout;
    private EventOrderShowAdapter adapter;
    private String userid, token;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows from the last full load; item clicks index into this list by adapter position.
     */
    private List<EventNewOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent page returned by load-more.
     */
    private List<EventNewOrderBean> nList = new ArrayList<>();
    /**
     * Page number of the last loaded page, starting at 1; refresh resets it, load-more raises it
     * before each request and lowers it again when nothing new arrives.
     */
    private int i = 1;


    public EventWaitjoinFragment() {
        // Required empty public constructor
    }

    /**
     * Returning null leaves inflation to EventWaitjoinFragment_, which inflates the layout itself
     * whenever this returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Needs both view fields bound, since it calls methods on them directly; missing preference
     * entries come through as empty strings.
     */
    @AfterViews
    protected void initView() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page makes the next load-more ask for page 2 again. Example: after
                // loading pages 2 and 3, i is 3; a refresh sets it to 1, and the next load-more
                // sends pageNum 2.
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
                // Raised before the request is sent; every failure path in getDataMore lowers it
                // again.
                i++;
                getDataMore();
            }

        });

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));

        // The adapter is created when this first response succeeds, or by a later load-more if
        // it does not.
        getDatas();
    }

    /**
     * Each call builds a fresh adapter over the current mList and installs it, so any rows added
     * to the previous adapter by load-more are no longer shown.
     */
    private void initAdapter() {
        adapter = new EventOrderShowAdapter(getContext(), mList);
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
            //点击事件
            adapter.setOnItemClickListener(new EventOrderShowAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Skips the click when the list is empty; otherwise the row is looked up in
                    // mList by position.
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
    }

    private void getDatas() {
        // Re-enables load-more, which getDataMore switches off once it reaches the end of the
        // list.
        refreshlayout.setLoadmoreFinished(false);
        // Sends no pageNum, unlike getDataMore.
        FormBody requestbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "2")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), requestbody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getNewEventOrders", result);
                // A null layout means the view was destroyed while the request was in flight, so
                // the response is dropped.
                if (refreshlayout == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status equal to dataStateSucc changes the list; any other status, or
                    // unparsable JSON, leaves the current rows in place.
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

            @Override
            public void onFailure() {
                Log.i("getNewEventOrders2", "onFailure");
            }
        });
    }

    private void getDataMore() {
        FormBody requestbody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("status", "2")
                .add("pageNum", i + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userActivityOrdersPath(), requestbody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getNewEventOrdersMore2", result);
                if (refreshlayout == null) {
                    return;
                }
                // Done before parsing so the load-more spinner stops on every successful response,
                // including ones that later fail to parse.
                refreshlayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array1 = jsonObject.optJSONArray("data");
                        // An empty data array is taken as the end of the list.
                        if (array1.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array1.toString(), EventNewOrderBean.class);
                            //刷新适配器
                            if (adapter == null) {
                                // When no adapter exists yet, because the first load never
                                // succeeded, this page becomes the whole list.
                                mList = nList;
                                initAdapter();
                            } else {
                                adapter.update(nList);
                            }
                        } else {
                            // Brings the counter back to the last page that held rows. Example: i
                            // is 2, load-more raises it to 3, page 3 comes back empty, and i
                            // returns to 2.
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

            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore2", "onFailure");
                // Undoes the increment and stops the spinner; load-more stays enabled, so the same
                // page is requested on the next try.
                i--;
                refreshlayout.finishLoadmore();
            }
        });
    }


}
