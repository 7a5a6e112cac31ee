/*
 * Lists the crowdfunding orders the server returns for status "3", with pull-to-refresh, paged
 * load-more, and a button that confirms receipt of an order. initView reads the user id and token,
 * wires the refresh and load-more listeners and makes the first getData call. getData replaces
 * mList and rebuilds the adapter, while getDataMore walks pageIndex forward and rolls it back when
 * a page fails or comes back empty. Confirming receipt posts FirstEvent(3045) and drops the row. A
 * FirstEvent(3046) on the EventBus triggers a full reload.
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

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_crowd_wait_get)
public class CrowdWaitGetFragment extends Fragment {
    @ViewById(R.id.refreshLayout_waitGetCrowd_fragment)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_waitGetCrowdfm_show)
    RecyclerView mRecyclerView;
    /**
     * The page number of the last load-more request, starting at 1. A refresh resets it to 1, and
     * every failed or empty load-more takes it back down, so the same page is asked for again next
     * time: from 1 it rises to 2, and an empty page 2 returns it to 1.
     */
    private int pageIndex = 1;
    private LinearLayoutManager linearLayoutManager;
    private CrowdOrderAdapter gAdapter;
    /**
     * The list the click handlers index by adapter position. getData replaces it whole;
     * getDataMore replaces it only when no adapter exists yet.
     */
    private List<CrowdOrderBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page.
     */
    private List<CrowdOrderBean> nList = new ArrayList<>();
    /**
     * Read from the "user" preferences in initView; it becomes "" when nothing is stored, and is
     * sent as-is with every request.
     */
    private String userid;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again each time the view is recreated, and EventBus throws if one
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null makes CrowdWaitGetFragment_ inflate the layout itself.
        return null;
    }

    /**
     * With no thread mode given, EventBus calls this on whichever thread posted the event, despite
     * the method name.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Every other event code is ignored.
        if (event.getMsg() == 3046) {
            getData();
        }
    }

    @AfterViews
    void initView() {
        // Must come before any getData call, because each request body carries userid and token.
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                // Re-enables load-more in case an earlier empty page had switched it off.
                refreshlayout.setLoadmoreFinished(false);
                getData();
                // Closes the header after a fixed 400 ms, whether or not the request has answered.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; the callbacks decrement it again on any failure.
                pageIndex += 1;
                getDataMore(pageIndex);
                refreshlayout.finishLoadmore(500);
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));
        // First load; it runs once the views are bound.
        getData();
    }

    private void initAdapter() {
        // Each call builds a new adapter and re-attaches all three listeners, so every getData
        // success starts from a fresh adapter over the new mList.
        gAdapter = new CrowdOrderAdapter(getContext(), mList);
        mRecyclerView.setAdapter(gAdapter);
        gAdapter.setOnItemClickListener(new CrowdOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(getContext(), CrowdOrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View item, int position) {
                // Long-click currently does nothing.
                if (mList != null && mList.size() > 0) {
                }
            }
        });
        gAdapter.setOnBtnOneClickListener(new CrowdOrderAdapter.BtnOneClickListener() {
            @Override
            public void onBtnOneClick(View item, int position) {
                // Only orders with status 3 get the confirm dialog; taps on other rows do nothing.
                if (mList.get(position).getStatus() == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("确认收货");
                    builder.setMessage("是否已签收商品");
                    builder.setNegativeButton("否", null);
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Dismisses first, then sends the request for the tapped position.
                            ensureGet(position);
                        }
                    });
                    builder.show();
                }
            }
        });

    }

    /**
     * Fetches the first page without a pageNum field, so the server's default page is used. On
     * success it swaps mList and rebuilds the adapter.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("buyUserId", userid)
                .add("userId", userid)
                .add("status", "3")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrder", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getCrowdOrder", string);
                try {
                    JSONObject object = new JSONObject(string);
                    // Any other status leaves the current list untouched, with nothing shown.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONObject("data").optJSONArray("result_list");
                        // A missing result_list keeps the old rows; an empty one clears the list.
                        if (array != null) {
                            mList = JsonUtils.fromJsonArray(array.toString(), CrowdOrderBean.class);
                            initAdapter();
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
     * Requests page pageNum and shows it on the list, either through the existing adapter or by
     * building one. Only JSON parse errors, network failure, a non-success status or an empty page
     * move pageIndex back.
     */
    private void getDataMore(int pageNum) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("buyUserId", userid)
                .add("status", "3")
                .add("userId", userid)
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrderM", "onFailure");
                // Rolls back so that the next pull retries the same page.
                pageIndex -= 1;
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getCrowdOrderM", string);
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONObject("data").optJSONArray("result_list");
                        if (array != null && array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), CrowdOrderBean.class);
                            // No adapter yet, meaning no first page was ever shown, so this page
                            // becomes the whole list.
                            if (gAdapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                gAdapter.update(nList);
                            }
                        } else {
                            // An empty page marks the end: the index goes back, a toast appears,
                            // and load-more is switched off until the next refresh re-enables it.
                            pageIndex -= 1;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    } else {
                        pageIndex -= 1;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        refreshlayout.setLoadmoreFinished(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageIndex -= 1;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the order number at position to the confirm endpoint. The position is captured when
     * the dialog is confirmed, and the row is removed at that same index once the server accepts.
     */
    private void ensureGet(final int position) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", mList.get(position).getOrderNo() + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingConfirmOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSureGet", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getSureGet", string);
                try {
                    JSONObject object = new JSONObject(string);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // Other subscribers learn of the change through event code 3045.
                        EventBus.getDefault().post(new FirstEvent(3045));
                        Toast.makeText(getContext(), "签收成功！", Toast.LENGTH_SHORT).show();
                        // mList and the adapter are both trimmed so that their positions stay
                        // aligned for later clicks.
                        mList.remove(position);
                        gAdapter.deleteItem(position);
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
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
        // Unregisters only here, so the subscription lasts through any number of view recreations
        // until the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
