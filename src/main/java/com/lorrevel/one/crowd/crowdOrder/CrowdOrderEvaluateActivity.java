/*
 * Lets the user write a review for one crowdfunding order. initView styles the status bar, reads
 * the user id and token from preferences, and, when the launching intent carries extras, fetches
 * the order detail under a loading dialog. The detail response fills the title, price and image
 * and stores the crowdfunding id, which toCommit later sends together with orderNo and the typed
 * text. A successful submit posts a FirstEvent on the default EventBus and closes the screen.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_crowd_order_evaluate)
public class CrowdOrderEvaluateActivity extends AppCompatActivity {
    @ViewById(R.id.order_crowdOrderEvaluateAt_Image)
    ImageView imgShow;
    @ViewById(R.id.title_crowdOrderEvaluateAt)
    TextView tTitle;
    @ViewById(R.id.price_crowdOrderEvaluateAt)
    TextView tPrice;
    @ViewById(R.id.edt_crowdOrderEvaluateAt_msg)
    EditText edtMsg;
    private String token,userid;
    /**
     * Stays empty when the intent has no extras, and in that case no detail request is made.
     */
    private String orderNo = "";
    /**
     * Set from the detail response's crowdfundingId; it is 0 until that response arrives, and
     * optInt also gives 0 when the field is missing.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // The light-status-bar flag exists only from API 23, so older devices get a grey bar
        // instead of white, behind the default light status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite),0);
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        SharedPreferences sharedPreferences= getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            orderNo = bundle.getString("orderNo");
            // The dialog opened here is dismissed in both the failure and the success callback of
            // getData.
            LoadingUtils.show(this,"加载中…");
            getData();
        }
    }

    private void getData(){
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("orderNo",orderNo)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderDetailPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getCrowdOrderInfo","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getCrowdOrderInfo",response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only success fills the views; the fail status does nothing, and the
                    // local-fail status shows the server's msg.
                    if (object.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");
                        String title = data.optString("title");
                        // optDouble gives NaN for a missing field; the price text is the raw
                        // double after the yuan sign, so 12.5 shows as ￥12.5 and 12 as ￥12.0.
                        double totlePrice = data.optDouble("totlePrice");
                        String mainImage = data.optString("mainImage");
                        id = data.optInt("crowdfundingId");

                        tTitle.setText(title+"");
                        tPrice.setText("￥"+totlePrice);
                        // Glide refuses to start a load for a destroyed activity, so the image
                        // request is skipped if the screen closed before the response came back.
                        if (!isDestroyed()) {
                            Glide.with(CrowdOrderEvaluateActivity.this).load(mainImage).into(imgShow);
                        }
                    }else if (object.optInt("status") == MyApplication.dataStateFail){

                    }else if (object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(CrowdOrderEvaluateActivity.this, ""+object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CrowdOrderEvaluateActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Click({R.id.back_img_crowdOrderEvaluateAt,R.id.tCommit_crowdOrderEvaluateAt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_crowdOrderEvaluateAt:
                finish();
                break;
            case R.id.tCommit_crowdOrderEvaluateAt:
                // Whitespace-only input is rejected here, but toCommit sends the text untrimmed,
                // so "  good " is posted with its spaces.
                if (edtMsg.getText().toString().trim().equals("")){
                    Toast.makeText(this, "输入评价内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is dismissed in both toCommit callbacks.
                LoadingUtils.show(this,"正在上传中…");
                toCommit();
                break;
        }
    }

    private void toCommit(){
        // Sends the crowdfunding id captured from the detail response, so a submit before that
        // response arrives carries 0.
        FormBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userid)
                .add("crowdfundingId",id+"")
                .add("orderNo",orderNo)
                .add("commentMsg",edtMsg.getText().toString())
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingAddCommentPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getCommentCrowd","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getCommentCrowd",response);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc){
                        Toast.makeText(CrowdOrderEvaluateActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                        // Posted before finish; subscribers tell this event apart from others by
                        // its code 3043.
                        EventBus.getDefault().post(new FirstEvent(3043));
                        finish();
                    }else if (object.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(CrowdOrderEvaluateActivity.this, "评价失败，服务器异常", Toast.LENGTH_SHORT).show();
                    }else if (object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(CrowdOrderEvaluateActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CrowdOrderEvaluateActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
}
