/*
 * Loads one type of message list for the stored user, shows it in a pull-to-refresh list, and
 * opens a screen chosen by each message's jump type when a row is tapped. The generated subclass
 * TradeNewsFragment_ binds the views and then calls initView, which reads the stored credentials,
 * sets up the list and calls getData. Each successful getData response replaces mList and builds a
 * new adapter through initAdapter. Tapping an unread row first calls getLookMsg, which marks the
 * message read on the server and then redraws that row. The views can be unbound when a response
 * arrives, so the callbacks check refreshLayout for null first.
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
import com.lorrevel.one.adapter.TradeNewsAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyNewsBean;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.myactivityui.ObligationActivity_;
import com.lorrevel.one.myactivityui.account.RemindActivity;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.store.StoreInfoShowActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtils;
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

@EFragment(R.layout.fragment_trade_news)
public class TradeNewsFragment extends Fragment{
    @ViewById(R.id.rv_tradeNewsFmShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_tradeNews)
    TextView tEmpty;
    @ViewById(R.id.refresh_tradeNewsFm)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter and for every click lookup by position; getData swaps in a new
     * list object, and initAdapter rebinds the adapter to it.
     */
    private List<MyNewsBean> mList = new ArrayList<>();
    private TradeNewsAdapter adapter;
    /**
     * Read once in initView and sent with every request, so both must be set before getData or
     * getLookMsg runs; a missing preference becomes an empty string.
     */
    private String userId, token;

    /**
     * Returns null on purpose: TradeNewsFragment_ inflates the layout itself whenever this returns
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Runs from TradeNewsFragment_.onViewChanged once the views are bound, so mRecyclerView,
     * tEmpty and refreshLayout are set here; it also starts the first load.
     */
    @AfterViews
    protected void initView() {
        SharedPreferences sp = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Pull-to-refresh reloads the whole list. The spinner is stopped in getData's onSuccess
        // and onFailure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        // A vertical, non-reversed layout manager is set before any adapter exists, so the first
        // adapter from getData can draw straight away.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        getData();
    }

    /**
     * Each call builds a new adapter over the current mList, replacing the old one along with its
     * click listener, so a reload never shows rows from a stale list.
     */
    private void initAdapter(){
        adapter = new TradeNewsAdapter(R.layout.item_trade_news_show, mList);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // jumpType picks the destination screen. jumpValue is carried as text and parsed
                // to int for the store, product and event targets, so a non-numeric value opens
                // nothing there.
                int jumpType = mList.get(position).getJumpType();
                String jumpValue = mList.get(position).getJumpValue()+"";

                // The read request goes out before the destination is chosen, so it is sent even
                // when the tap then opens nothing (type 12 or a non-numeric value).
                if (mList.get(position).getIsRead()!=1){
                    getLookMsg(position);
                }

                Intent intent;
                if (jumpType == 73){
                    //商家信息
                    intent = new Intent(getContext(), StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    try {
                        // Parses getJumpValue() again rather than the string jumpValue; both give
                        // the same text, and a failed parse leaves the tap with no screen opened.
                        bundle.putInt("storeId",Integer.parseInt(mList.get(position).getJumpValue()+""));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(bundle);
                }else if (jumpType == 71) {
                    //主页链接
                    intent = new Intent(getContext(), StoreInfoShowActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("urlAdv", jumpValue);
                    intent.putExtras(bundle);
                } else if (jumpType == 74) {
                    //商品详情
                    intent = new Intent(getContext(), ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putInt("id", Integer.parseInt(jumpValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(bundle);
                }else if (jumpType == 75) {
                    //活动详情
                    intent = new Intent(getContext(), EventsMoreShowActivity_.class);
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putInt("id", Integer.parseInt(jumpValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent.putExtras(bundle);
                } else if (jumpType==11){
                    intent = new Intent(getContext(), ObligationActivity_.class);
                    // This is the only branch that adds FLAG_ACTIVITY_NEW_TASK; the other
                    // destinations start with the default flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (jumpType ==12){
                    //不跳转
                    return;
                }else if (jumpType == 13|| jumpType == 41|| jumpType == 72){
                    // These three types and the final else build the same RemindActivity intent,
                    // passing the message title and body for display.
                    intent = new Intent(getContext(), RemindActivity.class);
                    intent.putExtra("title",mList.get(position).getTitle());
                    intent.putExtra("summary",mList.get(position).getBody());
                }else {
                    intent = new Intent(getContext(), RemindActivity.class);
                    intent.putExtra("title",mList.get(position).getTitle());
                    intent.putExtra("summary",mList.get(position).getBody());
                }
                // Reached only with an intent set, because every branch either assigns one or
                // returns first.
                startActivity(intent);
            }
        });
    }

    //标记消息已读
    private void getLookMsg(final int postion){
        // The item captured at click time is looked up again when the response arrives, to update
        // its current row.
        final MyNewsBean cBean = mList.get(postion);
        // The server identifies the message by getAdminMessageId, not by its position in the list.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("messageId", cBean.getAdminMessageId()+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.pushUpdateReadStatePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getLookedMsg", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getLookedMsg", json);
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    int status = jsonObj.optInt("status");
                    // Only a success status flips the local item to read. The item is then handed
                    // back to the adapter at its current position so the row redraws.
                    if (status == MyApplication.dataStateSucc) {
                        cBean.setIsRead(1);
                        int index = mList.indexOf(cBean);
                        // indexOf returns -1 when the item is no longer in mList, for example
                        // after a reload swapped the list; in that case only the captured bean
                        // changes and no row is redrawn.
                        if (index >= 0) {
                            adapter.setData(index, cBean);
                        }
                        // Posts a FirstEvent to the default EventBus so subscribers outside this
                        // fragment learn that a message was read.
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
     * Always fetches the whole list with no paging, so a pull-to-refresh and the first load send
     * the same request.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("messageType", "10")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.pushUserMessagePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myNewsShow10", "onFailure");
                // refreshLayout is null once TradeNewsFragment_.onDestroyView has run, so a late
                // response must not touch it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String json) {
                Log.i("myNewsShow10", json);
                // A null refreshLayout means the view is gone, so the whole success path is
                // skipped, including the list and label updates.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();

                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String msg = jsonObj.optString("msg");
                    int status = jsonObj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObj.optJSONArray("data");
                        // An empty array shows the empty label and clears the previous list.
                        if (array != null && array.length()>0) {
                            // Replaces the list object instead of filling the old one, which is
                            // why initAdapter must run right after.
                            mList = JsonUtils.fromJsonArray(array.toString(), MyNewsBean.class);
                            initAdapter();
                            tEmpty.setVisibility(View.GONE);
                        }else {
                            mList = new ArrayList<>();
                            initAdapter();
                            tEmpty.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // On a non-success status the current rows stay, but the empty label is
                        // shown over them and the server's msg appears in a toast.
                        tEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), ""+msg,Toast.LENGTH_SHORT).show();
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

}
