/*
 * Lists the crowdfunding orders the server returns for status "0", with pull-to-refresh and paged
 * load-more. Each row offers pay and cancel actions. initView reads credentials, wires listeners
 * and loads the first page through getData, which rebuilds the adapter. getDataMore pages forward
 * and rolls pageIndex back on failure. Button one opens CrowdOrderPayActivity_ for the order;
 * button two asks for confirmation and calls cancelOrder, which on success posts FirstEvent(3041)
 * and removes the row. A FirstEvent(3031) triggers a full reload.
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

/**
 * CrowdWaitPayFragment_ must be used for this layout and the bound fields to exist, as with the
 * other order fragment.
 */
@EFragment(R.layout.fragment_crowd_wait_pay)
public class CrowdWaitPayFragment extends Fragment {
    @ViewById(R.id.refreshLayout_waitPayCrowd_fragment)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_waitPayCrowdfm_show)
    RecyclerView mRecyclerView;
    /**
     * Page of the last load-more request, starting at 1 and reset by refresh. getDataMore reads
     * the field directly, so it must be incremented before that call. Failures put it back, so
     * pages 1 → 2 → empty leaves it at 1.
     */
    private int pageIndex = 1;
    private LinearLayoutManager linearLayoutManager;
    private CrowdOrderAdapter adapter;
    /**
     * The list that the button and item handlers index by position. getData replaces it whole.
     */
    private List<CrowdOrderBean> mList = new ArrayList<>();
    private List<CrowdOrderBean> nList = new ArrayList<>();
    /**
     * Loaded in initView from the "user" preferences, defaulting to "".
     */
    private String userid;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against a second registration, which EventBus rejects, when the view is
        // recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A null view here makes the underscore subclass inflate the layout.
        return null;
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only code 3031 reloads; other codes are ignored.
        if (event.getMsg() == 3031) {
            getData();
        }
    }

    @AfterViews
    void initView() {
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Unlike the receipt list, refresh here does not re-enable load-more, and no path
                // in this class disables it.
                pageIndex = 1;
                getData();
                // The header closes after a fixed 400 ms, not when the response arrives.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex += 1;
                getDataMore();
                refreshlayout.finishLoadmore(500);
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyLinearItemDecoration(getContext()));
        getData();
    }

    private void initAdapter() {
        adapter = new CrowdOrderAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CrowdOrderAdapter.OnItemClickListener() {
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
                if (mList != null && mList.size() > 0) {
                }
            }
        });
        adapter.setOnBtnOneClickListener(new CrowdOrderAdapter.BtnOneClickListener() {
            @Override
            public void onBtnOneClick(View item, int position) {
                // Paying is offered only for status 0. The order number travels as a string extra
                // named "orderNo".
                if (mList.get(position).getStatus() == 0) {
                    Intent intent = new Intent(getContext(), CrowdOrderPayActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Button two cancels, again only for status 0, and always behind a confirmation dialog.
        adapter.setOnBtnTwoClickListener(new CrowdOrderAdapter.OnBtnTwoClickListener() {
            @Override
            public void onBtnTwoClick(View item, int position) {
                if (mList.get(position).getStatus() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该订单");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The position is captured at confirmation time and reused when the
                            // response arrives.
                            cancelOrder(position);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Posts the order number at position to the change-order endpoint. On success it broadcasts
     * code 3041, then removes the entry from both mList and the adapter so that their indexes stay
     * in step.
     */
    private void cancelOrder(final int position) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", mList.get(position).getOrderNo() + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingChangeOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("crowdClose", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("crowdClose", string);
                try {
                    JSONObject object = new JSONObject(string);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        EventBus.getDefault().post(new FirstEvent(3041));
                        Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                        mList.remove(position);
                        adapter.deleteItem(position);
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

    /**
     * Loads the default first page, since no pageNum is sent. A success replaces mList and builds
     * a new adapter; a null result_list or a non-success status leaves the screen as it was.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("buyUserId", userid)
                .add("userId", userid)
                .add("status", "0")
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
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONObject("data").optJSONArray("result_list");
                        if (jsonArray != null) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), CrowdOrderBean.class);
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
     * Appends page pageIndex through adapter.update, or builds the first adapter from it when none
     * exists. Empty pages, bad statuses, parse errors and network failures all decrement
     * pageIndex; the only feedback is a toast, and load-more is not switched off.
     */
    private void getDataMore() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("buyUserId", userid)
                .add("status", "0")
                .add("pageNum", pageIndex+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrderM", "onFailure");
                // Rolled back so that the next pull asks for the same page again.
                pageIndex -= 1;
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getCrowdOrderM", string);
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONObject("data").optJSONArray("result_list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), CrowdOrderBean.class);
                            // Only reached when no first page was ever shown; the page then
                            // becomes mList.
                            if (adapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                adapter.update(nList);
                            }
                        } else {
                            // An empty page means no more orders, so the index is returned to the
                            // last page that had data.
                            pageIndex -= 1;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pageIndex -= 1;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering on view teardown stops reloads while no view exists; onCreateView
        // registers again when the view returns.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Already unregistered by onDestroyView in the usual order, so the isRegistered check
        // makes this a no-op then.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
