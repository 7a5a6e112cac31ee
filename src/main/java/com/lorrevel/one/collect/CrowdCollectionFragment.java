/*
 * Shows the signed-in user's collected crowdfunding projects in a pull-to-refresh list, loading
 * page one on refresh and later pages on load-more, and lets a long press cancel a collection.
 * initView reads the user id and token from the "user" preferences, and every request sends them.
 * getData replaces mList and rebuilds the adapter, getDataMore hands each further page to the
 * adapter's update, and delCollect removes an item from mList only after the server confirms.
 * currentPage is shared by the load-more listener and getDataMore, which lowers it again when a
 * page does not arrive. Each reply is parsed as JSON whose status is compared with constants in
 * MyApplication.
 */
package com.lorrevel.one.collect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdCollectionAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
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

@EFragment(R.layout.fragment_crowd_collection)
public class CrowdCollectionFragment extends Fragment {
    /**
     * Page number of the last page shown, reset to 1 by a refresh. The load-more listener raises
     * it before requesting, and getDataMore's callbacks lower it when that page is not added, so
     * after a failed or empty load the next attempt asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Read in initView from the "user" preferences; both are empty strings when nothing is stored,
     * and they are posted as they are.
     */
    private String userid, token;
    @ViewById(R.id.refresh_crowdCollectFm)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_crowdCollectFmShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.layout_fragment_crowd_collection)
    LinearLayout layoutHome;
    private LinearLayoutManager linearLayoutManager;
    private CrowdCollectionAdapter adapter;
    /**
     * Backing list of the current adapter and the source of item ids for the click handlers;
     * getData replaces or clears it, and delCollect removes from it.
     */
    private List<CrowdHomeBean> mList = new ArrayList<>();
    /**
     * Holds the last page fetched by getDataMore, which passes it to adapter.update.
     */
    public List<CrowdHomeBean> nList = new ArrayList<>();

    /**
     * Runs once the views are bound, and CrowdCollectionFragment_ triggers that on every new view,
     * so each view creation re-reads the credentials and starts a fresh first-page load.
     */
    @AfterViews
    void initView() {
        SharedPreferences pref_user = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = pref_user.getString("userid", "");
        token = pref_user.getString("usertoken", "");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page one and discards how far load-more had got.
                currentPage = 1;
                getData();
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so getDataMore's callbacks can undo it; e.g. from 1 it
                // asks for page 2, and if page 2 comes back empty it drops back to 1.
                currentPage = currentPage + 1;
                getDataMore(currentPage);
            }
        });
        // Load-more runs only when the user pulls up at the bottom, not automatically on reaching
        // the end.
        refreshlayout.setEnableAutoLoadmore(false);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // First load, without waiting for a pull gesture.
        getData();
    }

    /**
     * Fetches the first page, posting no pageNum, unlike getDataMore. A success rebuilds the
     * adapter around the new mList. localFail and dataStateFail empty the list and show a message,
     * and any other status keeps the current list and only shows a message.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingListByCollectionPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdFocusList", "onFailure");
                // The loading indicator is dismissed even when the view is already gone.
                LoadingUtils.dismissLoading();
                // refreshlayout is null once CrowdCollectionFragment_ has destroyed the view, so a
                // late failure leaves the dead layout alone.
                if (refreshlayout != null) {
                    refreshlayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String body) {
                LoadingUtils.dismissLoading();
                // A response that arrives after the view was destroyed is dropped here, before any
                // JSON handling.
                if (refreshlayout == null) {
                    return;
                }
                // Ends the pull-to-refresh indicator.
                refreshlayout.finishRefresh();
                Log.i("getCrowdFocusList", body);
                try {
                    JSONObject object = new JSONObject(body);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        // result_list is nested inside data; a missing or empty array is treated
                        // as an empty collection, not as an error.
                        JSONArray result_list = data.optJSONArray("result_list");
                        if (result_list != null && result_list.length() > 0) {
                            String listStr = result_list.toString();
                            // mList now refers to a new list, so initAdapter has to follow to give
                            // the adapter this list instead of the old one.
                            mList = JsonUtils.fromJsonArray(listStr, CrowdHomeBean.class);
                        }else {
                            mList.clear();
                        }
                        // A new adapter is built on every successful first-page load, replacing
                        // whatever the previous adapter showed.
                        initAdapter();
                    } else {
                        Toast toast;
                        // localFail shows the server's own msg text.
                        if (object.optInt("status") == MyApplication.localFail) {
                            mList.clear();
                            initAdapter();
                            toast = Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT);
                        } else if (object.optInt("status") == MyApplication.dataStateFail){
                            mList.clear();
                            initAdapter();
                            toast = Toast.makeText(getContext(), "服务器忙不过来了", Toast.LENGTH_SHORT);
                        }else {
                            // Unknown statuses leave the list and adapter as they were.
                            toast = Toast.makeText(getContext(), "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the refresh has already ended
                    // and the list is unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the same request as getData plus pageNum. While the view exists, a network failure,
     * bad JSON or any reply without new items lowers currentPage by one so the same page is
     * requested next time. The load-more indicator is ended wherever the layout still exists.
     */
    private void getDataMore(int page) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", page+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingListByCollectionPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdCollectionList2", "onFailure");
                // Undoes the increment from onLoadmore so the failed page is asked for again.
                currentPage = currentPage - 1;
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(String body) {
                Log.i("getCrowdCollectionList2", body);
                // A reply dropped here keeps the raised currentPage.
                if (refreshlayout == null) {
                    return;
                }
                refreshlayout.finishLoadmore();
                try {
                    JSONObject object = new JSONObject(body);
                    String msg = object.optString("msg");
                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");
                        JSONArray result_list = data.optJSONArray("result_list");
                        if(result_list != null && result_list.length()>0){
                            String listStr = result_list.toString();
                            nList = JsonUtils.fromJsonArray(listStr, CrowdHomeBean.class);
                            // A load-more reply can arrive before any first-page success has built
                            // an adapter; the adapter is then built over mList first.
                            if (adapter == null) {
                                initAdapter();
                            }
                            adapter.update(nList);
                        }else {
                            // nothing more to load, stay on the previous page
                            currentPage = currentPage - 1;
                            // layoutHome anchors the Snackbar; it is set here because
                            // refreshlayout was checked and CrowdCollectionFragment_ clears both
                            // together.
                            Snackbar.make(layoutHome, "已全部加载", Snackbar.LENGTH_SHORT).show();
                        }
                    }else if(object.optInt("status") == MyApplication.localFail){
                        currentPage = currentPage - 1;
                        Snackbar.make(layoutHome, msg, Snackbar.LENGTH_SHORT).show();
                    }else if(object.optInt("status") == MyApplication.dataStateFail){
                        currentPage = currentPage - 1;
                        Snackbar.make(layoutHome, "服务器忙不过来了", Snackbar.LENGTH_SHORT).show();
                    }else {
                        currentPage = currentPage - 1;
                        // The status number is added to the message so unexpected codes can be
                        // told apart.
                        Snackbar.make(layoutHome, "未知错误-"+object.optInt("status"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Bad JSON counts as a page that was not loaded.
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
     * The adapter keeps the list object passed here, while the click handlers read the mList field
     * at click time, so both must be rebuilt together whenever mList is replaced.
     */
    private void initAdapter() {
        adapter = new CrowdCollectionAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CrowdCollectionAdapter.CollectionItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check stops a click from indexing an empty list, e.g. after a failed
                // refresh has cleared it.
                if(mList != null && mList.size() > 0){
                    Intent intent = new Intent(getContext(), CrowdProShowActivity_.class);
                    Bundle bundle = new Bundle();
                    // Only the project id is passed to CrowdProShowActivity_, under the key id.
                    int id = mList.get(position).getId();
                    bundle.putInt("id",id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mList != null && mList.size() > 0) {
                    final int id = mList.get(position).getId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该收藏");
                    // The negative button has no listener, so it only closes the dialog.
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
     * The item with crowdfundingId is removed from mList only after the server reports success.
     */
    private void delCollect(final int crowdfundingId, final int position) {
        // The project id is posted as crowdfundingId, with the same token and userId as the list
        // requests.
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("crowdfundingId",crowdfundingId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingCloseCollectionPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged; the item stays listed and the user sees no
                // message.
                Log.i("mycollectiondel","onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("mycollectiondel",body);
                try {
                    JSONObject object = new JSONObject(body);
                    String msg = object.optString("msg");
                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        // Removes the item with this id and redraws the whole list.
                        for (int i = 0; i < mList.size(); i++) {
                            // Matching by id rather than by the pressed position removes the right
                            // item even if the list changed while the dialog was open; break stops
                            // at the first match.
                            if (mList.get(i).getId() == crowdfundingId) {
                                mList.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Snackbar.make(layoutHome,"已取消",Snackbar.LENGTH_SHORT).show();
                    }else if(object.optInt("status") == MyApplication.localFail){
                        Snackbar.make(layoutHome,msg,Snackbar.LENGTH_SHORT).show();
                    }else if(object.optInt("status") == MyApplication.dataStateFail){
                        Snackbar.make(layoutHome,"服务器忙不过来了",Snackbar.LENGTH_SHORT).show();
                    }else {
                        Snackbar.make(layoutHome,"未知错误",Snackbar.LENGTH_SHORT).show();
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
     * Returns no view on purpose: CrowdCollectionFragment_ inflates fragment_crowd_collection
     * whenever this returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

}
