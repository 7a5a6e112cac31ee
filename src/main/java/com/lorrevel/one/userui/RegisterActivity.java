/*
 * First registration step: the user enters a phone number, requests an SMS code and continues with
 * both to Register2Activity_. Requesting the code posts the phone and a value derived from it to
 * the code endpoint. It also starts a 60-second countdown thread that posts messages to handler,
 * which updates the button and finally re-enables it on the main thread. initView publishes this
 * instance in a static field that Register2Activity uses to close it, and onDestroy stops the
 * countdown, drops pending messages and clears that field.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtil;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的第一个页面，此页面是输入验证码。
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends AppCompatActivity {
    /**
     * Decremented by the countdown thread, read for the label by handler, and reset to 60 there
     * when the countdown ends.
     */
    private int countdown = 60;  //验证码倒计时剩余秒数
    /**
     * Kept so onDestroy can interrupt it; each new countdown replaces it.
     */
    private Thread countdownThread;
    /**
     * Set in initView so Register2Activity can close this page after a successful registration.
     * Holds the most recently created instance until it is destroyed.
     */
    public static RegisterActivity mRegisterActivity;  //判断结束此页面
    @ViewById(R.id.phone_edit_eregister)
    EditText editPhone; //手机号
    @ViewById(R.id.code_edit_eregister)
    EditText editCode;  //验证码
    @ViewById(R.id.getCode_btn_register)
    TextView button;    //验证码按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the sleep, and the thread returns without posting -2.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Drops queued -1/-2 messages so handleMessage does not touch the button after destroy.
        handler.removeCallbacksAndMessages(null);
        // Cleared only if it still points here, so a newer instance's reference survives.
        if (mRegisterActivity == this) {
            mRegisterActivity = null;
        }
        super.onDestroy();
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        mRegisterActivity = RegisterActivity.this;

    }
    /**
     * 验证码倒计时
     */
    private void test() {
        // Taps are ignored while counting, so no second thread starts until the -2 message makes
        // the button clickable again.
        button.setClickable(false);
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Trace from 60: post -1 showing 60, sleep, decrement. The last -1 shows 1, then
                // countdown reaches 0 and -2 follows about 60 seconds after the start.
                while (countdown > 0) {
                    handler.sendEmptyMessage(-1);
                    if (countdown <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    countdown--;
                }
                handler.sendEmptyMessage(-2);
            }
        });
        countdownThread.start();
    }
    //验证码倒计时handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, where this Handler was created along with the activity, so
            // it can touch button.
            if (msg.what == -1) {
                button.setText("重新发送（" + countdown + "）s");
            } else if (msg.what == -2) {
                button.setText("重新发送");
                button.setClickable(true);
                countdown = 60;
            }
        }
    };
    /**
     * 监听事件
     * @param view
     */
    @Click({R.id.getCode_btn_register, R.id.txt_next_register, R.id.img_back_registerActivity})
    public void onClick(View view) {
        String info = null;
        switch (view.getId()) {
            case R.id.getCode_btn_register://获取验证码
                // The countdown starts once the code request is sent, whether or not it
                // succeeds. A phone that does not parse as a number sends nothing.
                if (editPhone.getText().toString().trim().equals("")) {
                    info = "请输入手机号";
                    Toast.makeText(RegisterActivity.this, info, Toast.LENGTH_SHORT).show();
                } else if (getCode()) {
                    test();
                }
                break;

            case R.id.txt_next_register://下一步
                // These are only non-empty checks; the code is not verified here but is sent on
                // with the registration form in Register2Activity.
                if (editPhone.getText().toString().trim().equals("")) {
                    info = "请输入手机号";
                } else if (editCode.getText().toString().trim().equals("")) {
                    info = "请输入验证码";
                } else {
                    //注册第二个界面
                    Intent intent = new Intent(RegisterActivity.this, Register2Activity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", editPhone.getText().toString().trim());
                    bundle.putString("code", editCode.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (info != null) {
                    Toast.makeText(RegisterActivity.this, info, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_back_registerActivity://返回
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private boolean getCode() {
        String phoneNumber = editPhone.getText().toString().trim();
        // Non-numeric input makes parseDouble throw NumberFormatException, which is caught
        // below.
        double sqrt;
        try {
            sqrt = Math.floor(Math.sqrt(Double.parseDouble(phoneNumber)));
        } catch (NumberFormatException e) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Example: "13800000000" gives floor(sqrt) 117473.0, and adding 1519 gives 118992.0; the
        // concatenation keeps the double's form, "118992.0". A negative entry parses, but its
        // square root is NaN, so the value sent is "NaN".
        String timestamp = sqrt + 1519 + "";
        Log.i("getmsgCode", "" + phoneNumber);
        FormBody formBody = new FormBody.Builder()
                .add("telephone", phoneNumber + "")
                .add("timestamp", timestamp)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userMsgCodePath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getmsgCode", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getmsgCode", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    Toast toast;
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        toast = Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT);
                    } else {
                        // The server's msg is shown with the longer duration.
                        toast = Toast.makeText(RegisterActivity.this, msg + "", Toast.LENGTH_LONG);
                    }
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // Returned as soon as the request is queued; the callback's result is not reported back to
        // the caller.
        return true;
    }
}
