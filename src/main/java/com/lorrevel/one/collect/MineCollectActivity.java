/*
 * Shows the user's favourite stores in a pull-to-refresh list, pages through them, and lets the
 * user open or unfavourite an entry. initView reads the stored user id and token, wires the
 * refresh and load-more gestures, and fetches the first page. getData replaces mList and rebuilds
 * the adapter, while getDataMore passes an extra page to the existing adapter and rolls the page
 * counter back if the request fails. Tapping an item opens one of three detail screens chosen by
 * store type, and the other item action confirms and then asks the server to remove the favourite.
 */
package com.lorrevel.one.collect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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

@EActivity(R.layout.activity_mine_collect)
public class MineCollectActivity extends AppCompatActivity {

    @ViewById(R.id.refresh_myCollectAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.rv_myCollectAt)
    RecyclerView mRecyclerView;

    /**
     * Read from the "user" preferences in initView; both default to an empty string, which is
     * still posted as is.
     */
    private String userId, token;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The number of the last page loaded: set to 1 by a refresh, raised by each load-more, and
     * lowered again by rollbackPage.
     */
    private int pageIndex = 1;

    private StoreFocusAdapter adapter;
    /**
     * The rows behind the adapter; getData replaces this object, and item clicks and deletions
     * index into it.
     */
    private List<StoreFocusBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent extra page, which is handed to adapter.update.
     */
    public List<StoreFocusBean> nList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so only there is the bar made white with
        // dark icons; older versions get the grey colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        }else{
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = shared.getString("userid","");
        token = shared.getString("usertoken","");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets paging, so the next load-more asks for page 2.
                pageIndex = 1;
                getData();
                // The header closes after a fixed 400 ms rather than when the response arrives.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter advances before the request and steps back if the request fails or
                // returns a non-success status.
                pageIndex++;
                // The value is passed along so the callback can check whether the counter has
                // moved on before it rolls back.
                getDataMore(pageIndex);
                refreshLayout.finishLoadmore(500);
            }
        });

        // More rows load only on an explicit pull-up, not when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadmore(false);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The first page is requested as soon as the views are bound.
        getData();
    }

    //获取收藏列表
    private void getData() {
        // Always asks for page 1, matching the reset in the refresh handler.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreFocusList", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getStoreFocusList", str);
                try {
                    JSONObject jsObj = new JSONObject(str);
                    int tag = jsObj.optInt("status");
                    // On success the data array becomes the new list, or an empty list if the key
                    // is missing; any other status clears the current rows.
                    if(tag == MyApplication.dataStateSucc){
                        JSONArray arr = jsObj.optJSONArray("data");
                        if(arr != null){
                            mList = JsonUtils.fromJsonArray( arr.toString(), StoreFocusBean.class);
                        }else{
                            mList = new ArrayList<>();
                        }
                    }else{
                        mList.clear();
                    }
                    // The adapter is rebuilt on every parsed response so that it wraps the current
                    // list object. A JSONException skips this, and a network failure only logs, so
                    // in both cases the old rows stay on screen.
                    initAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //初始化适配器
    private void initAdapter() {
        adapter = new StoreFocusAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemStateListener() {
            @Override
            public void onItemSelected(View view, int position) {
                if(mList != null && mList.size() > 0){
                    if(mList.get(position).getStore() != null){
                        // Only stores in state 1, 3, 4, 5 or 6 can be opened. Any other state
                        // shows a not-open toast, and a row with no store object shows a closed
                        // toast.
                        if(mList.get(position).getStore().getState() == 1 ||
                                mList.get(position).getStore().getState() == 3 ||
                                mList.get(position).getStore().getState() == 4 ||
                                mList.get(position).getStore().getState() == 5 ||
                                mList.get(position).getStore().getState() == 6){
                            Intent intent = null;
                            // Store type 6 opens the scenic screen and types 17, 23 and 24 open
                            // the venue screen, both with the id as a string. Every other type
                            // opens the web screen with the id as an int, so each target must read
                            // the matching type.
                            if(mList.get(position).getStore().getStoreType() == 6){
                                intent = new Intent(MineCollectActivity.this, ScenicShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("storeId",mList.get(position).getStoreId() + "");
                                intent.putExtras(bundle);
                                // Each of the three branches starts its screen with request code
                                // 131.
                                startActivityForResult(intent, 131);
                            }else if(mList.get(position).getStore().getStoreType() == 17 ||
                                    mList.get(position).getStore().getStoreType() == 23 ||
                                    mList.get(position).getStore().getStoreType() == 24){
                                intent = new Intent(MineCollectActivity.this, VenueShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("storeId",mList.get(position).getStoreId() + "");
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 131);
                            }else{
                                intent = new Intent(MineCollectActivity.this, StoreWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("storeId", mList.get(position).getStoreId());
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 131);
                            }
                        }else{
                            Toast.makeText(MineCollectActivity.this, "店铺不在营业中~", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(MineCollectActivity.this, "店铺已经关闭~", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onItemUnselected(View view, final int position) {
                // The id and position are captured now; the dialog's confirm button sends the
                // delete, and the cancel button does nothing.
                if(mList != null && mList.size() > 0) {
                    final int storeId = mList.get(position).getStoreId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MineCollectActivity.this);
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该收藏");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id was read when the dialog opened.
                            getFocusStoreDel(storeId, position);
                        }
                    });
                    builder.show();
                }
            }
        });

    }

    /**
     * pageNum is the counter value at the time of the pull, kept final so the callbacks can
     * compare it against pageIndex.
     */
    private void getDataMore(final int pageNum) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreFocusList", "onFailure");
                rollbackPage(pageNum);
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getStoreFocusList", str);
                try {
                    JSONObject jsObj = new JSONObject(str);
                    int tag = jsObj.optInt("status");
                    if(tag == MyApplication.dataStateSucc){
                        JSONArray arr = jsObj.optJSONArray("data");
                        // A missing data array counts as an empty page, which is still passed to
                        // update.
                        nList = arr != null ? JsonUtils.fromJsonArray( arr.toString(), StoreFocusBean.class) : new ArrayList<StoreFocusBean>();
                        // A non-success status or a JSON error leaves the list unchanged and steps
                        // the page back, as a network failure does.
                        if(adapter != null){
                            adapter.update(nList);
                        }else{
                            rollbackPage(pageNum);
                        }
                    }else{
                        rollbackPage(pageNum);
                    }
                } catch (JSONException e) {
                    rollbackPage(pageNum);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Steps the counter back only if it still equals the page that failed. Example: a load of page
     * 3 fails while pageIndex is 3, so pageIndex becomes 2 and the next pull retries page 3; if a
     * refresh has since reset it to 1, it is left alone.
     */
    private void rollbackPage(int pageNum) {
        if(pageIndex == pageNum){
            pageIndex--;
        }
    }

    //删除收藏
    private void getFocusStoreDel(final int storeId, final int position) {
        // The request carries the store id rather than the row position, so the server call does
        // not depend on the list order.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", storeId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoDeletePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getFocusStore", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getFocusStore", str);
                try {
                    JSONObject jsObj = new JSONObject(str);
                    int tag = jsObj.optInt("status");
                    if(tag == MyApplication.dataStateSucc){
                        // The row with this store id is removed only after the server reports
                        // success, wherever a refresh has since put it. A network failure only
                        // logs, and nothing is removed.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getStoreId() == storeId) {
                                // Only the first matching row is removed. deleteItem gets the
                                // index found in mList, the list the adapter was built over in
                                // initAdapter.
                                adapter.deleteItem(i);
                                break;
                            }
                        }
                    }else{
                        // Any non-success status shows a generic failure toast and keeps the row.
                        Toast.makeText(MineCollectActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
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
     * The back image closes the screen; the subclass's view binding routes its click here.
     */
    @Click({R.id.back_img_myCollectAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_myCollectAt:
                this.finish();
                break;
        }
    }


}
