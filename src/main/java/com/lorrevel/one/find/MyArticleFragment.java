/*
 * Shows the article list for the stored user id in a staggered grid, with pull-to-refresh, paged
 * load-more and a local cache. Once the views are bound, initView sets up the refresh listeners.
 * getCache then either shows the list cached under "fy_article" or fetches page 1 through
 * initData. initData replaces mList and the cache and rebuilds the adapter. initDataMore fetches
 * page i and passes the items to the existing adapter, building one if none exists yet.
 * initAdapter adds handlers that open an article by id or send a like through toZanArticle; all
 * these callbacks share i, mList and mAdapter.
 */
package com.lorrevel.one.find;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PushArticleShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PushArticleShowBean;
import com.lorrevel.one.myactivityui.MyArticleShowActivity;
import com.lorrevel.one.utils.CacheUtils2;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView here returns null, so MyArticleFragment_ inflates R.layout.fragment_my_article,
 * fills recyclerView and refreshLayout from it and then calls initView. Instances come from
 * MyArticleFragment_.builder().
 */
@EFragment(R.layout.fragment_my_article)
public class MyArticleFragment extends Fragment{

    private PushArticleShowAdapter mAdapter;//适配器
    private StaggeredGridLayoutManager layoutManager;

    /**
     * The adapter is built on this list, and item clicks index into it. It is reassigned from the
     * cache, by initData, and by initDataMore when there is no adapter yet. readCache can set it
     * to null, which getCache and initAdapter both check.
     */
    private List<PushArticleShowBean> mList = new ArrayList<>();
    /**
     * Holds only the latest page fetched by initDataMore, not the whole list.
     */
    private List<PushArticleShowBean> nList = new ArrayList<>();

    private String userId = "";

    /**
     * Chosen in initAdapter and used only for the layout manager built there.
     */
    private int spanCount;

    /**
     * Page number that initDataMore sends as pageNum; initData never reads it and always asks for
     * page 1.
     */
    private int i = 1;

    @ViewById(R.id.rv_findFragment)
    RecyclerView recyclerView;
    //--------------刷新-------------------
    @ViewById(R.id.refresh_findFragment)
    SmartRefreshLayout refreshLayout;

