/*
 * Loads one event order's details and lets the user rate and review it. Once the views are bound,
 * it reads the user id and token from the "user" preferences and the orderId intent extra, then
 * posts them to the order-detail endpoint. The response fills the title, time, address and poster,
 * and stores orderNo and activityId. Submitting posts the review text and an integer star count
 * with orderNo to the add-comment endpoint. On success it broadcasts FirstEvent(1011) on the
 * default EventBus and closes, so the detail call must finish before a review can be sent.
 */
package com.lorrevel.one.events.eventorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动评价
 */
@EActivity(R.layout.activity_new_event_value)
public class NewEventValueActivity extends AppCompatActivity {

    //活动图片
    @ViewById(R.id.order_newEventValueAt_Image)
    ImageView imgShow;

    //标题
    @ViewById(R.id.title_newEventValueAt)
    TextView tTitle;

    //时间
    @ViewById(R.id.time_evaluate_cName)
    TextView tTime;

    //地址
    @ViewById(R.id.addr_evaluate_cName)
    TextView tAddr;

    //评价内容
    @ViewById(R.id.edt_newEventValueAt_msg)
    EditText edtMsg;

    //打分
    @ViewById(R.id.newEventValueAt_rating_show)
    RatingBar ratingBar;


    /**
     * Read from the "user" SharedPreferences with an empty-string default, and sent unchanged as
     * the credentials of both requests.
     */
    private String token, userid;
    /**
     * Holds the orderId extra; it stays 0 when the intent has no extras, and then no detail
     * request is made.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // The light-status-bar flag exists only from API 23 (M), so older devices keep the default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置白底黑字
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        // Without extras no loader is shown and no request is sent, so orderNo stays null and a
        // later commit only dismisses its loader.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("orderId");
            // This loader is dismissed in both onFailure and onSuccess of getEventInfo.
            LoadingUtils.show(this, "加载中…");
            getEventInfo();
        }
    }

    /**
     * 获取订单详情
     */
    private void getEventInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("orderId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityOrderDetailsPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventOrderInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventOrderInfo", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The root is replaced by its "data" object; if that is missing or not an
                    // object, the views keep their layout defaults and orderNo stays unset.
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) {
                        return;
                    }
                    activityId = jsonObject.optInt("activityId");//表示活动Id
                    orderNo = jsonObject.optString("orderNo");//评论时需要
                    // The pattern gives year.month.day and a 24-hour time, formatted in the
                    // device's default time zone.
                    SimpleDateFormat sdTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    // optLong returns 0 when the field is missing, so the time then shows the
                    // epoch start; format treats the Long as milliseconds.
                    Long timef = jsonObject.optLong("holdingStarttime");
                    String title = jsonObject.optString("title");
                    String img_path = jsonObject.optString("posterImage");
                    String addr = jsonObject.optString("holdingAddress");
                    tTime.setText("" + sdTime.format(timef));
                    tAddr.setText("" + addr);
                    tTitle.setText("" + title);
                    // Glide rejects a destroyed activity, so this guard covers a response that
                    // arrives after the screen has closed.
                    if (!NewEventValueActivity.this.isDestroyed()) {
                        Glide.with(NewEventValueActivity.this).load(img_path).centerCrop()
                                .placeholder(R.mipmap.ic_placeholder_event).dontAnimate().into(imgShow);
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

    @Click({R.id.back_img_newEventValueAt, R.id.tCommit_newEventValueAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_newEventValueAt:
                finish();
                break;
            case R.id.tCommit_newEventValueAt:
                if (edtMsg.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入评价内容", Toast.LENGTH_SHORT).show();
                } else {
                    // toCommit's early return or either of its callbacks dismisses this loader.
                    LoadingUtils.show(this, "正在上传中…");
                    toCommit();
                }
                break;
        }
    }

    /**
     * 提交评价
     */
    private void toCommit() {
        // The loader shown by onClick must be dismissed here, or it would stay on screen.
        if (orderNo == null) {
            LoadingUtils.dismiss();
            return;
        }
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", orderNo)
                .add("content", edtMsg.getText().toString())
                .add("star", ((int) ratingBar.getRating()) + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityAddCommentPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getAddCommentEvent", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getAddCommentEvent", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // The status is compared against three MyApplication constants. Only localFail
                    // shows the server's msg, and any other value shows a generic error. A JSON
                    // parse failure only prints the stack trace and shows no toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(NewEventValueActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                        // Subscribers to the default bus get event code 1011 before this activity
                        // finishes.
                        EventBus.getDefault().post(new FirstEvent(1011));
                        finish();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(NewEventValueActivity.this, "评价失败，服务器异常", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(NewEventValueActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewEventValueActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Set only by a successful detail response; toCommit sends it as orderNo, so a commit before
     * that response is not sent.
     */
    private String orderNo;//订单号
    /**
     * Filled from the detail response's activityId field, or 0 when that field is absent.
     */
    private int activityId;//活动id
}
