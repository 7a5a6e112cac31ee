/*
 * Lists the people who signed up for one activity. The activity id comes from the int extra "id"
 * and is posted as storeActivityId; the returned "data" array is turned into EventPeopleBean
 * objects and shown through a new EventPeopleShowAdapter. The status bar colour depends on the SDK
 * level.
 */
package com.lorrevel.one.events;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventPeopleShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventPeopleBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名--展示
 */
public class EventApplyShowActivity extends AppCompatActivity{

    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is replaced as a whole when data arrives rather than appended to.
     */
    private List<EventPeopleBean> mList = new ArrayList<>();
    private EventPeopleShowAdapter mAdapter;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_apply_show);
        // From API 23, the light-status-bar flag gives dark icons that stay readable on the white
        // bar; older versions lack the flag and get a grey bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Runs before the request so the RecyclerView and its layout manager exist when the
        // adapter is attached.
        initView();

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the list stays empty.
        if (bundle != null){
            id = bundle.getInt("id");
            getData();
        }



    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_eventApplyShowAt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        imgBack = findViewById(R.id.img_back_eventApplyShow);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void getData() {
        //活动id
        FormBody body = new FormBody.Builder()
                .add("storeActivityId",id + "")
                .build();
        // Both onFailure and onFinish dismiss the loading indicator, so it is closed on failure as
        // well as on completion.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityApplyUsersPath(), body,new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventPeopleInfo","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventPeopleInfo",result);
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray array = json.optJSONArray("data");
                        // A missing or empty array leaves no adapter attached, so the list shows
                        // nothing and no message appears.
                        if (array != null && array.length() > 0){
                            mList = JsonUtils.fromJsonArray(array.toString(),EventPeopleBean.class);
                            initAdapter();
                        }

                    }else if (json.optInt("status") == MyApplication.localFail){
                        Toast.makeText(EventApplyShowActivity.this,"" + msg,Toast.LENGTH_SHORT).show();
                    }else if (json.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(EventApplyShowActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(EventApplyShowActivity.this,"未知错误",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EventApplyShowActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Each call builds a fresh adapter around the current mList instead of notifying an existing
     * one.
     */
    private void initAdapter() {
        mAdapter = new EventPeopleShowAdapter(EventApplyShowActivity.this,mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
