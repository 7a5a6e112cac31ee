/*
 * Shows the user's ticket orders in a tabbed, paged list and lets the user open an order, pay for
 * it, view its e-ticket or delete it. Each tab picks a status code. getData fetches a page for
 * that status and rebuilds the adapter over mList, while getDataMore fetches the next page on a
 * load-more drag and adds it to the existing adapter. The fields status and page are shared state
 * read by both loaders and set by the tab, load-more, refresh and result handlers before each
 * request. Row buttons branch on each order's status, and a successful payment result reloads the
 * first page.
 */
package com.lorrevel.one.scenic.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicOrderShowBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenicOrderActivity extends AppCompatActivity {
    /**
     * Orders behind the list. getData replaces it with each successful first-page result, and
     * every row handler looks orders up here by the position the adapter reports.
     */
    private List<ScenicOrderShowBean> mList = new ArrayList<>();
    private ScenicOrderShowAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private CommonTabLayout mTabLayout;
    private ImageView imgBack;
    private String userId, token;
    /**
     * Status code sent for each tab, by tab index: selecting the tab at index 2 sends "5". The row
     * button handlers test the same codes 1, 2, 5 and 6.
     */
    private String[] attr = {
            "1",
            "2",
            "5",
            "6",
    };
    /**
     * Tab titles, in the same order as attr. newTab builds one tab per entry.
     */
    private String[] mTitles = {
            "未付款",
            "已付款",
            "交易完成",
            "交易关闭"
    };
    /**
     * Status of the selected tab. It starts as the first tab's code so the first load matches the
     * tab shown.
     */
    private String status = "1";
    /**
     * Number of the page last requested. It is 1-based and set back to 1 whenever the list is
     * reloaded from the top.
     */
    private int page = 1;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Row of the last button tap in the list.
     */
    private int MY_POS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_order);
        int color;
        // From API 23 the light status bar flag draws dark icons, so the bar can be white. Older
        // versions keep light icons and get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);

        initView();
    }

    private void initView() {
        // Credentials saved under the "user" preferences. A missing value becomes an empty string
        // and is sent as such in every request.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_scenicOrderAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_scenicOrderAt);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_scenicOrderAt);
        imgBack = (ImageView) findViewById(R.id.back_img_scenicOrderAt);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request. getDataMore undoes it when the load does not
                // succeed, so the same page is asked for next time. Without a list yet (the
                // first page failed), page 1 is asked for.
                page = mAdapter == null ? 1 : page + 1;
                getDataMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page before getData makes a refresh start the list from the top.
                page = 1;
                getData();
            }
        });
        // Pull-to-refresh is turned off, so only load-more at the bottom is enabled. Because auto
        // load-more is off, it must be dragged to trigger.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        // Tabs are set up before the first load, so the initial getData runs with the first tab's
        // status and page 1.
        newTab();
        getData();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posts the current status and page and adds the returned rows to the adapter. Example: on the
     * third tab after one load-more, this posts status=5 and pageNum=2.
     */
    private void getDataMore() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("status", status)
                .add("pageNum", "" + page)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.myTicketOrderListPath();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                // The load-more spinner is stopped on success and failure alike, before the body
                // is parsed.
                refreshLayout.finishLoadmore();
                Log.i("getScenicOrderListM", result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String msg = jo.optString("msg");
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray data = jo.optJSONArray("data");
                        // A successful reply with an empty or missing data array adds nothing and
                        // leaves page at the number just asked for.
                        if (data != null && data.length() > 0) {
                            // An adapter exists only after getData has succeeded once. Otherwise
                            // one is created over the current mList before the new rows are added.
                            if (mAdapter == null) {
                                initAdapter();
                            }
                            mAdapter.update(JsonUtils.fromJsonArray(data.toString(), ScenicOrderShowBean.class));
                        }
                    } else if (jo.optInt("status") == MyApplication.localFail) {
                        // Example: page went from 2 to 3 for this request. A localFail reply sets
                        // it back to 2 and shows the server's msg.
                        page--;
                        Toast.makeText(ScenicOrderActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jo.optInt("status") == MyApplication.dataStateFail) {
                        page--;
                        Toast.makeText(ScenicOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        page--;
                        Toast.makeText(ScenicOrderActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    page--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getScenicOrderListM", "FFFFFF");
                refreshLayout.finishLoadmore();
                page--;
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void newTab() {
        // One tab entity per title, so a position passed to onTabSelect indexes both mTitles and
        // attr.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.setCurrentTab(position);
                // The loading dialog is shown only here. getData dismisses it on success or
                // failure.
                LoadingUtils.show(ScenicOrderActivity.this, "加载中…");
                // Switching tab changes status and restarts at page 1, so the reload replaces the
                // previous tab's rows.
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
     * Posts the current status and page with a page size of 10. On success it replaces the whole
     * list rather than appending to it.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("status", status)
                .add("pageNum", "" + page)
                .add("pageSize", "10")
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.myTicketOrderListPath();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("getScenicOrderList", result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String msg = jo.optString("msg");
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray data = jo.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            // A non-empty array becomes a new mList, while an empty or missing one
                            // empties the current list, so a tab with no orders shows no rows.
                            mList = JsonUtils.fromJsonArray(data.toString(), ScenicOrderShowBean.class);
                        } else {
                            mList.clear();
                        }
                        // A new adapter is built on every successful reply because mList may now
                        // be a different list object.
                        initAdapter();
                    } else if (jo.optInt("status") == MyApplication.localFail) {

                        // On any status other than success, the list and adapter are left as they
                        // were and only a message is shown.
                        Toast.makeText(ScenicOrderActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jo.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ScenicOrderActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getScenicOrderList", "FFFF");
                // A network failure only closes the loading dialog, and the list keeps its old
                // rows.
                LoadingUtils.dismiss();
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initAdapter() {
        // Creates the adapter over mList, attaches it and wires the three row callbacks. Each
        // callback reads its order from mList at the reported position.
        mAdapter = new ScenicOrderShowAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ScenicOrderShowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row opens the detail screen for that order number.
                Intent intent = new Intent(ScenicOrderActivity.this, ScenicOrderInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mList.get(position).getOrderNo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mAdapter.setOnBtnStatusListener(new ScenicOrderShowAdapter.BtnStatusListener() {
            @Override
            public void onBtnClick(View view, int position) {
                // Saves the tapped row for the payment result, which runs later.
                MY_POS = position;
                // Status 1 opens the payment screen under request code 113, which onActivityResult
                // handles. Status 5 or 6 with no comment time only shows a toast, and any other
                // status does nothing.
                if (mList.get(position).getStatus() == 1) {
                    Intent intent = new Intent(ScenicOrderActivity.this, ScenicOrderNoPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 113);
                } else if (mList.get(position).getStatus() == 5 && mList.get(position).getCommentTime() == null) {
                    Toast.makeText(ScenicOrderActivity.this, "评价", Toast.LENGTH_SHORT).show();
                } else if (mList.get(position).getStatus() == 6 && mList.get(position).getCommentTime() == null) {
                    Toast.makeText(ScenicOrderActivity.this, "评价", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mAdapter.setOnBtn2StatusListener(new ScenicOrderShowAdapter.Btn2StatusListener() {
            @Override
            public void onBtn2Click(View view, int position) {
                MY_POS = position;
                // Status 2 opens the e-ticket screen. Status 5 or 6 asks for confirmation before
                // deleting, closing the dialog does nothing, and other statuses are ignored.
                if (mList.get(position).getStatus() == 2) {
                    Intent intent = new Intent(ScenicOrderActivity.this, ScenicETicketActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(MY_POS).getOrderNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mList.get(position).getStatus() == 5 || mList.get(position).getStatus() == 6) {
                    final String orderNo = mList.get(position).getOrderNo();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ScenicOrderActivity.this);
                    builder.setTitle("操作提示");
                    builder.setMessage("是否删除该订单");
                    builder.setNegativeButton("关闭", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order is the one tapped, taken when the dialog is built.
                            deleteOrder(orderNo);
                        }
                    });
                    builder.show();
                }

            }
        });
    }

    /**
     * Deletes one order on the server. On success it removes the row of that order without
     * reloading.
     */
    private void deleteOrder(final String orderNo) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("orderNo", "" + orderNo)
                .build();
        // Sends only the credentials and the order number. The current tab's status plays no part
        // in the delete.
        String url = ApiPaths.apiBaseUrl() + ApiPaths.delTicketOrderPath();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getScenicOrderDel", result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String msg = jo.optString("msg");
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(ScenicOrderActivity.this, "订单已删除", Toast.LENGTH_SHORT).show();
                        // The row is found by order number, not by the tapped position. If the
                        // list changed while the request ran, the matching row is still removed,
                        // or none if it is gone.
                        for (int i = 0; i < mList.size(); i++) {
                            if (orderNo.equals(mList.get(i).getOrderNo())) {
                                mAdapter.deleteItem(i);
                                break;
                            }
                        }
                    } else if (jo.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than success or localFail shows the server-error text
                        // with msg appended.
                        Toast.makeText(ScenicOrderActivity.this, "服务器异常" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure only logs. No message is shown and the row stays.
                Log.i("getScenicOrderDel", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen, request 113, reloads the current tab from page
        // 1. Any other result leaves the list unchanged.
        if (requestCode == 113 && resultCode == RESULT_OK) {
            page = 1;
            getData();
        }
    }
}
