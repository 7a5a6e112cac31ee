/*
 * Shows the signed-in user's messages of type "70" in a RecyclerView with pull-to-refresh, and
 * handles a tap by marking the message read and opening a screen chosen by its jump type. initView
 * runs once the views are bound: it reads userid and usertoken from the "user" SharedPreferences,
 * then calls getData. Each successful fetch replaces mList and builds a fresh adapter through
 * initAdapter, whose click listener calls getLookMsg and starts the target activity. Both requests
 * go through HttpUtil.postAsync, and AppNewsFragment_ nulls the view fields when the view is
 * destroyed, so getData's callbacks test refreshLayout before touching views.
 */
package com.lorrevel.one.news;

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
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AppNewsAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.AppNewsBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.myactivityui.ObligationActivity_;
import com.lorrevel.one.myactivityui.account.RemindActivity;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 * 平台消息
 * 70类别
 */
@EFragment(R.layout.fragment_app_news)
public class AppNewsFragment extends Fragment {

    /**
     * Bound by AppNewsFragment_.onViewChanged before initView runs and set back to null in its
     * onDestroyView, so these are only usable while the view exists.
     */
    @ViewById(R.id.rv_appNewsFmShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_myNews)
    TextView tEmpty;
    @ViewById(R.id.refresh_appNewsFm)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the items from the latest successful fetch; getData swaps in a whole new list rather
     * than adding to it, and item clicks index into it by adapter position.
     */
    private List<AppNewsBean> mList = new ArrayList<>();
    private AppNewsAdapter adapter;

    /**
     * Read again each time initView runs; a missing preference yields an empty string, which is
     * still sent as the form value.
     */
    private String userid, token;

    @AfterViews
    protected void initView() {
        SharedPreferences sp = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is stopped in getData's callbacks, not here.
                getData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // Initial load. No adapter is set until a success response arrives.
        getData();
    }

    /**
     * Creates a new AppNewsAdapter over the current mList and attaches it, discarding any earlier
     * adapter, so it has to run after mList is reassigned; both success branches of getData call
     * it.
     */
    private void initAdapter() {
        adapter = new AppNewsAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AppNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The read request goes out first and navigation does not wait for it. Its reply
                // marks the position in the adapter that was shown when it was sent.
                if (mList.get(position).getIsRead() != 1) {
                    getLookMsg(position);//标为已读
                }
                Intent intent;
                // jumpType picks the destination and jumpValue, turned into a string by
                // concatenation, supplies the id; for example jumpType 74 with jumpValue 52 starts
                // ProductShowMoreActivity_ with the int extra "id" = 52.
                int jumpType = mList.get(position).getJumpType();
                String jsonValue = "" + mList.get(position).getJumpValue();
                if (jumpType == 73) {
                    intent = new Intent(getContext(), StoreWebActivity.class);
                    Bundle data = new Bundle();
                    try {
                        // If jumpValue is not an integer string, parseInt throws and the click
                        // ends here without navigating; the read request above has already gone
                        // out.
                        data.putInt("storeId", Integer.parseInt("" + mList.get(position).getJumpValue()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(data);
                    startActivity(intent);
                } else if (jumpType == 71) {//不跳转
                } else if (jumpType == 74) {
                    intent = new Intent(getContext(), ProductShowMoreActivity_.class);
                    Bundle data = new Bundle();
                    try {
                        data.putInt("id", Integer.parseInt(jsonValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(data);
                    startActivity(intent);
                } else if (jumpType == 75) {
                    intent = new Intent(getContext(), EventsMoreShowActivity_.class);
                    Bundle data = new Bundle();
                    try {
                        data.putInt("id", Integer.parseInt(jsonValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(data);
                    startActivity(intent);
                } else if (jumpType == 11) {//待支付，可跳转
                    intent = new Intent(getContext(), ObligationActivity_.class);
                    // Only this destination gets FLAG_ACTIVITY_NEW_TASK, and no extras are passed
                    // to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (jumpType == 12 || jumpType == 13 || jumpType == 41 || jumpType == 72) {
                    if (jumpType == 12) {//不跳转
                    } else if (jumpType == 13 || jumpType == 41 || jumpType == 72) {
                        intent = new Intent(getContext(), RemindActivity.class);
                        intent.putExtra("title", mList.get(position).getTitle());
                        intent.putExtra("summary", mList.get(position).getBody());
                        startActivity(intent);
                    }
                } else {
                    // Any jump type not matched above shows the message's title and body in
                    // RemindActivity.
                    intent = new Intent(getContext(), RemindActivity.class);
                    intent.putExtra("title", mList.get(position).getTitle());
                    intent.putExtra("summary", mList.get(position).getBody());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 已读
     */
    private void getLookMsg(final int position) {
        // Sends the tapped item's adminMessageId together with the user's credentials to the
        // read-state endpoint.
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("messageId", mList.get(position).getAdminMessageId() + "")
                .build();
        // Captures the adapter current when the request is sent, so the reply updates that
        // instance even if getData has since attached a new one.
        final AppNewsAdapter requestAdapter = adapter;
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.pushUpdateReadStatePath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getLookedMsg", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getLookedMsg", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // FirstEvent(369) is posted for every reply that parses as JSON, whatever its
                    // status; a failed request or an unparsable reply posts nothing.
                    EventBus.getDefault().post(new FirstEvent(369));
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // Passes the position captured at click time and the value 1 to the
                        // adapter captured above.
                        requestAdapter.updateItem(position, 1);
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
     * 获取70数据
     */
    private void getData() {
        // Requests the user's messages with messageType "70". The body is rebuilt on each call
        // from the userid and token read in initView.
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("messageType", "70")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.pushUserMessagePath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("myNewsShow70", "onFailure");
                // refreshLayout is null once the view is destroyed, so the indicator is only
                // stopped while the view still exists.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String response) {
                Log.i("myNewsShow70", response);
                // A null refreshLayout means the view was destroyed before the reply came. The
                // response is dropped so that tEmpty and mRecyclerView, nulled at the same time,
                // are never touched.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {//成功显示数据，其他情况显示空视图
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // Replaces mList with a new list parsed from the data array. The old
                            // adapter still holds the previous list, so initAdapter must follow to
                            // attach one over the new list.
                            mList = JsonUtils.fromJsonArray(array.toString(), AppNewsBean.class);
                            initAdapter();
                            tEmpty.setVisibility(View.GONE);
                        } else {
                            // An empty array clears mList and the list shown and makes the empty
                            // view visible.
                            mList = new ArrayList<>();
                            initAdapter();
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status shows the empty view and toasts the server's msg,
                        // but leaves mList and the adapter as they were.
                        tEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the refresh indicator was already stopped
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns null so that AppNewsFragment_.onCreateView inflates fragment_app_news itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

}
