/*
 * Shows the user's raffle orders requested with status 3 in a pull-to-refresh list, pages through
 * them, and lets each row open a detail screen, open an order screen, or apply for a payout.
 * initView reads the user id and token from the "user" preferences and starts the first getData.
 * getData replaces mList and builds a fresh adapter, while getMoreData appends later pages through
 * the existing adapter. pageNum is shared by both loaders: refresh resets it to 1 and load-more
 * raises it before its request. A FirstEvent with msg 729 arriving through EventBus reloads the
 * list.
 */
package com.lorrevel.one.raffle;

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
import com.lorrevel.one.adapter.RaffleOpenAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyRaffleShowBean;
import com.lorrevel.one.myview.RaffleDialog;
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

@EFragment(R.layout.fragment_open_raffle)
public class OpenRaffleFragment extends Fragment {

    @ViewById(R.id.rv_openRaffleFm)
    RecyclerView mRecyclerView;

    @ViewById(R.id.refresh_openRaffleFm)
    SmartRefreshLayout refreshLayout;

    private RaffleOpenAdapter mAdapter;

    private String token;
    private String userId;
    /**
     * Rows of the last getData response; the click handlers and the payout flow index into this
     * list by adapter position.
     */
    private List<MyRaffleShowBean> mList = new ArrayList<>();
    /**
     * Holds the last page from getMoreData, which is handed to mAdapter.update.
     */
    private List<MyRaffleShowBean> nList = new ArrayList<>();
    /**
     * Page number sent with each list request, starting at 1.
     */
    private int pageNum = 1;

    /**
     * Row index of the current payout request; showDialogEvent reads it to pick the amount shown.
     */
    private int MY_POS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus rejects registering a subscriber twice, so registration is guarded; it lasts
        // until onDestroy, past onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null leaves inflation to OpenRaffleFragment_, which inflates
        // fragment_open_raffle whenever this returns null.
        return null;
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Other FirstEvent messages are ignored; 729 reloads with the current pageNum.
        if (event.getMsg() == 729) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @AfterViews
    protected void initView() {
        // Missing preferences yield empty strings, which are still sent as the token and userId
        // form fields.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes on a 400 ms timer, whether or not getData succeeds.
                refreshLayout.finishRefresh(400);
                // Reset before the request so a refresh reloads from the first page.
                pageNum = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request; getMoreData's callbacks lower it again when the page
                // is empty or the call fails, so from page 2 a load-more asks for page 3, and an
                // empty reply leaves pageNum at 2 for the next try.
                pageNum++;
                getMoreData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        refreshLayout.setEnableLoadmore(true);
        // Further pages load only on a pull-up gesture, not automatically when the list end is
        // reached.
        refreshLayout.setEnableAutoLoadmore(false);

        // First load, using pageNum 1.
        getData();
    }

    /**
     * Appends page pageNum through mAdapter.update, using the adapter built by an earlier
     * successful getData, or built here over mList if getData has not succeeded.
     */
    private void getMoreData() {
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("status", "3")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.myDrawOrderListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                // Ended on every successful response whatever its status, and also in onFailure,
                // so the load-more indicator never stays open.
                refreshLayout.finishLoadmore();
                Log.i("getRaffleListOpenM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(dataArray.toString(), MyRaffleShowBean.class);
                            // Covers a load-more that arrives before any getData has succeeded;
                            // the adapter is then built over mList.
                            if (mAdapter == null) {
                                initAdapter();
                            }
                            mAdapter.update(nList);
                        } else {
                            // An empty page means nothing further to load, so the increment from
                            // onLoadmore is undone.
                            pageNum--;
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器忙不过来了，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getRaffleListOpenM", "onFailure");
                refreshLayout.finishLoadmore();
                pageNum--;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads page pageNum and rebuilds the adapter. When data is missing or empty, mList is cleared
     * and the adapter is rebuilt from it.
     */
    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("pageNum", pageNum + "")
                .add("status", "3").build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.myDrawOrderListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {

                Log.i("getRaffleListOpen", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            // Replaces rather than appends: pages added by getMoreData are dropped
                            // when the adapter is rebuilt below.
                            mList = JsonUtils.fromJsonArray(dataArray.toString(), MyRaffleShowBean.class);
                        } else {
                            mList = new ArrayList<>();
                        }
                        // Runs on success even with no rows, so an empty reply clears the list on
                        // screen.
                        initAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // No retry and no indicator to stop here; onRefresh already scheduled the refresh
                // animation to end.
                Log.i("getRaffleListOpen", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Creates a new adapter over the current mList, attaches it in place of any previous adapter,
     * and wires its three row callbacks.
     */
    private void initAdapter() {
        mAdapter = new RaffleOpenAdapter(getContext(), mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RaffleOpenAdapter.OpenItemClickListener() {
            @Override
            public void onClick4(View view, int position) {
                // Guards against an empty mList; position indexes mList, the list this adapter was
                // built from.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(getContext(), OpenRaffleShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the draw id as a String, while the order screen
                    // below receives the order id as an int.
                    bundle.putString("id", mList.get(position).getDrawId() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnGetMoneyClickListener(new RaffleOpenAdapter.OpenGetMoneyClickListener() {
            @Override
            public void onClick2(View view, int position) {
                // A second tap before the response arrives overwrites this; each callback restores
                // the row it was started for.
                MY_POS = position;
                toGetMoney();
            }
        });
        mAdapter.setOnGetMoreClickListener(new RaffleOpenAdapter.OpenGetMoreClickListener() {
            @Override
            public void onClick3(View view, int position) {
                Intent intent = new Intent(getContext(), RaffleOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    private void toGetMoney() {
        // Captured now because MY_POS may change before the asynchronous reply arrives.
        final int pos = MY_POS;
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("orderId", mList.get(MY_POS).getId() + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.applyDrawMoneyPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getRaffleMoney", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Reset so showDialogEvent, which reads MY_POS, shows the amount for this
                        // request's row.
                        MY_POS = pos;
                        mAdapter.updateItem(MY_POS, true);
                        showDialogEvent();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getRaffleMoney", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Opens a dialog showing the pay amount of row MY_POS; confirming only closes it.
     */
    private void showDialogEvent() {

        final RaffleDialog dialog = new RaffleDialog(getContext(), R.style.dialog);
        dialog.show();
        // Set after show, so the back key can also dismiss the dialog.
        dialog.setCancelable(true);

        dialog.setPayAmount(mList.get(MY_POS).getPayAmount());

        dialog.setOnConfirmListener(new RaffleDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }
}
