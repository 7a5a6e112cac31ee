/*
 * Shows the user's collected events in a pull-to-refresh list with load-more paging and a long
 * press to cancel a collection. initView reads the user id and token from the "user" preferences
 * and starts getData. getData replaces mList and rebuilds the adapter, getDataMore passes later
 * pages to adapter.update, and delCollect removes an event only after the server confirms. The
 * event list is the data array itself, and on load-more any non-success status is treated as the
 * end of the list.
 */
package com.lorrevel.one.collect;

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
import com.lorrevel.one.adapter.MyEventCollectionAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventNewCollectBean;
import com.lorrevel.one.events.EventsMoreShowActivity_;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_event_collect)
public class EventCollectFragment extends Fragment {

    /**
     * Read in initView from the "user" preferences; empty strings when nothing is stored.
     */
    private String userid, token;
    /**
     * Page of the last successful load. onLoadmore raises it and getDataMore lowers it again when
     * the request fails or on any non-success status.
     */
    private int currentPage = 1;
    @ViewById(R.id.rv_eventCollectFmShow)
    RecyclerView mRecyclerView;
    /**
     * The list callbacks stop early when this is null.
     */
    @ViewById(R.id.refresh_eventCollectFm)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private MyEventCollectionAdapter adapter;
    /**
     * Backing list of the adapter and the source of ids for the click handlers; getData replaces
     * it and delCollect shrinks it.
     */
    private List<EventNewCollectBean> mList = new ArrayList<>();
    /**
     * Last page fetched by getDataMore.
     */
    public List<EventNewCollectBean> nList = new ArrayList<>();

    /**
     * Wires refresh to reload page one and load-more to fetch the next page, then starts the first
     * load; every request below uses the credentials read here.
     */
    @AfterViews
    void initView(){
        SharedPreferences preferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before getDataMore reads it for pageNum; e.g. from 1 the request posts
                // pageNum=2, and a failure or non-success reply sets it back to 1.
                currentPage = currentPage + 1;
                getDataMore();
            }
        });
        // Load-more waits for an explicit pull-up.
        refreshLayout.setEnableAutoLoadmore(false);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }

    /**
     * Loads page one without a pageNum. On success the data array becomes mList and a new adapter
     * is built. localFail and dataStateFail clear the list and show a message, while other
     * statuses only show a message.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userFavoActivityListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventFocusList","onFailure");
                // Dismissed before the null check so the loading indicator ends even when the view
                // is gone.
                LoadingUtils.dismissLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String body) {
                LoadingUtils.dismissLoading();
                Log.i("getNewEventFocusList",body);
                // Once refreshLayout is null the response is dropped without parsing.
                if (refreshLayout == null) {
                    return;
                }
                // Ends the pull-to-refresh indicator.
                refreshLayout.finishRefresh();
                try {
                    JSONObject object = new JSONObject(body);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // data is read directly as an array, and an empty array gives an empty
                        // mList and an adapter with no rows.
                        JSONArray data = object.optJSONArray("data");
                        String listStr = data.toString();
                        // mList now refers to a new list, so initAdapter has to run for the
                        // adapter to show it.
                        mList = JsonUtils.fromJsonArray(listStr, EventNewCollectBean.class);
                        initAdapter();
                    } else {
                        Toast toast;
                        if (object.optInt("status") == MyApplication.localFail) {
                            mList.clear();
                            initAdapter();
                            toast = Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT);
                        } else if (object.optInt("status") == MyApplication.dataStateFail) {
                            mList.clear();
                            initAdapter();
                            toast = Toast.makeText(getContext(), "服务器忙不过来，请稍后再试", Toast.LENGTH_SHORT);
                        } else {
                            // Other statuses leave the list as it was.
                            toast = Toast.makeText(getContext(), "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    // Invalid JSON is only logged; the refresh indicator has already stopped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests the page held in currentPage, which onLoadmore has already raised. A success status
     * always passes the parsed array to the adapter, even when it is empty, and keeps currentPage.
     * Any other status, a network failure or bad JSON lowers it by one so the same page is asked
     * for next time.
     */
    private void getDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum",currentPage+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userFavoActivityListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventFocusList1","onFailure");
                // Undoes onLoadmore's increment.
                currentPage = currentPage - 1;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getNewEventFocusList1",body);
                // A reply dropped here keeps the raised currentPage.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                try {
                    JSONObject object = new JSONObject(body);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray data = object.optJSONArray("data");
                        String listStr = data.toString();
                        nList = JsonUtils.fromJsonArray(listStr, EventNewCollectBean.class);
                        // Builds the adapter over mList if no first page has loaded yet.
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.update(nList);
                    }else {
                        // nothing more to load, stay on the previous page
                        currentPage = currentPage - 1;
                        // Every non-success status shows the same end-of-list text; the server's
                        // msg is not read here.
                        Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Bad JSON also counts as no page loaded.
                    currentPage = currentPage - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Binds a new adapter to the current mList object, while the click handlers read the mList
     * field when clicked, so this must run again whenever mList is replaced to keep the two in
     * step.
     */
    private void initAdapter() {
        adapter = new MyEventCollectionAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyEventCollectionAdapter.EventCollectionClickListener() {
            @Override
            public void onItemClick(int position) {
                // The size check keeps a click from indexing an emptied list.
                if(mList != null && mList.size() > 0){
                    Intent intent = new Intent(getContext(), EventsMoreShowActivity_.class);
                    Bundle bundle = new Bundle();
                    // EventsMoreShowActivity_ receives only the event id, under the key id.
                    int id = mList.get(position).getId();
                    bundle.putInt("id",id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if(mList != null && mList.size() > 0){
                    final int id = mList.get(position).getId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该收藏");
                    // The negative button only closes the dialog.
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id was read at the long press.
                            delCollect(id,position);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * The event id is posted as storeActivityId. The event with that id is removed from mList only
     * on success.
     */
    private void delCollect(final int eventId, final int position) {
        // Sends the same token and userId as the list requests.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeActivityId",eventId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelActivityFavoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged; the event stays in the list and no message is
                // shown.
                Log.i("getNewEventCancelFocus","onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getNewEventCancelFocus",body);
                try {
                    JSONObject object = new JSONObject(body);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // Removes the event with this id and redraws the whole list. No message
                        // is shown on success.
                        for (int i = 0; i < mList.size(); i++) {
                            // Found by id, not by the long-pressed position, so the right event is
                            // removed even if the list changed while the dialog was open; break
                            // stops at the first match.
                            if (mList.get(i).getId() == eventId) {
                                mList.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // Every non-success status shows the server's msg, which optString returns
                        // as an empty string when it is missing.
                        Toast.makeText(getContext(), ""+msg, Toast.LENGTH_SHORT).show();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
