/*
 * Shows the signed-in user's favourited rentals as a paged list loaded from the server, with
 * pull-to-refresh and load-more. The token and user id are read from the "user" preferences in
 * initView before the first request, and every request sends them. getData fetches the page in i,
 * replaces mList and rebuilds the adapter, while getDataMore advances i and appends that page
 * through the adapter. A tap opens ZuDetailsShowActivity_ with the entry's fields, and a confirmed
 * long press calls delCollect, which removes the row once the server agrees.
 */
package com.lorrevel.one.myactivityui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZuzuFocusAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuFocusBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.zuzufm.ZuDetailsShowActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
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

@EActivity(R.layout.activity_zuzu_foucs)
public class ZuzuFoucsActivity extends AppCompatActivity {

    @ViewById(R.id.refresh_layout_zuzuFocus) SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_zuzuFocus_show) RecyclerView mRecyclerView;
    @ViewById(R.id.layout_empty_zuzufocusAt_show)     View viewEmpty;

    private LinearLayoutManager linearLayoutManager;
    private List<ZuzuFocusBean> mList=new ArrayList<>();
    /**
     * Holds only the most recent page parsed by getDataMore before it is handed to adapter.update.
     */
    private List<ZuzuFocusBean> nList=new ArrayList<>();

    private String token,userid;

    private ZuzuFocusAdapter adapter;
    /**
     * Page number sent as "pageNum", starting at 1; refresh resets it to 1, load-more raises it
     * before the request and takes it back on any failure so the next load-more asks for the same
     * page again.
     */
    private int i=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// dark status bar text and icons
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
        //注意SharedPreferences路径一定要正确。
        userid= sp.getString("userid","");
        token=sp.getString("usertoken","");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                i=1;
                getData();
                // The spinner is closed after a fixed 400 ms rather than when the response
                // arrives, so it can stop before the list changes.
                refreshlayout.finishRefresh(400);
            }
        });

        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after the first page i is 1, so this asks for page 2; if that page
                // fails, getDataMore sets i back to 1.
                i+=1;
                getDataMore();
                refreshlayout.finishLoadmore(500);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        getData();

    }

    /**
     * Builds a new adapter over the current mList each time, because getData replaces mList with a
     * newly parsed list rather than filling the old one.
     */
    private void initAdapter(){
        adapter = new ZuzuFocusAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ZuzuFocusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ZuzuFoucsActivity.this,ZuDetailsShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag",1);
                // Every value is read from the entry's user rent view at click time, and these
                // keys are the ones the details screen receives in its extras.
                bundle.putString("cname",mList.get(position).getUserRentView().getCname());
                bundle.putString("skillDetails",mList.get(position).getUserRentView().getSkillDetails());
                bundle.putDouble("price",mList.get(position).getUserRentView().getPrice());
                bundle.putString("timeSpan",mList.get(position).getUserRentView().getTimeSpan());
                bundle.putInt("priceUnit",mList.get(position).getUserRentView().getPriceUnit());
                bundle.putInt("endOrderNum",mList.get(position).getUserRentView().getEndOrderNum());
                bundle.putInt("id",mList.get(position).getUserRentView().getId());
                bundle.putString("headImgurl",mList.get(position).getUserRentView().getHeadImgurl());
                bundle.putString("alias",mList.get(position).getUserRentView().getAlias());
                bundle.putInt("zuId",mList.get(position).getUserRentView().getUserId());
                bundle.putSerializable("picList",(Serializable) mList.get(position).getUserRentView().getPictureList());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(final int position) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ZuzuFoucsActivity.this);
                builder.setTitle("操作提示");
                builder.setMessage("是否取消该收藏");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The rent id is read only when the user confirms, using the position
                        // captured when the long press happened.
                        int rentId = mList.get(position).getUserRentView().getId();
                        delCollect(rentId,position);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Loads the page in i, which is 1 on first open and after refresh, and rebuilds the whole list
     * from it.
     */
    private void getData(){
        FormBody requestBody = new okhttp3.FormBody
                .Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum",""+i)
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ ApiPaths.rentFavoListPath(), requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                // A network failure only logs, so the list and the empty view keep their previous
                // state.
                Log.i("mycollectionlist","onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("mycollectionlist",data);
                JSONObject dataObject = null;
                try {
                    dataObject = new JSONObject(data);

                    int state = dataObject.optInt("status");
                    if (state==MyApplication.dataStateSucc){

                        viewEmpty.setVisibility(View.GONE);

                        JSONArray mJsonArray=dataObject.optJSONArray("data");
                        // Replaces the list instead of adding to it, so a refresh drops any pages
                        // that load-more appended.
                        mList = JsonUtils.parseArray(mJsonArray.toString(), ZuzuFocusBean.class);
                        //当时刷新集合情况，进行创建
                        initAdapter();
                    }else {
                        // Any status other than success is treated as "no favourites": the list is
                        // emptied, the adapter is rebuilt on it, and the empty view is shown.
                        mList.clear();
                        initAdapter();
                        viewEmpty.setVisibility(View.VISIBLE);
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
     * Loads the page in i after the load-more listener has raised it and appends its entries to
     * the existing adapter.
     */
    private void getDataMore(){
        FormBody requestBody = new okhttp3.FormBody
                .Builder()
                .add("token",token)
                .add("userId",userid)
                .add("pageNum",""+i)
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ ApiPaths.rentFavoListPath(), requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist","onFailure");
                // Takes back the increment made before the request so that page is not skipped.
                i-=1;
            }

            @Override
            public void onSuccess(String data) {
                Log.i("mycollectionlist",data);
                JSONObject dataObject = null;
                try {
                    dataObject = new JSONObject(data);
                    int state = dataObject.optInt("status");
                    if (state==MyApplication.dataStateSucc){

                        JSONArray mJsonArray=dataObject.optJSONArray("data");
                        nList = JsonUtils.parseArray(mJsonArray.toString(), ZuzuFocusBean.class);
                        // A load-more can finish before any getData success has created the
                        // adapter, so one is built here before update is called.
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.update(nList);

                    }else {
                        // A non-success status on a later page is taken to mean there are no more
                        // pages, so i is rolled back and the user is told everything has loaded.
                        i-=1;
                        Toast.makeText(ZuzuFoucsActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    i-=1;
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server to remove one favourite; position is the row that was long-pressed and is
     * removed from the adapter only when the reply reports success.
     */
    private void delCollect(int rentId, final int position){
        FormBody requestBody = new okhttp3.FormBody
                .Builder()
                .add("token",token)
                .add("userId",userid)
                .add("rentId",""+rentId)
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.rentFavoDeletePath(),requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("focusdel","onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("focusdel",data);
                JSONObject dataObject = null;

                try {
                    dataObject = new JSONObject(data);
                    String msg = dataObject.optString("msg");
                    int state = dataObject.optInt("status");
                    if (state==MyApplication.dataStateSucc){
                        adapter.deleteItem(position);
                        Toast.makeText(ZuzuFoucsActivity.this, "关注已取消", Toast.LENGTH_SHORT).show();
                    }else {
                        // Shows the server's "msg" text as it is; optString gives an empty string
                        // if that key is missing.
                        Toast.makeText(ZuzuFoucsActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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

    @Click(R.id.back_img_zuzuFocusActivity)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img_zuzuFocusActivity:
                finish();
                break;
        }
    }

}
