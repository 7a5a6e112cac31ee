/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, types it
 * in, and moves on to ResetPwd2Activity_ with both values. getCode posts the phone with a value
 * computed from it. When the number parses, test starts a 60-second countdown thread that posts
 * messages to a Handler, which updates the code button's label and enables it again at the end.
 * The instance stores itself in the static mResetPwsActivity so the second step can finish it.
 * onDestroy stops the thread, drops queued messages and clears that reference.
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

@EActivity(R.layout.activity_reset_pws)
public class ResetPwsActivity extends AppCompatActivity {

    /**
     * A TextView acting as the "get code" button; its label and clickability are changed by the
     * countdown.
     */
    @ViewById(R.id.getCode_txt_resetPwd)
    TextView button;
    @ViewById(R.id.phone_edit_resetPwd)
    EditText phoneEdit;
    @ViewById(R.id.inputCode_edit_resetPwd)
    EditText codeEdit;

    /**
     * Shared by the countdown thread, which decrements it, and the handler, which shows it and
     * resets it to 60 when counting ends.
     */
    private int countdown = 60;
    private Thread countdownThread;

    /**
     * Set in initView and read by ResetPwd2Activity to close this screen after a successful reset.
     */
    public static ResetPwsActivity mResetPwsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Interrupting breaks the thread out of sleep. It then returns without sending the final
        // message, so the button is not re-enabled on a destroyed screen.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // A null token removes every queued message, so no pending countdown update touches views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        // Cleared only if it still points here, so destroying an older instance does not wipe a
        // newer one's reference.
        if (mResetPwsActivity == this) {
            mResetPwsActivity = null;
        }
        super.onDestroy();
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑字
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        mResetPwsActivity = this;
    }

    @Click({R.id.back_img_resetPwd,R.id.getCode_txt_resetPwd,R.id.reset_next_resetPwd})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img_resetPwd:
                finish();
                break;
            case R.id.getCode_txt_resetPwd:
                // The countdown starts only when getCode returns true, meaning the phone parsed as
                // a number. It starts before the server replies, whatever that reply turns out to
                // be.
                if (phoneEdit.getText().toString().trim().equals("")){
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if (getCode()) {
                    test();
                }
                break;
            case R.id.reset_next_resetPwd:
                // Moving on needs only non-blank phone and code. The code is checked by the server
                // in the second step, not here.
                if (phoneEdit.getText().toString().trim().equals("")){
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if(codeEdit.getText().toString().trim().equals("")){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    // Launches the subclass, which does the view binding. The trimmed phone and
                    // code go in under the keys that ResetPwd2Activity reads.
                    Intent intent = new Intent(this, ResetPwd2Activity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone",phoneEdit.getText().toString().trim());
                    bundle.putString("code",codeEdit.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * activity. Message -1 means a tick and -2 means the countdown is over.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1){
                // Shows the value of countdown at the moment the message is handled, not when it
                // was sent.
                button.setText("重新发送（"+countdown+"）s");
            }else if (msg.what == -2){
                button.setText("重新发送");
                button.setClickable(true);
                // Reset here so the next request counts down from 60 again.
                countdown = 60;
            }
        }
    };

    private void test(){
        // 设置不可点击
        button.setClickable(false);
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sends a tick, sleeps one second, then decrements. Starting from 60,
                // that gives 60 ticks over about 60 seconds before the -2 message.
                while(countdown > 0){
                    handler.sendEmptyMessage(-1);
                    if (countdown <= 0){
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

    private boolean getCode() {
        String phone = phoneEdit.getText().toString().trim();
        // the "timestamp" value is derived from the phone number, not from the clock
        double sqrt;
        try {
            // Anything Double.parseDouble accepts passes here, including "12.5". A negative number
            // parses too, and its square root is NaN, so "NaN" is sent.
            sqrt = Math.sqrt(Double.parseDouble(phone));
        } catch (NumberFormatException e) {
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Example: "13800000000" has a square root of about 117473.4, which floors to 117473, and
        // adding 1519 gives 118992.0.
        double floor = Math.floor(sqrt);
        double time = floor + 1519;
        // Concatenating a double keeps the decimal part, so the string sent is "118992.0", not
        // "118992".
        String timestamp = "" + time;
        FormBody formBody = new FormBody.Builder()
                .add("telephone",""+phone)
                .add("timestamp",timestamp)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userForgetMsgCodePath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged; the user sees no message while the countdown
                // keeps running.
                Log.i("getMsgCode","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getMsgCode",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        Toast.makeText(ResetPwsActivity.this,"验证码已发送",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ResetPwsActivity.this,"验证码发送失败,请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // Returns true once the request is queued, before any reply, so the result here reflects
        // only whether the phone parsed.
        return true;
    }
}
