/*
 * Shows the tracking steps for one shipment. initView styles the status bar, reads postId and
 * postName from the intent extras, sets a vertical layout manager, shows a loading dialog and
 * calls getData. getData posts postId to the express info path. When the response's "code" is the
 * success value and "data" is a non-empty array, the array is parsed into ExpressInfoBean items
 * and initAdapter attaches a new ExpressStepAdapter. The back image finishes the activity.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ExpressStepAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ExpressInfoBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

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

@EActivity(R.layout.activity_express_step)
public class ExpressStepActivity extends AppCompatActivity {

    /**
     * Both fields stay null if the intent has no extras; only postId is sent in the request.
     */
    private String postId;
    private String postName;
    private LinearLayoutManager linearLayoutManager;
    private ExpressStepAdapter mAdapter;

    @ViewById(R.id.mRv_express_step_at)
    RecyclerView mRecyclerView;

    /**
     * Replaced as a whole by the parsed response, not appended to.
     */
    private List<ExpressInfoBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // light status bar with dark icons where supported, otherwise a gray bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postId = bundle.getString("postId");
            postName = bundle.getString("postName");
        }
        linearLayoutManager = new LinearLayoutManager(ExpressStepActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(this.linearLayoutManager);
        // This dialog is dismissed at the start of the success and failure callbacks in getData.
        LoadingUtils.show(this, "加载中…");
        getData();
    }

    @Click({R.id.back_img_expressStepAt})
    public void onClick(View view) {
        // The handler switches on the view id, so more ids can be added to the annotation and
        // given their own case.
        switch (view.getId()) {
            case R.id.back_img_expressStepAt:
                finish();
                break;
        }
    }

    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("postId", postId)
                .build();
        Log.i("hahaMY", new Gson().toJson(body));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.expressInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getExpressInfo", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getExpressInfo", response);
                try {
                    JSONObject res = new JSONObject(response);
                    // This endpoint reports its result in "code", while the order endpoints use
                    // "status".
                    if(res.optInt("code")==MyApplication.dataStateSucc){
                        JSONArray arr = res.optJSONArray("data");
                        // A missing or empty data array leaves no adapter attached, so the list
                        // stays blank without a message.
                        if (arr != null && arr.length() > 0) {
                            mList = JsonUtils.fromJsonArray(arr.toString(), ExpressInfoBean.class);
                            initAdapter();
                        }
                    }else if(res.optInt("code")==MyApplication.localFail){
                        // localFail shows the numeric code in a long toast and dataStateFail shows
                        // a generic server message; any other code shows nothing.
                        Toast.makeText(ExpressStepActivity.this,""+res.optInt("code"),Toast.LENGTH_LONG).show();
                    }else if(res.optInt("code")==MyApplication.dataStateFail){
                        Toast.makeText(ExpressStepActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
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
     * Builds a new adapter over the current mList each time a successful response arrives.
     */
    private void initAdapter() {
        mAdapter = new ExpressStepAdapter(ExpressStepActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
