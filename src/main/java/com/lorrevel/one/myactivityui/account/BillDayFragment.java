/*
 * Shows the user's daily bill entries as a paged list with pull-to-refresh and load-more. initView
 * runs once BillDayFragment_ has bound the views; it reads the user id and token from preferences,
 * calls getData for page 1 and registers both listeners. getData replaces mList and builds a new
 * adapter, while loadMore asks for pageNum and appends to that adapter. Load-more increments
 * pageNum before the request, and each failing branch of loadMore's callback decrements it, so it
 * stays at the last page that loaded. An empty page 1 or an error status shows tEmpty.
 */
package com.lorrevel.one.myactivityui.account;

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
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.BillDayAndMonthAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BillDayListBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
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

@EFragment(value = R.layout.fragment_bill_day)
public class BillDayFragment extends Fragment {

    @ViewById(R.id.rv_billDayFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_billDayFm)
    TextView tEmpty;
    @ViewById(R.id.refresh_billDayAt)
    SmartRefreshLayout refreshLayout;
    private String userid;
    private String token;
    private BillDayAndMonthAdapter adapter;
    /**
     * Holds the last page shown. It is 1 after the first load or a refresh.
     */
    private int pageNum=1;
    private List<BillDayListBean> mList=new ArrayList<>();
    /**
     * Holds only the page most recently fetched by loadMore. It is replaced on each fetch, not
     * accumulated.
     */
    private List<BillDayListBean> nList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning null lets BillDayFragment_.onCreateView inflate the layout itself.
        return null;
    }

    @AfterViews
    void initView() {
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
        userid=sharedPreferences.getString("userid","");
        token=sharedPreferences.getString("usertoken","");
        getData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next load-more ask for page 2 again.
                pageNum=1;
                getData();
                // The header is closed after a fixed 400 ms, whether or not getData's reply has
                // arrived. Load-more does the same with 800 ms.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request, for example from 1 to 2. If page 2 fails or
                // comes back empty, the callback puts it back to 1.
                pageNum=pageNum+1;
                loadMore();
                refreshLayout.finishLoadmore(800);

            }
        });
    }

    /**
     * Appends the page in pageNum to the adapter that getData created, or loads page 1 again
     * when there is none yet.
     */
    private void loadMore() {

        FormBody formBody=new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum",""+pageNum)
                .build();
        String billDayListApi= ApiPaths.apiBaseUrl()+ApiPaths.billDayListPath();
        HttpUtils.postAsync(billDayListApi, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBillDayListMore","onFailure");
                pageNum=pageNum-1;
                // The decrement happens before this check, so pageNum is restored even when the
                // fragment is detached and getContext is null.
                if (getContext()==null) return;
                Toast.makeText(getContext(), "获取数据失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBillDayListMore",result);
                // tEmpty is nulled in BillDayFragment_.onDestroyView, so this returns once the
                // view is gone. In that case pageNum keeps its increment.
                if (tEmpty==null || getContext()==null) return;
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String msg= jsonObject.optString("msg");
                    if (jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        // An empty array means there are no more pages. The toast says so and
                        // pageNum returns to the last page, so the next pull asks for the same
                        // page again.
                        if (jsonArray.length()>0){
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(),BillDayListBean.class);
                            if (adapter==null){
                                // No first page is shown yet, so page 1 is loaded instead.
                                pageNum=1;
                                getData();
                            }else {
                                // The page is appended to the adapter that getData created, after
                                // the rows already shown.
                                adapter.addData(nList);
                            }

                        }else {
                            Toast.makeText(getContext(), "已经到底了…",Toast.LENGTH_SHORT).show();
                            pageNum=pageNum-1;
                        }

                    }else if (jsonObject.optInt("status")==MyApplication.dataStateFail){
                        // dataStateFail and any other status both undo the increment. They differ
                        // only in the toast: a fixed text or the server's msg.
                        pageNum=pageNum-1;
                        Toast.makeText(getContext(), "服务器异常",Toast.LENGTH_SHORT).show();
                    } else {
                        pageNum=pageNum-1;
                        Toast.makeText(getContext(), ""+msg,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed reply also undoes the increment, but shows no toast.
                    pageNum=pageNum-1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getData() {
        // Always asks for page 1. pageNum is neither read nor changed here.
        FormBody formBody=new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum","1")
                .build();
        String billDayListApi= ApiPaths.apiBaseUrl()+ApiPaths.billDayListPath();
        HttpUtils.postAsync(billDayListApi, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBillDayList","onFailure");
                if (getContext()==null) return;
                Toast.makeText(getContext(), "获取数据失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBillDayList",result);
                if (tEmpty==null || getContext()==null) return;
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String msg= jsonObject.optString("msg");
                    if (jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        if (jsonArray.length()>0){
                            tEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(),BillDayListBean.class);
                            // Each non-empty page-1 reply creates a new adapter over mList, which
                            // drops any pages that loadMore appended.
                            initAdapter();

                        }else {
                            // An empty page 1 shows tEmpty but leaves any previous adapter and its
                            // rows in place.
                            tEmpty.setVisibility(View.VISIBLE);
                        }

                    }else if (jsonObject.optInt("status")==MyApplication.dataStateFail){
                        Toast.makeText(getContext(), "服务器异常",Toast.LENGTH_SHORT).show();
                        tEmpty.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getContext(), ""+msg,Toast.LENGTH_SHORT).show();
                        tEmpty.setVisibility(View.VISIBLE);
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

    private void initAdapter() {

        adapter=new BillDayAndMonthAdapter(R.layout.item_billdaymonth_show,mList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(adapter);
    }
}
