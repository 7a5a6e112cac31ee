/*
 * Lists the user's performance ticket orders in four tabs, each mapped to a server status code,
 * with paging and per-order actions. AndroidAnnotations sets the layout and injects the views,
 * then calls initView, which wires load-more, builds the tabs and loads page 1. getData replaces
 * the list and rebuilds the adapter, while getDataMore hands a further page to the existing
 * adapter. status and page are shared by both loaders and are changed by tab switches, load-more
 * and reloads. Rows open the order detail or ticket screens or offer deletion, and detail results
 * and a 2059 event trigger a fresh page-1 load.
 */
package com.lorrevel.one.performance.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PerformanceOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.PerformanceOrderBean;
import com.lorrevel.one.bean.TabEntity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_performance_order)
public class PerformanceOrderActivity extends AppCompatActivity {
    /**
     * Read from the "user" preferences in initView and sent with every list and delete request;
     * empty when nothing is stored.
     */
    private String userId, token;
    @ViewById(R.id.tab_performanceOrderAt)
    CommonTabLayout mTabLayout;
    @ViewById(R.id.rv_performanceOrderAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_performanceOrderAt)
    SmartRefreshLayout refreshLayout;
    /**
     * mList is the list the first page is parsed into and the one that row clicks and deletions
     * index into; nList holds only the latest load-more page.
     */
    private List<PerformanceOrderBean> mList = new ArrayList<>();
    private List<PerformanceOrderBean> nList = new ArrayList<>();
    private PerformanceOrderShowAdapter mAdapter;
    /**
     * attr and mTitles are parallel by index: tab 2, titled 交易完成, sends status "5". Their lengths
     * must stay equal, since onTabSelect indexes attr with the tab position.
     */
    private String[] attr = {"1", "2", "5", "6"};
    private String[] mTitles = {"未付款", "已付款", "交易完成", "交易关闭"};
    /**
     * Status of the selected tab, starting at "1" to match tab 0; both loaders send it, so
     * load-more always pages within the current tab.
     */
    private String status = "1";
    /**
     * One-based page number sent as pageNum; reset to 1 by every full reload.
     */
    private int page = 1;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Set when a row's button is tapped, so it always refers to the last tapped row. The delete
     * dialog and its callback go by the tapped order's number instead.
     */
    private int MY_POS = 0;//点击的是第n个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // The isRegistered check avoids EventBus's error for registering the same subscriber
        // twice; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @AfterViews
    protected void initView() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. The error branches in getDataMore step
                // it back so the next load-more asks for the same page again. Without a list yet
                // (the first page failed), page 1 is asked for.
                page = mAdapter == null ? 1 : page + 1;
                getDataMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // Pull-to-refresh is switched off, so a pull does not reach the refresh listener above;
        // paging is by manual load-more only, with no automatic trigger at the end of the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);

