/*
 * Shows everyone who joined one draw in a ten-column grid. onCreate colours the status bar and
 * then calls initView. initView reads the draw id, binds the views and calls getData. getData
 * posts the id and, on success, sets the participant count label, fills mList and builds the
 * adapter. The server's status field decides between showing data, toasting the server's msg or
 * showing a generic error toast. A network failure is only logged.
 */
package com.lorrevel.one.raffle;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.RafflePeopleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.RafflePeopleShowBean;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参与者列表
 */
public class RafflePeopleActivity extends AppCompatActivity {
    /**
     * Read from the "id" extra in initView before getData runs; getData sends it as drawId, so it
     * must be set first.
     */
    private String drawId;

    private ImageView imgBack;
    private TextView tvNum;
    private RecyclerView mRecyclerView;
    private GridLayoutManager layoutManager;
    private RafflePeopleAdapter mAdapter;
    /**
     * Replaced wholesale by the parsed rows; stays empty when userList is missing or empty, so the
     * grid shows no cells.
     */
    private List<RafflePeopleShowBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_people);
        // From API 23 the light-status-bar flag gives dark icons on the white bar; older devices
        // lack the flag and get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        initView();
    }

    private void initView() {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with an "id" string in its bundle.
        drawId = getIntent().getExtras().getString("id");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_rafflePeopleAt);
        imgBack = (ImageView) findViewById(R.id.img_back_rafflePeopleAt);
        tvNum = (TextView) findViewById(R.id.tvNum_rafflePeopleAt);

        // Ten cells per row.
        layoutManager = new GridLayoutManager(this, 10);
        mRecyclerView.setLayoutManager(layoutManager);
        getData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("drawId", drawId)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.allDrawApplyUserListPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleApplyPeople", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getRaffleApplyPeople", response);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String msg = object.optString("msg");
                    // Only these three status values change the screen; any other value leaves it
                    // untouched.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dataObject = object.optJSONObject("data");
                        JSONArray listArray = dataObject.optJSONArray("userList");
                        // The label uses the server's userCount, not the list length; optInt
                        // yields 0 if the field is missing, giving "0位参与者".
                        int userCount = dataObject.optInt("userCount");
                        tvNum.setText(userCount + "位参与者");
                        // optJSONArray returns null when the key is missing or not an array, hence
                        // the null check before parsing.
                        if (listArray != null && listArray.length() > 0) {
                            mList = JsonUtils.fromJsonList(listArray.toString(), RafflePeopleShowBean.class);
                        }
                        // Runs even when no rows came back, so an empty adapter is still attached.
                        initAdapter();

                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(RafflePeopleActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(RafflePeopleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON gets the same generic error toast as a
                    // server failure status.
                    Toast.makeText(RafflePeopleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new adapter over the current mList each time it is called, replacing any earlier
     * one.
     */
    private void initAdapter(){
        mAdapter = new RafflePeopleAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
