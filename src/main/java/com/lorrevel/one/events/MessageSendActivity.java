/*
 * Final step of the bulk SMS flow. It receives a comma-joined phone list and its count through the
 * "phone" and "phoneNum" extras, lets the user pick a message from MessageTemplateActivity, shows
 * an estimated cost and posts the message with its recipients to the server. msgInfo is the shared
 * state: it stays empty until a template result arrives in onActivityResult, it gates the send
 * button, and it drives getMoney. The back icon and the selected-count text both just finish this
 * screen.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.math.BigDecimal;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendActivity extends AppCompatActivity {

    /**
     * Comma-joined phones from the "phone" extra, sent unchanged as the phones field. It is null
     * when the activity is started without extras.
     */
    private String phones;

    /**
     * Recipient count from "phoneNum". It is shown in the header, sent as phoneCount and
     * multiplied by the per-recipient price in getMoney.
     */
    private int num;

    private TextView tvPeople,tvSend,tvMessage,tvMoney;

    private ImageView imgBack;

    private LinearLayout layoutChoose;

    private String token,userId;


    /**
     * Starts empty so the send button refuses until a template has been chosen.
     */
    private String msgInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_send);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite),0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            phones = bundle.getString("phone");
            num = bundle.getInt("phoneNum");
        }
        Log.i("hahaha",num+"\n"+ phones);
        initView();
    }

    private void initView() {
        tvMessage = (TextView)findViewById(R.id.tvMessage_msgSendAt);
        imgBack = (ImageView)findViewById(R.id.back_img_messageSendAt);
        tvPeople = (TextView)findViewById(R.id.tv_people_messageSendAt);
        tvSend = (TextView)findViewById(R.id.tv_send_messageSendAt);
        layoutChoose = (LinearLayout)findViewById(R.id.layout_chooseMsg_msgSendAt);
        tvMoney = (TextView)findViewById(R.id.tv_money_msgSendAt);

        tvPeople.setText("已选" + num +"人");

        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layoutChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 短信模板
                Intent intent = new Intent(MessageSendActivity.this, MessageTemplateActivity.class);
                // Request code 121 is matched in onActivityResult to receive the chosen template.
                startActivityForResult(intent,121);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay shown here is dismissed in both onSuccess and onFailure of the send
                // request.
                if(msgInfo!=null && msgInfo.length()>0){
                    LoadingUtils.show(MessageSendActivity.this, "请稍候…");
                    toSend();
                }else{
                    Toast.makeText(MessageSendActivity.this, "请先选择短信模板", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void toSend(){
        // phoneCount is the count passed in by the caller, not recomputed from the phones string.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("phones", phones)
                .add("phoneCount", num+"")
                .add("content", msgInfo)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.emptyAltPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getToSendMsg", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject jo = new JSONObject(data);
                    String msg = jo.optString("msg");
                    // Status handling follows the same mapping as the other screens: success, the
                    // server's own msg, a server-error text, and an unknown-error text for
                    // anything else.
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        //短信dialog
                        showSuccessDialog();
                    } else if (jo.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MessageSendActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else if (jo.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MessageSendActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MessageSendActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Toast.makeText(MessageSendActivity.this,"数据异常，请稍候再试",Toast.LENGTH_SHORT).show();
                Log.i("getToSendMsg", "onFailure");
            }
            @Override
            public void onFinish() {
            }
        });
    }

    private void showSuccessDialog() {
    }

    /**
     * Prices each 70-character message at 0.1 per recipient. For example, 150 characters sent to 3
     * recipients divides to 3 messages after rounding up, giving 0.3 per recipient and 0.9 in
     * total. A message of 70 characters counts as exactly one.
     */
    private BigDecimal getMoney(){
        // Only the emptiness check trims. Length is measured on the untrimmed text in UTF-16
        // units, so surrounding spaces count toward the 70.
        if(msgInfo!=null && msgInfo.trim().length()>0){
            // Texts under 70 characters skip the division and cost 0.1 times num, e.g. 0.5 for
            // five recipients. Every result keeps one decimal place from the 0.1 factor.
            if(msgInfo.length() / 70 <1){
                return new BigDecimal(num).multiply(new BigDecimal("0.1"));
            }else{
                // 按每70字一条计费，不足一条按一条计
                BigDecimal msgPage = new BigDecimal(msgInfo.length()).divide(new BigDecimal(70),0,BigDecimal.ROUND_UP).multiply(new BigDecimal("0.1"));
                return new BigDecimal(num).multiply(msgPage);
            }
        }else{
            return new BigDecimal("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 121: {
                if (resultCode == RESULT_OK) {
                    msgInfo = data.getStringExtra("msg");
                    tvMessage.setText(msgInfo);
                    Log.i("msgLength","短信长度为："+msgInfo.length());
                    tvMoney.setText("本次短信费用预计为：" + getMoney()+ "元");
                }

                break;
            }
            default:
                break;
        }
    }
}
