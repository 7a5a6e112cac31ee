/*
 * Signs a user in with a phone number and an SMS code. Tapping the code view checks the phone and
 * posts it with a derived timestamp through initCode. On success, test() starts a background
 * countdown that reports each second to handler, which rewrites the button text on the main
 * thread. The login button posts the phone, the code and the push id through initLogin. A
 * successful response is saved to the "user" preferences and to MyApplication, then returned to
 * the caller as RESULT_OK with profile extras. The view fields are filled only when the activity
 * runs as CodeQuickLoginActivity_.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_code_quick_login)
public class CodeQuickLoginActivity extends AppCompatActivity {

    /**
     * These fields are filled only by the subclass's onViewChanged and stay null until its
     * setContentView runs.
     */
    @ViewById(R.id.phone_edit_codeQuickLogin)
    EditText etPhone;
    @ViewById(R.id.code_edit_codeQuickLogin)
    EditText etCode;
    @ViewById(R.id.code_text_codeQuickLogin)
    TextView button;

    /**
     * Seconds left. countdownThread counts it down, and handler resets it to 60 on message -2.
     * Handler reads it when each -1 message is handled, so the text shows the value at that
     * moment.
     */
    private int countdown = 60;

    /**
     * Held so onDestroy can interrupt it; only the thread most recently started by test() is kept.
     */
    private Thread countdownThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the sleep in run(), which then returns without sending -2.
        // removeCallbacksAndMessages(null) drops every pending message, so none of them touches
        // the views of a destroyed activity.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @AfterViews
    void initView() {
        // On API 23 and up, the status bar is white with the light-status-bar flag, which makes
        // its icons dark. Older versions lack that flag and get a grey bar instead.
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.color.colorWhite : R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message -1 shows the remaining seconds, for example "重新发送（60）s" on the first tick.
            // Message -2 restores the label, makes the view clickable again and resets countdown,
            // so the next request starts from 60.
            if (msg.what == -1) {
                button.setText("重新发送（" + countdown + "）" + "s");
            } else if (msg.what == -2) {
                button.setText("重新发送");
                // 记得在倒计时结束时讲按钮的Enable状态还原
                button.setClickable(true);
                countdown = 60;
            }
        }
    };

    private void test() {

        // Further taps are blocked until message -2 arrives; an interrupted thread never sends it.
        button.setClickable(false);

        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 60, the loop sends 60 ticks one second apart, showing 60 down to
                // 1. After the last sleep, countdown reaches 0, the loop exits and -2 is sent,
                // about 60 seconds after the start.
                while (countdown > 0) {
                    handler.sendEmptyMessage(-1);
                    if (countdown <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    countdown--;
                }
                handler.sendEmptyMessage(-2);
            }
        });
        countdownThread.start();
    }

    /**
     * One handler serves four ids; the code view is also the countdown button.
     */
    @Click({R.id.back_img_codeQuickLogin, R.id.tv_pwdType_codeQuickLogin, R.id.btn_codeQuickLogin, R.id.code_text_codeQuickLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_codeQuickLogin:
                finish();
                break;
            case R.id.code_text_codeQuickLogin:
                // A code is requested and the countdown started only when a phone number was
                // entered that parses as a number. Otherwise only a toast is shown.
                if (etPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(CodeQuickLoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (initCode()) {
                    test();
                }
                break;
            case R.id.tv_pwdType_codeQuickLogin:
                // Switching to password login replaces this screen instead of stacking on top of
                // it.
                startActivity(new Intent(this, PwdLoginActivity_.class));
                finish();
                break;
            case R.id.btn_codeQuickLogin:
                // The phone is checked before the code, so with both empty only the phone toast
                // shows; no format check is made here.
                if (etPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(CodeQuickLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (etCode.getText().toString().trim().equals("")) {
                    Toast.makeText(CodeQuickLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    initLogin();
                }
                break;
        }
    }

    /**
     * Returns true as soon as the request is handed to HttpUtils, not when the server confirms it.
     * The countdown therefore starts even if the send later fails or the status is not success.
     */
    private boolean initCode(){
        String phone = etPhone.getText().toString().trim();
        // The phone must parse as a number, or only a toast is shown. For "10000", floor(sqrt(10000))
        // is 100.0, plus 1519 gives 1619.0, which is sent as the string "1619.0".
        String timestamp;
        try {
            timestamp = Math.floor(Math.sqrt(Double.parseDouble(phone)))+1519 + "";
        } catch (NumberFormatException e) {
            Toast.makeText(CodeQuickLoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        FormBody formBody = new FormBody.Builder()
                .add("telephone",phone)
                .add("timestamp",timestamp)
                .build();
        Gson gson = new Gson();
        Log.i("initCode",gson.toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.userLoginMsgCodePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("initCode","onFailure");
            }

            @Override
            public void onSuccess(String respData) {
                Log.i("initCode",respData);
                try {
                    JSONObject obj = new JSONObject(respData);
                    int status = obj.optInt("status");
                    // Only a status equal to MyApplication.dataStateSucc counts as sent; a missing
                    // status reads as 0 through optInt. A body that is not JSON is only printed.
                    if( status == MyApplication.dataStateSucc){
                        Toast.makeText(CodeQuickLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CodeQuickLoginActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
        return true;
    }

    /**
     * Nothing is checked here, because onClick has already required a non-empty phone and code.
     */
    private void initLogin(){
        FormBody formBody = new FormBody.Builder()
                .add("telephone",etPhone.getText().toString().trim())
                .add("msgCode",etCode.getText().toString().trim())
                .add("devicePushId", MyApplication.deviceid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userPhoneLoginPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("initLogin","onFailure");
                Toast.makeText(CodeQuickLoginActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String respData) {
                // the response carries the user token, so it is not logged
                Log.i("initLogin","onSuccess");
                try {
                    JSONObject obj = new JSONObject(respData);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if( status == MyApplication.dataStateSucc){
                        Toast.makeText(CodeQuickLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // data and data.user are read with opt* calls, so missing number or text
                        // fields come back as 0 or "".
                        JSONObject obj2 = obj.optJSONObject("data");
                        String token = obj2.optString("token");
                        JSONObject obj3 = obj2.optJSONObject("user");
                        int id = obj3.optInt("id");
                        String alias = obj3.optString("alias");
                        String phone = obj3.optString("phone");
                        String headImgurl = obj3.optString("headImgurl");
                        int isRealname = obj3.optInt("isRealname");
                        int sex = obj3.optInt("sex");
                        int rentState = obj3.optInt("rentState");
                        int voicePrompt = obj3.optInt("voicePrompt");
                        String devicePushId = obj3.optString("devicePushId");

                        // commit() writes synchronously, so the id (stored as a string) and the
                        // token are saved before the result is returned.
                        SharedPreferences userSharePre = getSharedPreferences("user",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = userSharePre.edit();
                        editor.putString("userid",""+id);
                        editor.putString("usertoken",token);
                        editor.commit();

                        // The preferences keep only the id and the token; the profile fields go to
                        // MyApplication.selfUser and are not saved here.
                        MyApplication.setLoginFlag(true);
                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(phone);
                        MyApplication.selfUser.setHeadImgurl(headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setVoicePrompt(voicePrompt);
                        MyApplication.selfUser.setDevicePushId(devicePushId);

                        MANServiceProvider.getService().getMANAnalytics().userRegister(id+"");
                        // The incoming intent is reused as the result. Callers must read the key
                        // "isRealName", spelled with a capital N unlike the JSON field.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("alias",alias);
                        bundle.putString("phone",phone);
                        bundle.putString("headImgurl",headImgurl);
                        bundle.putInt("isRealName",isRealname);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        // Any other status shows the server's msg; optString gives "" when msg is
                        // absent.
                        Toast.makeText(CodeQuickLoginActivity.this, msg+"", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure, including a body that is not JSON, ends in a generic
                    // failure toast, and the activity stays open.
                    Toast.makeText(CodeQuickLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
