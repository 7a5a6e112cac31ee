/*
 * Fragment showing the monthly bill list. Once its views are injected, initView reads the user id
 * and token from the "user" preferences and posts them to the month-list endpoint. A successful,
 * non-empty reply is parsed into BillDayListBean items and shown through a BillDayAndMonthAdapter.
 * Empty data or a non-success status reveals the empty-state text, with a toast for the error
 * cases; a failed request only shows a toast. There is no paging or refresh, so the list is
 * fetched once each time the views are bound.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_bill_month)
public class BillMonthFragment extends Fragment {
    @ViewById(R.id.rv_billMonthFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.txt_empty_billMonthFm)
    TextView tEmpty;
    private String userid, token;
    private List<BillDayListBean> mList = new ArrayList<>();
    private BillDayAndMonthAdapter adapter;
    private int i = 1;

    @AfterViews
    void initView() {
        // Missing preference values become empty strings and are posted as they are.
        SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        getData();
    }

    /**
     * 获取单据列表
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billMonthListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBillMonthList", "onFailure");
                // The reply can arrive after the fragment has detached; getContext() is then null
                // and no toast is shown.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBillMonthList", result);
                // The subclass's onDestroyView sets both views to null, so a reply that arrives
                // after the view is gone returns here without touching anything.
                if (tEmpty == null || mRecyclerView == null || getContext() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        // A non-empty array replaces mList and rebuilds the adapter. An empty
                        // array only reveals the empty text, leaving any earlier adapter attached.
                        if (jsonArray.length() > 0) {
                            tEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), BillDayListBean.class);
                            initAdapter();
                        } else {
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Both error branches show the empty text. The toast is a fixed
                        // server-error text for dataStateFail, otherwise the server's msg.
                        if (object.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                            tEmpty.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            tEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // If the JSON cannot be parsed, the error is only printed and the view is left
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The layout manager is set here, not in initView, so it is created only when there is
        // data to show, and a new one is created on each rebuild.
        adapter = new BillDayAndMonthAdapter(R.layout.item_billdaymonth_show, mList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null makes the subclass's onCreateView fall back to inflating
        // R.layout.fragment_bill_month itself.
        return null;
    }

}