    /**
     * Called from MyArticleFragment_.onViewChanged each time the view is created, so the listeners
     * are attached again to each new refreshLayout.
     */
    @AfterViews
    void initView() {
        //--------------------刷新------------------
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Example: after two load-mores i is 3; a refresh sets it to 1, so the next
                // load-more sends pageNum=2 again.
                i = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request so initDataMore sends the next page. It is stepped
                // back when the request fails or the server reports no success or no items, so the
                // same page is asked for again next time.
                i++;
                initDataMore();
            }
        });

        refreshLayout.setEnableLoadmore(true);//开启加载更多
        refreshLayout.setEnableAutoLoadmore(true);//提前自动加载更多

        //---------------recyclerView----------------
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs last, after the listeners and the animator are in place, so a network load started
        // from here can finish the refresh layout.
        getCache();
    }

    private void getCache(){
        // Unchecked cast: the object stored under "fy_article" is taken to be the List that
        // initData writes.
        mList = (List<PushArticleShowBean>) CacheUtils2.readCache(getContext(), "fy_article");

        // A non-empty cache is shown without any request and is not updated until the user pulls
        // to refresh. A null or empty cache falls back to a page-1 fetch.
        if(mList != null && mList.size() > 0){
            initAdapter();
        }else{
            initData();
        }
    }

    //初始化数据
    private void initData() {
        // A missing "userid" is sent as an empty string, not left out.
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userId=sharedPreferences.getString("userid","");
        // pageNum is fixed at "1" here rather than taken from i, so a refresh always restarts from
        // the first page of 10.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("pageSize", "10")
                .add("userId",userId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getFindArticleShow", "onFailure");
                // On failure only the spinner stops; mList, the cache and i stay as they were.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(final String json) {
                refreshLayout.finishRefresh();
                Log.i("getFindArticleShow", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Toast toast;
                    // status is read with optInt, so a missing or non-numeric status reads as 0
                    // and is then compared with the same constants.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        // A missing data array becomes an empty list, so initAdapter still runs
                        // and picks one column. Otherwise the array is re-serialised and parsed
                        // into beans; for example, 10 items give mList size 10 and two columns.
                        mList = jsonArray == null ? new ArrayList<PushArticleShowBean>() : JsonUtils.fromJsonArray(jsonArray.toString(),PushArticleShowBean.class);
                        //写入本地
                        CacheUtils2.writeCache(getContext(), "fy_article", (Serializable) mList);
                        // Builds a new adapter and layout manager, so pages appended by load-more
                        // are dropped from the screen.
                        initAdapter();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        // Shows the numeric status itself, not a message from the body.
                        toast = Toast.makeText(getContext(), "" + jsonObject.optInt("status"), Toast.LENGTH_LONG);
                        toast.show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        toast = Toast.makeText(getContext(), "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // A status matching none of the three constants shows nothing; a body that is
                    // not JSON only prints a stack trace.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    //加载更多方法
    private void initDataMore() {
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // The id is read again on every call, so a login change between pages is picked up.
        userId=sharedPreferences.getString("userid","");
        // i has already been incremented by onLoadmore; for example, the first load-more from a
        // fresh list sends pageNum=2 and pageSize=10.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", ""+i)
                .add("pageSize", "10")
                .add("userId",userId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getFindArticleShow2", "onFailure");
                refreshLayout.finishLoadmore();
                // Undoes the increment from onLoadmore so a retry asks for the same page.
                i--;
            }

            @Override
            public void onSuccess(final String json) {
                Log.i("getFindArticleShow2", json);
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // A missing or empty array counts as the end of the list: i is stepped
                            // back and a toast says the bottom has been reached.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                nList = JsonUtils.fromJsonArray(jsonArray.toString(), PushArticleShowBean.class);
                                // New items go to the adapter through update2; mList itself is only
                                // reassigned here when no adapter exists yet.
                                if (mAdapter == null) {
                                    mList = nList;
                                    // nList is non-empty here, so initAdapter picks two columns.
                                    initAdapter();
                                } else {
                                    mAdapter.update2(nList);
                                }
                            }else{
                                i--;
                                ToastUtil.showToast(getContext(),"--已经到底了--");
                            }
                        }
                    }else{
                        // Any status other than dataStateSucc, failures included, is reported as
                        // having no more data, and the same page is requested next time.
                        i--;
                        ToastUtil.showToast(getContext(),"--没有更多数据了--");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    //适配器
    private void initAdapter() {
        // The column count is fixed when the adapter is built: 2 when mList has items, 1 when it
        // is null or empty.
        if (mList != null && mList.size() > 0) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }
        // A new layout manager is made on each rebuild, so the span count matches the list being
        // shown.
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the mList reference itself, and the handlers below read positions from
        // that same field.
        mAdapter = new PushArticleShowAdapter(getContext(), mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PushArticleShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position is used as an index into mList; the item's numeric id is passed to
                // MyArticleShowActivity as the string extra "id".
                if (mList != null && mList.size() > 0) {
                    Intent intent=new Intent(getContext(), MyArticleShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",""+mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mList != null && mList.size() > 0) {

                }
            }
        });

        mAdapter.setOnZanClickListener(new PushArticleShowAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(View view, int position) {
                // Liking needs a login; a logged-out user only sees a toast asking them to log in.
                if(MyApplication.isLoginFlag()){
                    if (mList != null && mList.size() > 0) {
                        // Items whose getFocusFlag() is true get no action. For the others, the
                        // adapter's toZan(position) runs before the request is sent, without
                        // waiting for the server's answer.
                        if(mList.get(position).getFocusFlag()){

                        }else {
                            mAdapter.toZan(position);
                            toZanArticle(mList.get(position).getId());
                        }
                    }
                }else{
                    Toast.makeText(getContext(),"请先登录账号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //点赞
    private void toZanArticle(int articleId){
        // Posts the stored user id, token and the article id to focusArticlePath; the outcome only
        // logs or shows toasts.
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("articleId", "" + articleId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.focusArticlePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToFocusArticle", "onFailure");
            }

            @Override
            public void onSuccess(final String json) {
                Log.i("getToFocusArticle", json);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String msg=jsonObject.optString("msg");
                    Toast toast;
                    // Success shows nothing. localFail shows the body's msg text, dataStateFail a
                    // server-error toast, and any other status an unknown-error toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        toast = Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        toast = Toast.makeText(getContext(), "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                        toast.show();
                    }else{
                        toast=Toast.makeText(getContext(),"未知错误",Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    return;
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
