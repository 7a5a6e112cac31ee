/*
 * Finishes a third-party sign-in by binding a phone number. The launching intent supplies the
 * platform profile and login type, the user types a phone and an SMS code, and a form is posted to
 * the complete-auth endpoint. Tapping the code text requests an SMS code and starts a 60-second
 * background countdown that reports to the main-thread handler, which updates that text and later
 * makes it clickable again. Tapping the bind button checks the inputs and uses QuickLogin to pick
 * the Weibo form or the general form. On success the session is stored in the "user" preferences
 * and in the shared user object, and the profile goes back to the caller.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.alibaba.sdk.android.man.MANAnalytics;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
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

//绑定手机
@EActivity(R.layout.activity_bind_phone)
public class BindPhoneActivity extends AppCompatActivity {

    /**
     * The subclass's view lookup fills these fields once the layout is set, so they are null
     * before that; initView and the click handler are the earliest code that may use them.
     */
    @ViewById(R.id.phone_edit_bindPhoneAt)
    EditText etPhone;
    @ViewById(R.id.code_edit_bindPhoneAt)
    EditText etCode;
    /**
     * The send-code text serves as the button: it is made unclickable while the countdown runs and
     * clickable again when the countdown ends.
     */
    @ViewById(R.id.code_text_bindPhoneAt)
    TextView button;

    /**
     * Read from the intent. The default 0, which is also what getInt returns when the key is
     * absent, makes the bind button refuse with an error toast.
     */
    private int QuickLogin;//快捷登陆类型(0:无快捷登陆，4:微博登录)
    private String uid = "";//用户在不同应用的唯一标识
    private String name = "";//用户名称
    private String iconurl = "";//用户头像
    private String gender = "";//用户性别
    private String openId = "";//授权唯一
    /**
     * Derived from gender in initView and posted as it is in both forms.
     */
    private String sex = "";//1:男生 2:女生
    private String expires_in = "";//授权令牌失效时间,用于微博登录

    private String access_token = "";//登录的授权信息,用于微博登录
    /**
     * Seconds left, shared by two threads: the countdown thread decrements it, and the handler
     * shows it and resets it to 60 when the countdown ends.
     */
    private int countdown = 60;
    /**
     * Kept so onDestroy can interrupt a countdown that is still running.
     */
    private Thread countdownThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes the sleep throw, so the thread returns without sending its end
        // message. Clearing the handler then drops any updates already queued, so none reach the
        // views after the activity is gone.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏样式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //状态栏
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorF3), 0);
        }

        // Every profile field comes from the extras; without extras the fields keep their empty
        // defaults and QuickLogin stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uid = extras.getString("uid");//用户在不同应用的唯一标识
            name = extras.getString("name");//用户名称
            iconurl = extras.getString("iconurl");//用户头像
            QuickLogin = extras.getInt("QuickLogin");//快捷登陆类型
            gender = extras.getString("gender");//用户性别
            openId = extras.getString("openId");//授权唯一
            expires_in = extras.getString("expires_in");//授权令牌失效时间
            access_token = extras.getString("access_token");//登录的授权信息
            Log.i("bindinfo", iconurl + "\n" + name);

            // Reset first, so any gender other than the two handled values posts an empty sex. For
            // example, 男 gives "1" and 女 gives "2".
            sex = "";
            if (gender.equals("男")) {
                sex = "1";//1:男生
            } else if (gender.equals("女")) {
                sex = "2";//2:女生
            }

        }

    }

    //验证码倒计时
    private void test() {
        // Blocks repeat taps before the thread starts; only the end message (-2) in the handler
        // makes the text clickable again.
        button.setClickable(false);
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg;
                // Each pass sends one update (-1), sleeps a second, then decrements. Starting from
                // 60, the text shows 60 down to 1 over about a minute, then the loop ends and -2
                // is sent.
                while (countdown > 0) {
                    msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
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
                msg = new Message();
                msg.what = -2;
                handler.sendMessage(msg);
            }
        });
        countdownThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so its messages run where views may be touched; the countdown thread only
     * posts to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                // Reads countdown when the message is handled, not when it was sent, so the shown
                // number can be a step lower than at send time.
                button.setText("重新发送（" + countdown + "）s");
            } else if (msg.what == -2) {
                button.setText("重新发送");
                button.setClickable(true);
                // Resetting here lets the next call to test() count from 60 again.
                countdown = 60;

            }
        }
    };

    /**
     * The subclass binds all three views to this method, and the tapped view's id picks the
     * branch.
     */
    @Click({R.id.back_img_bindPhoneAt, R.id.btn_bindPhoneAt, R.id.code_text_bindPhoneAt})
    public void onClick(View v) {
        String msg = "";
        switch (v.getId()) {
            case R.id.back_img_bindPhoneAt:
                finish();
                break;
            case R.id.btn_bindPhoneAt:
                // The checks run in order and stop at the first failure, whose message is toasted
                // below. When a request method is called, msg stays empty and no toast is shown.
                if (etPhone.getText().toString().trim().equals("")) {
                    msg = "请输入手机号";
                } else if (etCode.getText().toString().trim().equals("")) {
                    msg = "请输入验证码";
                } else if (QuickLogin == 0) {
                    msg = "绑定方式异常";
                } else if (QuickLogin == 4) {
                    initLogin3Sina();
                } else {
                    initLogin3();
                }
                if (!msg.equals("")) {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.code_text_bindPhoneAt:
                if (etPhone.getText().toString().trim().equals("")) {
                    msg = "请输入手机号码";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts once the code request is sent; it does not wait for the
                    // server reply.
                    if (initCode()) {
                        test();
                    }
                }
                break;
        }
    }

    //获取验证码
    private boolean initCode() {
        // Returns true once the request is queued and false only when the phone does not parse as
        // a number; the caller starts the countdown only on true.
        String phone = etPhone.getText().toString().trim();//手机号
        // Posted as timestamp: floor(sqrt(phone)) plus 1519, as a double string. For 13800000000,
        // sqrt is about 117473.4, floor gives 117473.0, and adding 1519 gives "118992.0". The
        // phone must parse as a number, or a toast is shown and no code is requested.
        String tag;
        try {
            tag = Math.floor(Math.sqrt(Double.parseDouble(phone))) + 1519f + "";
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        FormBody fromBody = new FormBody.Builder()
                .add("telephone", phone)
                .add("timestamp", tag)
                .build();

        String url = ApiPaths.apiBaseUrl() + ApiPaths.userLoginMsgCodePath();
        // The reply only produces a toast or a log line; a failed or unparsable reply does not
        // stop or reset a countdown that is already running.
        HttpUtil.postAsync(url, fromBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("initCode", "onFailure");
            }

            @Override
            public void onSuccess(String msg) {
                Log.i("initCode", msg);
                try {
                    JSONObject object = new JSONObject(msg);
                    int status = object.optInt("status");
                    // The status is compared with the app's success code; a missing status reads
                    // as 0 through optInt.
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(BindPhoneActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(BindPhoneActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();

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
     * General bind for the non-Weibo types. It posts the platform ids, profile, phone, SMS code
     * and push id to the complete-auth endpoint and, on a success status, signs the user in.
     */
    private void initLogin3() {
        FormBody fromBody;
        // The two bodies differ only in devicePushId, which is sent empty when no push device id
        // is known.
        if (MyApplication.deviceid != null) {
            fromBody = new FormBody.Builder()
                    .add("bindingType", "" + QuickLogin)
                    .add("unionId", uid)//第三方登录平台对应的唯一标识
                    .add("openplatformOid", openId)//第三方登录平台对应的唯一标识
                    .add("userName", name)//用户名
                    .add("headImgUrl", iconurl)//头像地址
                    .add("sex", sex)//1:男生 2:女生
                    .add("telephone", etPhone.getText().toString().trim())//手机号
                    .add("msgCode", etCode.getText().toString().trim())//手机验证码
                    .add("devicePushId", MyApplication.deviceid)//推送设备号
                    .build();
        } else {
            fromBody = new FormBody.Builder()
                    .add("bindingType", "" + QuickLogin)
                    .add("unionId", uid)//第三方登录平台对应的唯一标识
                    .add("openplatformOid", openId)//第三方登录平台对应的唯一标识
                    .add("userName", name)//用户名
                    .add("headImgUrl", iconurl)//头像地址
                    .add("sex", sex)//1:男生 2:女生
                    .add("telephone", etPhone.getText().toString().trim())//手机号
                    .add("msgCode", etCode.getText().toString().trim())//手机验证码
                    .add("devicePushId", "")//推送设备号
                    .build();
        }

        String url = ApiPaths.apiBaseUrl() + ApiPaths.userCompleteAuthPath();
        HttpUtil.postAsync(url, fromBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(BindPhoneActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject object = new JSONObject(msg);
                    String mess = object.optString("msg");
                    int status = object.optInt("status");
                    // On success the login screen, if it is still open, is finished as well, so it
                    // is not left behind when this screen closes.
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(BindPhoneActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        if (LoginActivity.mLoginActivity != null) {
                            LoginActivity.mLoginActivity.finish();
                        }
                        // The token and user fields are read with opt getters, so missing fields
                        // become 0 or an empty string.
                        JSONObject jsonObject = object.optJSONObject("data");
                        String token = jsonObject.optString("token");
                        JSONObject json = jsonObject.optJSONObject("user");

                        int userid = json.optInt("id");
                        String alias = json.optString("alias");
                        String phone = json.optString("phone");
                        String headImgurl = json.optString("headImgurl");
                        int isRealname = json.optInt("isRealname");
                        int sex = json.optInt("sex");
                        int rentState = json.optInt("rentState");
                        int voicePrompt = json.optInt("voicePrompt");
                        String devicePushId = json.optString("devicePushId");

                        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                        //存储token
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("userid", "" + userid);
                        editor.putString("usertoken", token);
                        // commit writes synchronously, so the id and token are stored before the
                        // login flag and the result are set. ChangePwdActivity reads these same
                        // two keys back.
                        editor.commit();

                        MyApplication.setLoginFlag(true);

                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(phone);
                        MyApplication.selfUser.setHeadImgurl(headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setVoicePrompt(voicePrompt);
                        MyApplication.selfUser.setDevicePushId(devicePushId);

                        MANService manService = MANServiceProvider.getService();
                        MANAnalytics userTrack = manService.getMANAnalytics();
                        // Reports the new user id to the analytics service as a registration.
                        userTrack.userRegister("" + userid);

                        // The result reuses the launching intent with the profile added. The extra
                        // is keyed isRealName, which differs in case from the JSON field
                        // isRealname, so callers must read isRealName.
                        Intent intent = getIntent();
                        Bundle bd = new Bundle();
                        bd.putString("alias", alias);
                        bd.putString("phone", phone);
                        bd.putString("headImgurl", headImgurl);
                        bd.putInt("isRealName", isRealname);
                        intent.putExtras(bd);
                        setResult(RESULT_OK, intent);

                        finish();

                    } else {
                        // Shows the server's msg text; optString gives an empty string when msg is
                        // missing.
                        Toast.makeText(BindPhoneActivity.this, "" + mess, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // An unparsable reply ends with a generic failure toast, and the screen stays
                    // open.
                    e.printStackTrace();
                    Toast.makeText(BindPhoneActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same request and success handling as initLogin3, except that the form adds accessToken and
     * expiresIn from the intent and leaves out openplatformOid.
     */
    private void initLogin3Sina() {//微博登录
        FormBody fromBody;
        // As in initLogin3, the two bodies differ only in devicePushId.
        if (MyApplication.deviceid != null) {
            fromBody = new FormBody.Builder()
                    .add("bindingType", "" + QuickLogin)
                    .add("unionId", uid)//第三方登录平台对应的唯一标识
                    .add("userName", name)//用户名
                    .add("headImgUrl", iconurl)//头像地址
                    .add("telephone", etPhone.getText().toString().trim())//手机号
                    .add("sex", sex)//1:男生 2:女生
                    .add("msgCode", etCode.getText().toString().trim())//手机验证码
                    .add("devicePushId", MyApplication.deviceid)//推送设备号
                    .add("accessToken", access_token)//授权凭证
                    .add("expiresIn", expires_in)//授权凭证过期时间
                    .build();
        } else {
            fromBody = new FormBody.Builder()
                    .add("bindingType", "" + QuickLogin)
                    .add("unionId", uid)//第三方登录平台对应的唯一标识
                    .add("userName", name)//用户名
                    .add("headImgUrl", iconurl)//头像地址
                    .add("telephone", etPhone.getText().toString().trim())//手机号
                    .add("sex", sex)//1:男生 2:女生
                    .add("msgCode", etCode.getText().toString().trim())//手机验证码
                    .add("devicePushId", "")//推送设备号
                    .add("accessToken", access_token)//授权凭证
                    .add("expiresIn", expires_in)//授权凭证过期时间
                    .build();
        }

        String url = ApiPaths.apiBaseUrl() + ApiPaths.userCompleteAuthPath();
        HttpUtil.postAsync(url, fromBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(BindPhoneActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject object = new JSONObject(msg);
                    String mess = object.optString("msg");
                    int status = object.optInt("status");
                    // On success it does the same steps as initLogin3: store the preferences, set
                    // the login flag, fill the shared user, record analytics, set the result, then
                    // finish.
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(BindPhoneActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        if (LoginActivity.mLoginActivity != null) {
                            LoginActivity.mLoginActivity.finish();
                        }
                        JSONObject jsonObject = object.optJSONObject("data");
                        String token = jsonObject.optString("token");
                        JSONObject json = jsonObject.optJSONObject("user");

                        int userid = json.optInt("id");
                        String alias = json.optString("alias");
                        String phone = json.optString("phone");
                        String headImgurl = json.optString("headImgurl");
                        int isRealname = json.optInt("isRealname");
                        int sex = json.optInt("sex");
                        int rentState = json.optInt("rentState");
                        int voicePrompt = json.optInt("voicePrompt");
                        String devicePushId = json.optString("devicePushId");

                        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                        //存储token
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("userid", "" + userid);
                        editor.putString("usertoken", token);
                        editor.commit();

                        MyApplication.setLoginFlag(true);

                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(phone);
                        MyApplication.selfUser.setHeadImgurl(headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setVoicePrompt(voicePrompt);
                        MyApplication.selfUser.setDevicePushId(devicePushId);

                        MANService manService = MANServiceProvider.getService();
                        MANAnalytics userTrack = manService.getMANAnalytics();
                        userTrack.userRegister("" + userid);

                        Intent intent = getIntent();
                        Bundle bd = new Bundle();
                        bd.putString("alias", alias);
                        bd.putString("phone", phone);
                        bd.putString("headImgurl", headImgurl);
                        bd.putInt("isRealName", isRealname);
                        intent.putExtras(bd);
                        setResult(RESULT_OK, intent);

                        finish();

                    } else {
                        Toast.makeText(BindPhoneActivity.this, "" + mess, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BindPhoneActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }


}
