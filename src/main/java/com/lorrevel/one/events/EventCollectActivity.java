/*
 * Lists the events the signed-in user has collected, using the userid and token stored in the
 * "user" SharedPreferences. initView styles the status bar, sets up the RecyclerView and the
 * refresh listeners, shows a loading dialog and calls getData. getData fetches the list without a
 * page number and builds a new adapter over mList. getDataMore fetches page pageNum, passes it to
 * the adapter's update, and moves pageNum back when the request fails. A long press asks for
 * confirmation, and delCollect then cancels that collection on the server and removes the row from
 * mList.
 */
package com.lorrevel.one.events;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyEventCollectionAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventNewCollectBean;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_event_collect)
public class EventCollectActivity extends AppCompatActivity {
    /**
     * The view fields are assigned by EventCollectActivity_.onViewChanged and are null before
     * initView runs.
     */
    @ViewById(R.id.rv_eventCollectActivityShow)
    RecyclerView mRecyclerView;

    @ViewById(R.id.layout_empty_eventCollectAt_show)
    View viewEmpty;

    @ViewById(R.id.refresh_eventCollectActivity)
    SmartRefreshLayout refreshlayout;


    /**
     * Read in initView; an empty string if the preference is missing, and it is still sent as is.
     */
    private String userid;
    private String token;

    private MyEventCollectionAdapter adapter;
    /**
     * Page number of the last load-more request. It is raised before the request and lowered again
     * when the request fails or returns a non-success status. Example: at 2, a failed load-more
     * goes to 3 and back to 2.
     */
    private int pageNum = 1;
    /**
     * Backs the adapter. The click and long-click listeners look up positions in it, and
     * delCollect removes rows from it.
     */
    private List<EventNewCollectBean> mList = new ArrayList<>();
    /**
     * The last page parsed by getDataMore before it is passed to the adapter.
     */
    public List<EventNewCollectBean> nList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    /**
     * Only delegates to the superclass; all setup waits until the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @AfterViews
    protected void initView() {
        // The bar is gray by default. On API 23 and later the icons turn dark and the bar turns
        // white. StatusBarUtil applies the chosen color on every API level, so on API 21 the bar
        // is colorGrayD.
        int statusColor = R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果 API level 是大于等于 23(Android 6.0) 时
            // 将状态栏文字颜色改为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColor = R.color.colorWhite;
        }
        StatusBarUtil.setColor(EventCollectActivity.this, ContextCompat.getColor(EventCollectActivity.this, statusColor), 0);
        // Both values come from the "user" preferences file; a missing key gives "".
        SharedPreferences sharedPreferences1 = getSharedPreferences("user", MODE_PRIVATE);
        userid = sharedPreferences1.getString("userid", "");
        token = sharedPreferences1.getString("usertoken", "");

        // getData sends no pageNum, so resetting the field after the call does not change this
        // request; it only makes the next load-more ask for page 2. The indicator closes on the
        // 400 ms timer, not when the response arrives.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                pageNum = 1;
                refreshLayout.finishRefresh(400);
            }
        });
        // pageNum is raised before the request; getDataMore gets the new value as p.
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                getDataMore(pageNum);
                refreshLayout.finishLoadmore(500);
            }
        });

        //使用RecyclerView
        linearLayoutManager = new LinearLayoutManager(EventCollectActivity.this, LinearLayoutManager.VERTICAL, false);
        // The list is vertical, with a divider between rows.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(EventCollectActivity.this, DividerItemDecoration.VERTICAL));

        // The loading dialog is shown only for the first load. Both onSuccess and onFailure of
        // getData dismiss it.
        LoadingUtils.show(EventCollectActivity.this, "加载中…");
        getData();
    }

    /**
     * 获取收藏的活动列表
     */
    private void getData() {
        // The form carries only token and userId, with no page number.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userFavoActivityListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before parsing, so it closes even if the response cannot
                // be parsed.
                LoadingUtils.dismiss();
                Log.i("getNewEventFocusList", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" when "msg" is missing. The localFail branch shows this
                    // text.
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        // With rows, the empty view is hidden, the parsed list replaces mList, and
                        // a new adapter is built.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            viewEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventNewCollectBean.class);
                            //设置适配器
                            initAdapter();
                        } else {
                            // The adapter is rebuilt over the cleared list, so no old rows remain.
                            mList.clear();
                            initAdapter();
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        // For localFail the list is emptied and rebuilt as for an empty result,
                        // and the server's msg is shown; with no msg the toast is empty.
                        mList.clear();
                        initAdapter();
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(EventCollectActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        // For dataStateFail the list is cleared in the same way and a fixed
                        // server-error toast is shown.
                        mList.clear();
                        initAdapter();
                        viewEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(EventCollectActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status leaves mList and the adapter unchanged and shows only a
                        // toast.
                        Toast.makeText(EventCollectActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error is only printed; the dialog has already been dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure closes the dialog and leaves the list unchanged.
                Log.i("getNewEventFocusList", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * p is always the current pageNum, passed in from the load-more listener.
     */
    private void getDataMore(int p) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", p + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userFavoActivityListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                Log.i("getNewEventFocusList1", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        // The page is parsed into nList. If no adapter exists yet, one is built
                        // over mList, so update always has a target.
                        nList = JsonUtils.fromJsonArray(jsonArray.toString(), EventNewCollectBean.class);
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.update(nList);
                    } else {
                        // A non-success status undoes the increment so the same page is requested
                        // next time, and shows an end-of-list toast.
                        pageNum = pageNum - 1;
                        Toast.makeText(EventCollectActivity.this, "-已经到底了-", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error is only printed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                Log.i("getNewEventFocusList1", "onFailure");
                // A network failure undoes the increment without telling the user.
                pageNum = pageNum - 1;
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Builds a new adapter over mList and attaches fresh click handlers each time it is called.
     */
    private void initAdapter() {

        adapter = new MyEventCollectionAdapter(EventCollectActivity.this, mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyEventCollectionAdapter.EventCollectionClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(EventCollectActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle = new Bundle();
                // The tapped event's id is looked up in mList at the adapter position and passed
                // as "id" to the detail screen.
                bundle.putInt("id", mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {
                // The long press asks for confirmation first; the negative button has no listener,
                // so it only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(EventCollectActivity.this);
                builder.setTitle("操作提示");
                builder.setMessage("是否取消该收藏");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The id is read when the user confirms, from mList at the position that
                        // was long-pressed.
                        int id1 = mList.get(position).getId();
                        delCollect(id1, position);
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Cancels one collection on the server. On success the row at position is removed from mList
     * and the adapter redraws. The position must still point to the same row when the response
     * arrives.
     */
    private void delCollect(int id, int position) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("activityId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.cancelActivityFavoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                Log.i("getNewEventCancelFocus", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // position is an int, so List.remove(int) removes by index, not by object.
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server's msg is shown and the row stays in the list.
                        Toast.makeText(EventCollectActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure is only logged, and the row stays.
                Log.i("getNewEventCancelFocus", "onFailure");

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * EventCollectActivity_ attaches this method to the back image; only that id closes the
     * screen.
     */
    @org.androidannotations.annotations.Click(R.id.back_img_eventCollectActivity)
    public void onClick(View v) {
        if (v.getId() == R.id.back_img_eventCollectActivity) {
            finish();
        }
    }
}
