/*
 * Shows a paged list of invite records for the stored user, fetched from the
 * promoter-invite-deposit endpoint. initView reads the user id and token from the "user"
 * preferences, shows a loading dialog, installs refresh and load-more handlers, and loads page 1
 * through getData. getData replaces mList and builds a fresh adapter, showing or hiding the empty
 * label. getMore fetches page pageNum and passes its rows to the adapter's update. Rows are read
 * from the "data" array inside the response's "data" object, and pageNum is the state both paths
 * share.
 */
package com.lorrevel.one.spread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.InviteMoneyAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PromoteInviteBean;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_invite_money)
public class InviteMoneyActivity extends AppCompatActivity {

    @ViewById(R.id.rv_inviteMoneyAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_inviteMoneyAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.txt_inviteMoneyAt_empty)
    TextView tEmpty;
    private InviteMoneyAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * mList holds page 1 as given to a new adapter; nList holds only the latest extra page passed
     * to update.
     */
    private List<PromoteInviteBean> mList = new ArrayList<>();
    private List<PromoteInviteBean> nList = new ArrayList<>();
    /**
     * The last page requested. It starts at 1, is reset on refresh, is raised before a load-more,
     * and is lowered again when that page is empty, the status fails or the request fails.
     */
    private int pageNum = 1;
    /**
     * Both fall back to empty strings when the preferences lack them, and are sent in every
     * request unchanged.
     */
    private String userid, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // From API 23, dark status-bar icons are requested with a white bar colour, so the icons
        // stay readable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        // getData's onFailure and onSuccess both dismiss this dialog; the empty onFinish does not.
        LoadingUtils.showLoading(this, "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pageNum means the next load-more asks for page 2, matching the fixed
                // page 1 that getData sends.
                pageNum = 1;
                getData();
                // The spinner stops after 400 ms whether or not the response has arrived.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // A load-more requests only after page 1 has produced an adapter; before that,
                // pageNum is not changed.
                if (mAdapter != null) {
                    pageNum = pageNum + 1;
                    getMore();
                }
                refreshlayout.finishLoadmore(800);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        getData();

    }

    private void getMore() {
        // pageNum is read when the body is built, so later changes do not alter the page this
        // request sends.
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("pageNum", "" + pageNum)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promoterInviteDepositPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // The increment is undone so the next load-more retries the same page; for
                // example, a failed request for page 2 puts pageNum back to 1.
                pageNum = pageNum - 1;
                Log.i("getPromoteInviteShowM", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getPromoteInviteShowM", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject js = jsonObject.optJSONObject("data");
                        // Unlike the other endpoint's result_list, this response nests the rows as
                        // a "data" array inside the "data" object.
                        JSONArray jsonArray = js.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), PromoteInviteBean.class);
                            // mAdapter is non-null here because onLoadmore calls getMore only
                            // after an adapter exists.
                            mAdapter.update(nList);
                        } else {
                            // An empty page is the end of the list; pageNum returns to the last
                            // page that had rows, and a toast reports the end.
                            pageNum = pageNum - 1;
                            Toast.makeText(InviteMoneyActivity.this, "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status is handled like an empty page: pageNum rolls back
                        // and the same end-of-list toast is shown.
                        pageNum = pageNum - 1;
                        Toast.makeText(InviteMoneyActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unparseable JSON also rolls pageNum back, so the same page is requested next
                    // time.
                    pageNum = pageNum - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Always asks for page 1 regardless of pageNum, and rebuilds the adapter rather than
     * appending.
     */
    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promoterInviteDepositPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getPromoteInviteShow", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                LoadingUtils.dismissLoading();
                Log.i("getPromoteInviteShow", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    // Any status other than MyApplication.dataStateSucc shows the server's msg,
                    // which is an empty string when absent.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject js = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = js.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), PromoteInviteBean.class);
                            initAdapter();
                            // The null checks allow a layout without the empty label.
                            if (tEmpty != null) tEmpty.setVisibility(View.GONE);
                        } else {
                            // On an empty page 1 the existing adapter, if any, is left in place,
                            // so earlier rows stay visible under the empty label.
                            if (tEmpty != null) tEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tEmpty != null) tEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(InviteMoneyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
        // A new adapter per page-1 load means pages added by load-more are discarded on refresh.
        mAdapter = new InviteMoneyAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Click(R.id.back_img_inviteMoneyAt)
    public void onClick(View view) {
        // Only the back image is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.back_img_inviteMoneyAt:
                finish();
                break;
        }
    }
}
