/*
 * Shows the signed-in user's messages of type "40" in a RecyclerView with pull-to-refresh, and
 * handles a tap by marking the message read and opening a screen chosen by its jump type. initView
 * reads userid and usertoken from the "user" SharedPreferences, installs the refresh listener and
 * calls getData. A non-empty fetch replaces mList and builds a new adapter through initAdapter,
 * while an empty one reuses the current adapter. getLookMsg remembers the tapped bean, not just
 * its position, so its reply can locate the item in whatever list is current. Callbacks test
 * tEmpty because ScanNewsFragment_ nulls the views on destroy.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyNewsAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyNewsBean;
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
 * 扫码消息
 * 40类别
 */
@EFragment(R.layout.fragment_scan_news)
public class ScanNewsFragment extends Fragment {

    /**
     * Bound by ScanNewsFragment_.onViewChanged before initView runs and set to null in its
     * onDestroyView.
     */
    @ViewById(R.id.rv_scanNewsFmShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_scanNews)
    TextView tEmpty;
    @ViewById(R.id.refresh_scanNewsFm)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the items from the latest non-empty fetch, or an empty list after an empty one; clicks
     * and getLookMsg index into it by position.
     */
    private List<MyNewsBean> mList = new ArrayList<>();
    private MyNewsAdapter adapter;

    /**
     * Read each time initView runs; a missing preference yields an empty string, which is still
     * sent.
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
                getData();
                // The indicator is told to finish after a 400 ms delay as soon as the request is
                // sent, instead of from getData's callbacks, so it stops whether or not the reply
                // has arrived.
                refreshlayout.finishRefresh(400);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        getData();
    }

    private void initAdapter() {
        // Creates a MyNewsAdapter with row layout item_mynews_show over the current mList,
        // replacing any earlier adapter. getData only calls this for a non-empty result.
        adapter = new MyNewsAdapter(R.layout.item_mynews_show, mList);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int jumpType = mList.get(position).getJumpType();
                // jumpType picks the destination and jumpValue, turned into a string by
                // concatenation, supplies the id; for example jumpType 75 with jumpValue 8 starts
                // EventsMoreShowActivity_ with the int extra "id" = 8.
                String jsonValue = "" + mList.get(position).getJumpValue();
                // The read request is fired before navigating and is not awaited. The reply
                // looks the message up again in the current list.
                if (mList.get(position).getIsRead() != 1) {
                    getLookMsg(position);//标为已读
                }
                Intent intent;
                if (jumpType == 73) {//店铺
                    intent = new Intent(getContext(), StoreWebActivity.class);
                    Bundle data = new Bundle();
                    try {
                        // A jumpValue that is not an integer string makes parseInt throw, and the
                        // click ends without navigating; the read request has already gone out.
                        data.putInt("storeId", Integer.parseInt("" + mList.get(position).getJumpValue()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(data);
                    startActivity(intent);
                } else if (jumpType == 71) {//不跳转
                } else if (jumpType == 74) {//商品详情
                    intent = new Intent(getContext(), ProductShowMoreActivity_.class);
                    Bundle data = new Bundle();
                    try {
                        data.putInt("id", Integer.parseInt(jsonValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(data);
                    startActivity(intent);
                } else if (jumpType == 75) {//活动详情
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
        // Keeps the bean itself so the reply can find it again with indexOf in whatever mList
        // holds then. If a refresh has replaced the list and the new list has no element equal to
        // it, no row is updated.
        final MyNewsBean target = mList.get(position);
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("messageId", mList.get(position).getAdminMessageId() + "")
                .build();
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
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        int index = mList.indexOf(target);
                        if (index >= 0) {
                            target.setIsRead(1);
                            // setIsRead(1) changes the bean itself, and setData puts it back at
                            // the index it now has in the adapter.
                            adapter.setData(index, target);
                        }
                        // Posted only for a success status, whether or not the bean was still
                        // found in the list.
                        EventBus.getDefault().post(new FirstEvent(369));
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
     * 获取40数据
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("messageType", "40")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.pushUserMessagePath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                // Only logs; the refresh indicator is finished by the delayed call in onRefresh.
                Log.i("myNewsShow40", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("myNewsShow40", response);
                // tEmpty is null once the view is destroyed, and the reply is then ignored, so no
                // view is touched.
                if (tEmpty == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {//成功显示数据，其他情况显示空视图
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // Replaces mList with a new list parsed from the data array;
                            // initAdapter then attaches an adapter over that new list.
                            mList = JsonUtils.fromJsonArray(array.toString(), MyNewsBean.class);
                            initAdapter();
                            tEmpty.setVisibility(View.GONE);
                        } else {
                            // An empty array clears mList and the current adapter and makes the
                            // empty view visible.
                            mList = new ArrayList<>();
                            // adapter is still null if no non-empty fetch has happened yet; in
                            // that case only the empty view is shown.
                            if (adapter != null) {
                                adapter.setNewData(mList);
                            }
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status shows the empty view and toasts the server's msg,
                        // but leaves mList and the adapter as they were.
                        tEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and leaves the screen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to Fragment's default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null so that ScanNewsFragment_.onCreateView inflates fragment_scan_news itself.
        return null;
    }
}
