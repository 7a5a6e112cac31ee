/*
 * Shows the booking notes for one scenic spot, looked up by the storeId passed in the launching
 * intent. onCreate tints the status bar and calls initView, which finds the views and immediately
 * starts getData. When the status is a success, the reply's data object fills the play-time,
 * opening-hours and remark texts. It also feeds its policy list to a ticket adapter, loads or
 * hides the price image, and finally renders the booking-details HTML through initWeb.
 */
package com.lorrevel.one.scenic;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicTicketShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicPolicyBean;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预定须知
 * 通过传入的storeId去查询服务器，从而拿到相应的数据
 */
public class ScenicInfoActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;//数据
    private ImageView imgBack;//返回键
    private TextView tvPlayTimes;//显示建议游玩时间
    private TextView tvYearTime;
    private TextView tvWeekAndDayTime;
    private TextView tvRemark;
    private RichEditor mRichEditor;//富文本编辑器
    private TextView tvTitle;

    private ImageView priceImageView;

    /**
     * Replaced by the parsed policy list when the reply has one. An adapter is built only in that
     * case.
     */
    private List<ScenicPolicyBean> mList = new ArrayList<>();//列表数据源
    private ScenicTicketShowAdapter mAdapter;
    private LinearLayoutManager mManager;

    private String storeId;
    /**
     * Filled by getData and read by initWeb, so it must be set before initWeb runs.
     */
    private String bookDetails;

    /**
     * 生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_info);
        int state = Build.VERSION.SDK_INT;
        int color;
        // On API 23 (M) and up, light-status-bar mode gives dark icons over a white bar. Older
        // versions use a gray bar because their icons stay light.
        if (state >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,
                color), 0);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, storeId stays null and is still sent as the request parameter.
            storeId = bundle.getString("storeId");//通过键名取值
        }
        tvPlayTimes = findViewById(R.id.tv_playTime_scenicInfoAt);//建议游玩时间
        tvYearTime = findViewById(R.id.tv_yearTime_scenicInfoAt);
        tvWeekAndDayTime = findViewById(R.id.tv_weekAndDayTime_scenicInfoAt);
        tvRemark = findViewById(R.id.tv_remark_scenicInfoAt);
        mRichEditor = findViewById(R.id.rich_edit_scenicInfoAt);
        priceImageView = findViewById(R.id.img_price_scenicInfoAt);
        imgBack = findViewById(R.id.back_img_scenicInfoAt);
        tvTitle = findViewById(R.id.tv_title_scenicInfoAt);

        mRecyclerView = findViewById(R.id.rv_scenicInfoAt);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Draws a divider line between policy rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(mManager);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request starts only after every view is looked up, because the callback writes into
        // those views.
        getData();//获取数据
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The server identifies the spot by the single storeId form field.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId)
                .build();//通过服务器需要的名字设置数据
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.scenicNoticeInfoPath(),//调用接口
                formBody,//携带参数，即数据
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i("getScenicIntroduce", data);
                        // Closes the shared loading indicator as soon as any reply arrives, before
                        // parsing.
                        LoadingUtils.dismiss();//关闭加载等待动画

                        try {
                            JSONObject object = new JSONObject(data);
                            // A non-success status, or a reply without a data object, leaves every
                            // view in its layout default.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {//判断状态码
                                JSONObject mObject = object.optJSONObject("data");
                                if (mObject != null) {//判断是否为空
                                    //设置数据
                                    String yearOpenTime = mObject.optString("yearOpenTime");//全年开放时间
                                    String weekOpenTime = mObject.optString("weekOpenTime");//星期
                                    String dayOpenTime = mObject.optString("dayOpenTime");//天
                                    String playTimes = mObject.optString("playTimes");
                                    String remark = mObject.optString("remark");//提示
                                    String priceImage = mObject.optString("priceImage");//价格图片
                                    mObject.optString("facilities");//景区设施
                                    bookDetails = mObject.optString("bookDetails");//预订详情

                                    // Wraps the hours value in fixed text. Example: a playTimes of
                                    // "3" is shown as 建议游玩时间3小时.
                                    tvPlayTimes.setText("建议游玩时间" + playTimes + "小时");
                                    tvYearTime.setText(yearOpenTime + "");//日期
                                    // Weekly and daily hours share one line, separated by a space.
                                    tvWeekAndDayTime.setText(weekOpenTime + " " + dayOpenTime);//星期和天
                                    tvRemark.setText("说明：" + remark);//提示

                                    JSONArray jsonArray = mObject.optJSONArray("scenicPolicyList");//解析的是政策列表
                                    // When the policy list is missing or empty, no adapter is set
                                    // and the list stays blank.
                                    if (jsonArray != null && jsonArray.length() > 0) {//判断数组是否为空
                                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), ScenicPolicyBean.class);//将Json转换为bean
                                        initAdapter();//初始化列表适配器
                                        Log.i("getScenicIntroduce", new Gson().toJson(mList));
                                    }
                                    // A missing or empty priceImage hides the view with GONE, so
                                    // it takes no space. Otherwise Glide loads the image from that
                                    // value into the view.
                                    if (priceImage != null && priceImage.length() > 0) {
                                        priceImageView.setVisibility(View.VISIBLE);
                                        Glide.with(ScenicInfoActivity.this).load(priceImage).into(priceImageView);
                                    } else {
                                        priceImageView.setVisibility(View.GONE);
                                    }
                                    // Called last, once bookDetails has been read from this reply.
                                    initWeb();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure() {
                        // On failure only a log line is written; the views keep their defaults.
                        Log.i("getScenicIntroduce", "onFailure");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Adapter
     */
    private void initAdapter() {
        // A new adapter is built over the freshly parsed mList each time.
        mAdapter = new ScenicTicketShowAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 富文本适配器
     */
    private void initWeb() {
        // Renders bookDetails as HTML in the rich-text view.
        mRichEditor.setHtml(bookDetails);
    }
}
