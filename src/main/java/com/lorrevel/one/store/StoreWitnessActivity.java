/*
 * Shows a store's customer videos in a grid and opens the tapped one in an in-app player. The
 * store id arrives as an int extra. getStoreData posts it to fetch the store name and image. When
 * that request fails, or its response parses, getData posts the same id again to fetch the video
 * list. Only a success status on that second response makes initAdapter build the layout manager
 * and adapter. So the adapter is built only after the store request has completed, and it receives
 * whatever name and image that request produced.
 */
package com.lorrevel.one.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CustomerShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CustomerVideoBean;
import com.lorrevel.one.product.VideoShowActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreWitnessActivity extends AppCompatActivity {

    /**
     * Read from the "storeId" extra and sent as a decimal string in both requests; it stays 0 when
     * the intent carries no extras.
     */
    private int storeId;
    private ImageView imgBack;

    private RecyclerView mRecyclerView;

    private int spanCount,pos;
    private StaggeredGridLayoutManager layoutManager;
    private CustomerShowAdapter mAdapter;

    private static final int REQUEST_CODE_CHOOSE_VIDEO = 46;

    private Uri uri_video;
    private String videoPath;

    private String userId,token;

    /**
     * Set only by the success branch of getStoreData and handed to the adapter; both stay null if
     * the store request fails or reports a non-success status.
     */
    private String storeName,storeImg;

    private int Model = 1;
    /**
     * Replaced wholesale by the parsed list in getData, and passed to the adapter. The click
     * listener indexes into this same list by adapter position.
     */
    private List<CustomerVideoBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_witness);
        // On API 23 and later the light-status-bar flag makes the icons dark, so a white bar is
        // used. Older versions cannot darken the icons and get a gray bar instead.
        int statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusBarColor = R.color.colorWhite;
        } else {
            statusBarColor = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusBarColor), 0);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getInt("storeId");
        }

        imgBack = (ImageView)findViewById(R.id.back_img_customerShowAt);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_customerShowAt);

        // Starts the two-request chain; the back listener below does not depend on its result.
        getStoreData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //商家基本信息数据获取
    private void getStoreData() {
        FormBody body = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();

        // On failure a log line is written and the video list is still requested without the
        // store name and image.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSoreData", "onFailure");
                getData();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getSoreData", response);
                // If the response is not valid JSON, the exception is caught below and getData is
                // not reached, so no video list is requested.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject infoD = jsonObject.optJSONObject("data");
                        storeImg = infoD.optString("storeImage");
                        storeName = infoD.optString("name");
                    }
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取个人案例视频数据
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("storeId",storeId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreHomePage", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreHomePage", response);
                // The loading indicator is dismissed only when a response arrives; the failure
                // path above just logs.
                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        //个人案例视频
                        JSONArray witnessList = data.optJSONArray("witnessList");
                        // A missing or non-array "witnessList" is replaced by "[]", so JsonUtils
                        // always receives JSON array text.
                        String witListS = witnessList != null ? witnessList.toString() : "[]";
                        mList = JsonUtils.fromJsonArray(witListS, CustomerVideoBean.class);

                        // Runs on every successful response and creates a new layout manager and
                        // adapter each time.
                        initAdapter();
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

        // A list with videos gets two columns and an empty or null list gets one. For example, 3
        // videos give spanCount 2, and 0 videos give 1.
        if (mList != null && mList.size() > 0) {
            spanCount = 2;
        }else {
            spanCount = 1;
        }
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between spans to close
        // gaps while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        // storeImg and storeName are null here when the store request did not succeed.
        mAdapter = new CustomerShowAdapter(this,mList,storeImg,storeName);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new CustomerShowAdapter.CustomerShowItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position comes from the adapter and indexes mList directly; the size check keeps
                // an empty list from being indexed.
                if (mList != null && mList.size() > 0) {
                    //应用内部播放视频
                    Intent intent = new Intent(StoreWitnessActivity.this, VideoShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_url",mList.get(position).getVideoUrl());
                    // Appending "" turns a null title or image URL into the text "null" instead of
                    // a null extra; video_url above is passed as it is.
                    bundle.putString("title",mList.get(position).getTitle()+"");
                    bundle.putString("img_url",mList.get(position).getFrontImage()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                if (mList != null && mList.size()>0) {

                }
            }
        });
    }
}
