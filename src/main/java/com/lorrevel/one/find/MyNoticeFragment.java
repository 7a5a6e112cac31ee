/*
 * Shows a vertical list of notices fetched from messageQueryPath, with pull-to-refresh and paged
 * load-more. initView reads the stored user id and token, sets up the refresh listeners and a
 * LinearLayoutManager, and then loads page 1 through initData. initData replaces mList and
 * rebuilds the adapter only when the server returns items. initDataMore fetches page i and passes
 * the items to the adapter's update, or builds the adapter if none exists. Tapping an item opens
 * MyNoticeShowActivity with that notice's action URL and title.
 */
package com.lorrevel.one.find;

import android.content.Intent;
import android.content.Context;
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

import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.FindShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FindShowBean;
import com.lorrevel.one.myactivityui.MyNoticeShowActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ToastUtil;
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

/**
 * onCreateView here returns null, so MyNoticeFragment_ inflates R.layout.fragment_my_notice, binds
 * the two views and calls initView.
 */
@EFragment(R.layout.fragment_my_notice)
public class MyNoticeFragment extends Fragment {

    private FindShowAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<FindShowBean> mList = new ArrayList<>();
    private List<FindShowBean> nList = new ArrayList<>();
    private String userId;
    private String token;
    /**
     * Page number that initDataMore sends; a refresh resets it to 1.
     */
    private int i=1;

    @ViewById(R.id.rv_findFragment)
    RecyclerView recyclerView;

    @ViewById(R.id.refresh_findFragment)
    SmartRefreshLayout refreshLayout;

    @AfterViews
    protected void initView() {
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
         userId = sharedPreferences.getString("userid", "");
         token = sharedPreferences.getString("usertoken", "");
        //--------------------刷新------------------
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                i=1;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request. It is stepped back below when the request fails,
                // the answer can't be read or the server gives no further data.
                i++;
                initDataMore();
            }
        });

        //---------------recyclerView----------------
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fetches page 1 each time the view is created; there is no cache step.
        initData();
    }

    //初始化数据
    private void initData() {
        // Always page 1 with size 10; pulling to refresh starts again from here.
        FormBody formBody = new FormBody.Builder()
                .add("page", "1")
                .add("size", "10")
                .build();
        Log.i("myFind",new Gson().toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.messageQueryPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myFind", "onFailure");
                // LoadingUtils.dismiss is called both on failure and on success.
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(final String json) {
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
                Log.i("myFind", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Toast toast;
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data=jsonObject.optJSONObject("data");
                        // The items sit under data.result_list; a missing data object gives null
                        // here instead of throwing.
                        JSONArray jsonArray=data==null?null:data.optJSONArray("result_list");
                        // A missing or empty result_list leaves mList and the adapter as they
                        // were, so a refresh that finds nothing keeps the old items on screen.
                        if(jsonArray!=null&&jsonArray.length()>0){
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(),FindShowBean.class);
                            Log.i("myFindList",new Gson().toJson(mList));
                            initAdapter();
                        }
                    }else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        // Shows the numeric status, not a message from the body.
                        toast = Toast.makeText(getContext(), "" + jsonObject.optInt("status"), Toast.LENGTH_LONG);
                        toast.show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        toast = Toast.makeText(getContext(), "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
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


    //加载更多方法
    private void initDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("page", ""+i)
                .add("size", "10")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.messageQueryPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myFind2", "onFailure");
                // Steps the page back so a retry asks for the same page.
                i--;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(final String json) {
                Log.i("myFind2", json);
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data=jsonObject.optJSONObject("data");
                        // A missing data object and an empty result_list both count as the end: i
                        // is stepped back and a toast says the bottom has been reached.
                        if (data != null) {
                            JSONArray jsonArray = data.optJSONArray("result_list");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                nList = JsonUtils.fromJsonArray(jsonArray.toString(), FindShowBean.class);
                                if (mAdapter == null) {
                                    mList = nList;
                                    initAdapter();
                                } else {
                                    // Only the new page goes to the adapter's update; mList is
                                    // reassigned only when there is no adapter yet.
                                    mAdapter.update(nList);
                                }
                            }else{
                                i--;
                                ToastUtil.showToast(getContext(),"--已经到底了--");
                            }
                        }else{
                            i--;
                            ToastUtil.showToast(getContext(),"--已经到底了--");
                        }
                    }else{
                        i--;
                        ToastUtil.showToast(getContext(),"--没有更多数据了--");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON also steps the page back and shows a
                    // server-error toast.
                    i--;
                    ToastUtil.showToast(getContext(),"服务器异常，请稍候再试");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    //初始化适配器
    private void initAdapter() {
        // A new adapter replaces any earlier one, so pages added by load-more disappear after a
        // refresh that returns items.
        mAdapter = new FindShowAdapter(getContext(),mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new FindShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getContext(),MyNoticeShowActivity.class);
                Bundle bundle = new Bundle();
                // position indexes mList; getContent() supplies the action URL and the title,
                // passed as the extras "url" and "title".
                bundle.putString("url",mList.get(position).getContent().getAction_url());
                bundle.putString("title",mList.get(position).getContent().getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press only shows a short toast.
                Toast.makeText(getContext(),"长按",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

}