        // Tabs are built before the first load; the initial getData uses the default status "1"
        // and page 1 without the loading overlay that tab switches show.
        newTab();
        getData();
    }

    /**
     * 获取加载更多
     */
    private void getDataMore() {
        // Same request as getData but for the current page, which the load-more listener has
        // already advanced; no pageSize is added here.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("status", status)
                .add("pageNum", page + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformMyOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicOrderListM", "FFFFFF");
                // finishLoadmore ends the footer animation whether or not the page arrived.
                refreshLayout.finishLoadmore();
                page = page - 1;
            }

            @Override
            public void onSuccess(String str) {
                refreshLayout.finishLoadmore();
                Log.i("getScenicOrderListM", str);

                try {
                    JSONObject json = new JSONObject(str);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = json.optJSONObject("data");
                        JSONArray array = object.optJSONArray("result_list");
                        // An empty or missing result_list clears nList, so update receives an
                        // empty list.
                        if (array != null && array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), PerformanceOrderBean.class);
                        } else {
                            nList.clear();
                        }
                        // If no page-1 load has succeeded yet, no adapter exists, so one is
                        // created over mList before the page is handed to it.
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.update(nList);

                    } else if (json.optInt("status") == MyApplication.localFail) {
                        page = page - 1;
                        Toast.makeText(PerformanceOrderActivity.this, msg + "", Toast.LENGTH_SHORT)
                                .show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {
                        page = page - 1;
                        Toast.makeText(PerformanceOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        page = page - 1;
                        Toast.makeText(PerformanceOrderActivity.this, "未知错误", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    page = page - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 设置多个TAB
     */
    private void newTab() {
        // One TabEntity per title, in mTitles order, so tab positions line up with attr.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs shows the overlay, selects that tab's status and restarts at page
                // 1; getData then replaces the whole list.
                mTabLayout.setCurrentTab(position);
                LoadingUtils.showLoading(PerformanceOrderActivity.this, "加载中…");
                status = attr[position];
                page = 1;
                getData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 获取表演订单列表
     */
    private void getData() {
        // Loads one page of ten orders for the current status and page.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("status", status)
                .add("pageNum", page + "")
                .add("pageSize", "10")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformMyOrderListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceOrderList", "FFFF");
                LoadingUtils.hideLoading();
            }

            @Override
            public void onSuccess(String str) {
                LoadingUtils.hideLoading();
                Log.i("getPerformanceOrderList", str);

                try {
                    JSONObject json = new JSONObject(str);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = json.optJSONObject("data");
                        JSONArray array = object.optJSONArray("result_list");
                        if (array != null && array.length() > 0) {
                            // The parsed page replaces mList rather than being appended, and
                            // initAdapter then builds a new adapter over it, so the previous rows
                            // and the old adapter's listeners are dropped.
                            mList = JsonUtils.fromJsonArray(array.toString(), PerformanceOrderBean.class);
                        } else {
                            mList.clear();
                        }
                        initAdapter();

                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceOrderActivity.this, msg + "", Toast.LENGTH_SHORT)
                                .show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformanceOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(PerformanceOrderActivity.this, "未知错误", Toast.LENGTH_SHORT)
                                .show();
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
     * 绑定适配器
     */
    private void initAdapter() {
        // Each call makes a fresh adapter over the current mList and registers both listeners
        // again, so the callbacks always read positions from that list.
        mAdapter = new PerformanceOrderShowAdapter(PerformanceOrderActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PerformanceOrderShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PerformanceOrderActivity.this, PerformanceOrderInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mList.get(position).getOrderNo());
                intent.putExtras(bundle);
                // Request code 121 is the only one onActivityResult reloads on, so returning
                // RESULT_OK from the detail screen refreshes the list.
                startActivityForResult(intent, 121);
            }
        });
        mAdapter.setOnBtnStatusListener(new PerformanceOrderShowAdapter.OnBtnStatusListener() {
            @Override
            public void onBtnStatus(View view, int position) {
                // The button action depends on the row's status: 1 opens the order detail with
                // request code 113, 2 opens the ticket screen, and 5 or 6 asks to delete; any
                // other status does nothing. A row has one status, so at most one branch runs.
                MY_POS = position;
                //未付款
                if (mList.get(position).getStatus() == 1) {
                    Intent intent = new Intent(PerformanceOrderActivity.this, PerformanceOrderInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo());
                    intent.putExtras(bundle);
                    // Code 113 is not handled in onActivityResult, so the list is not reloaded
                    // when this detail screen closes.
                    startActivityForResult(intent, 113);
                }
                //已付款
                if (mList.get(position).getStatus() == 2) {
                    Intent intent = new Intent(PerformanceOrderActivity.this, PerformanceTicketActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(MY_POS).getOrderNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                //交易完成、交易关闭
                if (mList.get(position).getStatus() == 5 || mList.get(position).getStatus() == 6) {
                    //弹出框
                    final String orderNo = mList.get(position).getOrderNo();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PerformanceOrderActivity.this);
                    alertDialog.setTitle("操作提示");
                    alertDialog.setMessage("是否删除该订单");
                    // The negative button has no listener and only dismisses the dialog; nothing
                    // is sent unless the positive button is tapped.
                    alertDialog.setNegativeButton("关闭", null);
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //确认

                            deleteOrder(orderNo);
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * 删除
     */
    private void deleteOrder(final String orderNo) {
        // Posts only the order number with the credentials; failures are logged and leave the list
        // unchanged.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("orderNo", orderNo + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformDelTicketOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceOrderDel", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getPerformanceOrderDel", str);
                try {
                    JSONObject json = new JSONObject(str);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(PerformanceOrderActivity.this, "订单已删除", Toast.LENGTH_SHORT).show();
                        // Removes only the local row of this order. The list is not reloaded.
                        for (int i = 0; i < mList.size(); i++) {
                            if (orderNo.equals(mList.get(i).getOrderNo())) {
                                mAdapter.deleteItem(i);
                                break;
                            }
                        }
                    } else if (json.optInt("status") == MyApplication.localFail) {
                        // localFail shows the server msg; every other non-success status shows the
                        // server-error text with msg appended.
                        Toast.makeText(PerformanceOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceOrderActivity.this, "服务器异常" + msg, Toast.LENGTH_SHORT)
                                .show();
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
     * Bound by AndroidAnnotations to the back image; the switch has only that one id, so other
     * views never reach here.
     */
    @Click({R.id.back_img_performanceOrderAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_performanceOrderAt:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新
        if (requestCode == 121 && resultCode == RESULT_OK) {
            page = 1;
            getData();
        }
    }

    /**
     * 事件接收
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Event code 2059 reloads page 1 of the current tab; every other FirstEvent value is
        // ignored here.
        if (event.getMsg() == 2059) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate so no events reach the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
