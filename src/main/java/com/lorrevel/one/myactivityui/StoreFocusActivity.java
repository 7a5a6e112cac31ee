/*
 * Shows the signed-in user's favourited stores in a pull-to-refresh list, opens a store when a row
 * is tapped and removes a favourite after a confirm dialog. initView reads the user id and token,
 * registers the refresh and load-more handlers and starts getData. getData and getDataMore post
 * page requests that share the page counter i, and getData rebuilds the adapter around mList
 * through initAdapter. Row taps choose a detail screen by store state and type, deletion goes
 * through getFocusStoreDel, and a return from a detail screen with result 132 reloads page one.
 */
package com.lorrevel.one.myactivityui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreFocusAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreFocusBean;
import com.lorrevel.one.callback.ItemStateListener;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.venue.VenueShowActivity;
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

/**
 * 收藏的店铺
 */

@EActivity(R.layout.activity_store_focus)
public class StoreFocusActivity extends AppCompatActivity{
    @ViewById(R.id.refresh_storeFocusActivity)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_storeActivityShow)
    RecyclerView mRecyclerView;        // 数据
    @ViewById(R.id.layout_empty_storeFocus_show)
    View viewEmpty;                 //  提示无数据的View

    private LinearLayoutManager linearLayoutManager;
    private StoreFocusAdapter adapter;
    /**
     * Example: getData sets it to 1 and two load-mores raise it to 3, so the next load-more asks
     * for page 4.
     */
    private int i = 1;      // 用于下拉刷新/加载  页数的
    private String userid;
    private String token;
    /**
     * Rows bound to the current adapter; the click handlers read this field at tap time, and
     * getData replaces or clears it.
     */
    private List<StoreFocusBean> mList = new ArrayList<>();
    /**
     * Holds only the last page received by getDataMore, which is handed to the adapter's update.
     */
    public List<StoreFocusBean> nList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the view fields are bound, so refreshlayout and mRecyclerView are non-null here.
     * On API 23 and up it switches the status bar to dark icons on white.
     */
    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Missing keys fall back to empty strings, which are still sent as the token and userId
        // form fields.
        SharedPreferences preferencesUser = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferencesUser.getString("userid", "");
        token = preferencesUser.getString("usertoken", "");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                i = 1;
                getData();
                // The refresh indicator closes after 400 ms, whenever the request itself returns.
                refreshlayout.finishRefresh(400);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the request and rolled back only when that request
                // fails; an empty page keeps it.
                i = i + 1;
                getDataMore(i);
                // The load-more indicator likewise closes after 500 ms, apart from the request's
                // outcome.
                refreshlayout.finishLoadmore(500);
            }
        });

        // The list gets an adapter only when a page response arrives, through initAdapter.
        getData();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * 获取  收藏店铺   列表   数据
     */
    private void getData() {
        // Page one is always fetched, and i is reset so that a later load-more asks for page 2,
        // also when this is called from onActivityResult.
        i = 1;
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .build();
        String address = ApiPaths.apiBaseUrl() + ApiPaths.storeFavoListPath();
        HttpUtils.postAsync(address, formBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure() {
                Log.i("getStoreFocusList", "onFailure");
            }

            @Override
            public void onSuccess(String responseData) {
                Log.i("getStoreFocusList", responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A page with rows replaces mList with the parsed list and a fresh
                        // adapter. An empty page keeps the same list object but clears it, so the
                        // empty view shows over an empty adapter.
                        if (jsonArray.length() > 0) {
                            viewEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreFocusBean.class);
                            initAdapter();
                        } else {
                            viewEmpty.setVisibility(View.VISIBLE);
                            mList.clear();
                            initAdapter();
                        }
                    } else {
                        // Any non-success status is handled like an empty result.
                        viewEmpty.setVisibility(View.VISIBLE);
                        mList.clear();
                        initAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建adapter并设置点击事件
     */
    private void initAdapter() {
        // A new adapter replaces the old one on each call, and its listener indexes mList by the
        // clicked position.
        adapter = new StoreFocusAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemStateListener() {

            /**
             * 点击事件
             */
            @Override
            public void onItemSelected(View v, int position) {
                // The placeholder row of an empty list has no item, and a closed store has no store.
                if (mList.isEmpty()) {
                    return;
                }
                if (mList.get(position).getStore() == null) {
                    Toast.makeText(StoreFocusActivity.this, "店铺已经关闭~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows the store type number as a toast before any navigation.
                Toast.makeText(StoreFocusActivity.this,mList.get(position).getStore().getStoreType()+"",Toast.LENGTH_SHORT).show();
                // The states that the row shows as open (营业中) open the store.
                if (mList.get(position).getStore().getState() == 1 || mList.get(position).getStore().getState() == 3
                        || mList.get(position).getStore().getState() == 4 || mList.get(position).getStore().getState() == 5
                        || mList.get(position).getStore().getState() == 6) {
                    Intent intent;
                    // Example: a store with state 4 and type 23 goes to VenueShowActivity with
                    // storeId as a String, while state 4 with type 2 goes to StoreWebActivity with
                    // storeId as an int.
                    if (mList.get(position).getStore().getStoreType() == 6) {
                        intent = new Intent(StoreFocusActivity.this, ScenicShowActivity.class);
                        Bundle bundle = new Bundle();
                        // The scenic and venue screens receive getStoreId() as a String. The web
                        // screen below gets it as an int under the same key.
                        bundle.putString("storeId", String.valueOf(mList.get(position).getStoreId()));
                        intent.putExtras(bundle);
                    }else if (mList.get(position).getStore().getStoreType() == 17
                            ||mList.get(position).getStore().getStoreType() == 23
                            ||mList.get(position).getStore().getStoreType() == 24 ) {
                        intent = new Intent(StoreFocusActivity.this, VenueShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId", String.valueOf(mList.get(position).getStoreId()));
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(StoreFocusActivity.this, StoreWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("storeId", mList.get(position).getStoreId());
                        intent.putExtras(bundle);
                    }
                    // Request code 131 is matched in onActivityResult to reload the list.
                    startActivityForResult(intent, 131);
                } else {
                    // Any other state, for example 2, only shows the not-open toast.
                    Toast.makeText(StoreFocusActivity.this, "店铺不在营业中~", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 删除    /    弹窗
             */
            @Override
            public void onItemUnselected(View v, final int position) {
                if (mList.isEmpty()) {
                    return;
                }
                // The cancel button has no listener and only dismisses the dialog. Confirming
                // sends the delete for the row's store.
                final AlertDialog.Builder builder = new AlertDialog.Builder(StoreFocusActivity.this);
                builder.setTitle("操作提示");
                builder.setMessage("是否取消该收藏");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 取消    /    收藏
                         * 1.数据库取消
                         * 2.adapter中取消
                         */
                        int sId = mList.get(position).getStoreId();
                        getFocusStoreDel(sId, position);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void getDataMore(int pageNum) {
        // Unlike getData, the page number comes from the caller and the adapter is not rebuilt.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", pageNum + "")
                .build();
        String address = ApiPaths.apiBaseUrl() + ApiPaths.storeFavoListPath();
        HttpUtils.postAsync(address, formBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure() {
                Log.i("getStoreFocusList", "onFailure");
                // Undoes the raise made in onLoadmore, so the same page is asked for next time.
                i = i - 1;
            }

            @Override
            public void onSuccess(String responseData) {
                Log.i("getStoreFocusList", responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // A successful extra page hides the empty view and is passed to the
                        // adapter, which is built here if no getData has built it. Non-success
                        // pages are ignored.
                        if (adapter == null) {
                            initAdapter();
                        }
                        viewEmpty.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreFocusBean.class);
                        // How the new page joins the rows already shown is decided by the
                        // adapter's update.
                        adapter.update(nList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to remove the favourite, then removes the row at the given position from the
     * adapter without reloading. A failed request only logs.
     */
    private void getFocusStoreDel(int storeId, final int position) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeId", storeId + "")
                .build();
        String address = ApiPaths.apiBaseUrl() + ApiPaths.storeFavoDeletePath();
        HttpUtils.postAsync(address, formBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure() {
                Log.i("getFocusStore", "onFailure");
            }

            @Override
            public void onSuccess(String responseData) {
                Log.i("getFocusStore", responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Deletion is by position, so the row must still sit at the index the
                        // dialog captured.
                        adapter.deleteItem(position);
                    } else {
                        Toast.makeText(StoreFocusActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Click({R.id.back_img_storeFocusActivity})
    public void onClick(View view) {
        // Only the back image is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.back_img_storeFocusActivity:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 更新列表
        if (resultCode == 132 && requestCode == 131) {
            // Only result 132 from a screen started with request 131 reloads page one. Other
            // results leave the list as it is.
            getData();
        }
    }
}
