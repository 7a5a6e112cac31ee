/*
 * Shows the invite ranking for one draw above a summary row for the signed-in user. initView reads
 * the user id from the "user" preferences and the draw id from the "id" extra, binds the views and
 * calls getData. getData posts both ids. On success it rebuilds the list adapter from rankList,
 * then fills the summary row with rank, nickname, invite rate, invite count and avatar. Status
 * values for local or server failure show a toast. JSON errors are only printed.
 */
package com.lorrevel.one.raffle;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.RaffleRankAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.RaffleRankBean;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖排名
 */
public class RaffleRankActivity extends AppCompatActivity {
    /**
     * userId falls back to an empty string when nothing is stored, and is still sent in that form.
     */
    private String userId, drawId;

    private RecyclerView mRecyclerView;
    private TextView tvIndex, tvName, tvRate, tvInvite;
    private CircleImageView imgHeader;
    private LinearLayoutManager linearLayoutManager;
    private ImageView imgBack;
    private RaffleRankAdapter mAdapter;
    private List<RaffleRankBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_rank);
        int canColor;
        // Both branches use the same red colour; only API 23 and later also set the
        // light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            canColor = ContextCompat.getColor(this, R.color.F02D31);
            StatusBarUtil.setColor(this, canColor, 0);
        } else {
            canColor = ContextCompat.getColor(this, R.color.F02D31);
            StatusBarUtil.setColor(this, canColor,0);
        }

        initView();
    }

    private void initView() {
        userId = getSharedPreferences("user", MODE_PRIVATE).getString("userid", "");
        drawId = getIntent().getExtras().getString("id");

        imgBack = (ImageView) findViewById(R.id.img_back_raffleRankAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_raffleRankAt);
        tvIndex = (TextView) findViewById(R.id.tvIndex_raffleRankAt);
        tvName = (TextView) findViewById(R.id.tvName_raffleRankAt);
        tvRate = (TextView) findViewById(R.id.tvRate_raffleRankAt);
        tvInvite = (TextView) findViewById(R.id.tvInvite_raffleRankAt);
        imgHeader = (CircleImageView) findViewById(R.id.imgHeader_raffleRankAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Vertical, not reversed, so rank 1 sits at the top.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        getData();
    }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("drawId", drawId)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawRankListPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleRank", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getRaffleRank", response);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dataObject = object.optJSONObject("data");
                        JSONArray listArray = dataObject.optJSONArray("rankList");
                        // The rankList array is turned into beans and replaces mList before the
                        // adapter is rebuilt.
                        mList = JsonUtils.fromJsonList(listArray.toString(), RaffleRankBean.class);
                        initAdapter();

                        int myRateNum = dataObject.optInt("myRateNum");//我的排名
                        String myAlias = dataObject.optString("myAlias");//我的昵称
                        // optDouble returns NaN when the field is missing; the value goes through
                        // DoubleFormatter and gets "%" appended.
                        double myRate = dataObject.optDouble("myRate");//我的邀请率
                        String myHeadImgurl = dataObject.optString("myHeadImgurl");//我的头像
                        int myInviteNums = dataObject.optInt("myInviteNums");//我的邀请人数

                        // Concatenating with "" passes a String; setText(int) would treat the rank
                        // as a resource id instead.
                        tvIndex.setText("" + myRateNum);
                        tvInvite.setText(myInviteNums + "人");
                        tvName.setText(myAlias);
                        tvRate.setText(DoubleFormatter.formatDouble(myRate) + "%");
                        // The launcher icon shows while the avatar loads.
                        Glide.with(RaffleRankActivity.this).load(myHeadImgurl).placeholder(R.mipmap.ic_app_launcher).into(imgHeader);
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(RaffleRankActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(RaffleRankActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed here; no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new adapter over the current mList and attaches it, replacing any earlier one.
     */
    private void initAdapter() {
        mAdapter = new RaffleRankAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
