/*
 * Shows today's transaction count and money total for the stored userid, a switch for the voice
 * reminder, and four rows that open other bill screens. initView reads userid and token from the
 * "user" preferences, sets the switch and icon from MyApplication.selfUser, attaches the switch
 * listener, and then posts today's date to get the totals. Turning the switch posts the new
 * voicePrompt value, and only a success reply changes the icon and the value stored on selfUser.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bill_show)
public class BillShowActivity extends AppCompatActivity {
    /**
     * tMoney and tTimes show the day's totals; imgRemind mirrors the reminder state shown by
     * switchButton.
     */
    @ViewById(R.id.txt_bill_totalMoney) TextView tMoney;
    @ViewById(R.id.txt_bill_totalTime) TextView tTimes;
    @ViewById(R.id.switch_setting_billRemind) SwitchButton switchButton;
    @ViewById(R.id.img_bill_remind_show) ImageView imgRemind;
    /**
     * Read from the "user" preferences in initView and posted with both requests; empty strings
     * when the keys are absent.
     */
    private String userid,token;
    private String timeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this,Color.WHITE,0);
        }

        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        // Formatted once with the default locale and time zone, so the totals are for the local
        // day the screen was opened on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        timeStamp = sdf.format(date);

        // A stored 0 means reminders off and any other value is shown as on. These setChecked
        // calls run before initButton attaches the listener, so showing the saved state does not
        // post an update.
        if (MyApplication.selfUser.getVoicePrompt() == 0) {
            imgRemind.setImageResource(R.mipmap.ic_bill_remind_close);
            switchButton.setChecked(false);
        } else {
            imgRemind.setImageResource(R.mipmap.ic_bill_remind);
            switchButton.setChecked(true);
        }
        initButton();
        if (timeStamp!=null){
            getToday();
        }else{
            Toast.makeText(this, "时间获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler for the back image and the four entry rows; each row opens its own screen with
     * startActivity, and this one stays underneath.
     */
    @Click({R.id.back_img_billShowActivity,R.id.layout_bill_record,R.id.layout_bill_storeDetails,
            R.id.layout_bill_analyze,R.id.layout_bill_manage})
    public void onMyClick(View v){
        switch (v.getId()){
            case R.id.back_img_billShowActivity:
                finish();
                break;
            case R.id.layout_bill_record:
                startActivity(new Intent(BillShowActivity.this, BillDetailShowActivity_.class));
                break;
            case R.id.layout_bill_storeDetails:
                startActivity(new Intent(BillShowActivity.this, BillOtherDetailsActivity_.class));
                break;
            case R.id.layout_bill_analyze:
                startActivity(new Intent(BillShowActivity.this, BillDayMonthActivity_.class));
                break;
            case R.id.layout_bill_manage:
                startActivity(new Intent(BillShowActivity.this, ClerkNoticeActivity_.class));
                break;
            default:
                break;
        }
    }


    //今日方法
    private void getToday() {
        // Posts token, userId and day, and on success fills the two totals from data.totalMoney
        // and data.totalDeal.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("day",timeStamp)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.billDayPath(),body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBillDayInfo","onFailure");
                Toast.makeText(BillShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBillDayInfo",result);
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject json1 = json.optJSONObject("data");
                        // optDouble gives NaN when totalMoney is missing or not numeric, and
                        // optInt gives 0 for a missing totalDeal. Example: a totalMoney of 25
                        // prints as "25.0", and a missing one prints as "0".
                        double money = json1.optDouble("totalMoney");
                        int times = json1.optInt("totalDeal");

                        tTimes.setText(""+times);
                        if (Double.isNaN(money)) {
                            tMoney.setText("0");
                        } else {
                            tMoney.setText(""+money);
                        }

                    }else if (json.optInt("status") == MyApplication.dataStateFail){
                        // The fail status gets a fixed toast; any other non-success status shows
                        // the server's msg text.
                        Toast.makeText(BillShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(BillShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and both totals keep the text from the
                    // layout.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //switchButton开关
    private void initButton(){
        // Each toggle sends "1" for on or "0" for off; the switch already shows the new position
        // before the server answers.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    goOnPush("1");
                } else {
                    goOnPush("0");
                }
            }
        });
    }

    /**
     * Posts only voicePrompt, with the credentials, to the user update endpoint. On success the
     * icon, the switch and MyApplication.selfUser are set to match the value sent. Any other
     * status shows the server's msg and leaves the switch where the user put it, and a network
     * failure is only logged.
     */
    private void goOnPush(final String voicePrompt) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("voicePrompt",voicePrompt)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userUpdatePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("updatePushOn","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("updatePushOn",result);
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc){
                        // initButton is the only caller and passes only "1" or "0", so one of the
                        // two branches always runs on success.
                        if (voicePrompt.equals("1") || voicePrompt=="1"){
                            imgRemind.setImageResource(R.mipmap.ic_bill_remind);
                            Toast.makeText(BillShowActivity.this, "语音提醒已开启", Toast.LENGTH_SHORT).show();
                            switchButton.setChecked(true);
                            // selfUser changes only after the server confirms, so the next
                            // initView reads the confirmed state.
                            MyApplication.selfUser.setVoicePrompt(1);
                        }else if (voicePrompt.equals("0") || voicePrompt=="0"){
                            imgRemind.setImageResource(R.mipmap.ic_bill_remind_close);
                            MyApplication.selfUser.setVoicePrompt(0);
                            Toast.makeText(BillShowActivity.this, "语音提醒已关闭", Toast.LENGTH_SHORT).show();
                            switchButton.setChecked(false);
                        }
                    }else{
                        Toast.makeText(BillShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
