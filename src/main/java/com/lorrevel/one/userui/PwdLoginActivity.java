/*
 * Password login screen. The click handler checks that phone and password are not blank, shows a
 * loading dialog and posts both, along with the device push id, to the login endpoint. On a
 * success status, the token and user id go into the private "user" preferences and
 * MyApplication.selfUser is filled from the response. The caller then gets RESULT_OK with profile
 * extras, and the screen closes. Other statuses, malformed JSON and network failures show a toast
 * and leave the screen open. The edit fields are bound by the PwdLoginActivity_ subclass before
 * initView runs.
 */
package com.lorrevel.one.userui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_pwd_login)
public class PwdLoginActivity extends AppCompatActivity {

    @ViewById(R.id.pwd_edit_pwdLogin)
    EditText etPwd;
    @ViewById(R.id.phone_edit_pwdLogin)
    EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // 一键设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The light status bar flag, which draws dark icons on a white bar, is set only from
            // API 23; older versions keep the default status bar.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            int color = ContextCompat.getColor(this,R.color.colorWhite);
            StatusBarUtil.setColor(this, color, 0);
        }
    }

    @Click({R.id.back_img_pwdLogin,R.id.btn_pwdLoginAt,R.id.forgetPwd_txt_pwdLoginAt,R.id.tv_codeType_codeQuickLogin})
    public void onClick(View v){
        // Clicks from the four ids in the @Click list arrive here; any other id passes through the
        // switch with no effect.
        switch (v.getId()){
            case R.id.back_img_pwdLogin:
                finish();
                break;
            case R.id.btn_pwdLoginAt:
                // Phone is checked before password, so with both blank only the phone prompt
                // shows; whitespace-only input counts as blank.
                if (etPhone.getText().toString().trim().equals("")){
                    Toast.makeText(PwdLoginActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                } else {
                    if(etPwd.getText().toString().trim().equals("")){
                        Toast.makeText(PwdLoginActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                    } else {
                        // The loading dialog opened here is closed by both onSuccess and
                        // onFailure.
                        LoadingUtils.showLoading(PwdLoginActivity.this,"登录中…");
                        toLogin();
                    }
                }
                break;
            case R.id.forgetPwd_txt_pwdLoginAt:
                startActivity(new Intent(PwdLoginActivity.this,ResetPwsActivity_.class));
                break;
            case R.id.tv_codeType_codeQuickLogin:
                startActivity(new Intent(PwdLoginActivity.this,CodeQuickLoginActivity_.class));
                // Switching to code login finishes this screen so the two login screens do not
                // stack, whereas the forgotten-password screen leaves this one underneath to
                // return to.
                finish();
                break;
        }
    }

    private void toLogin(){
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        FormBody.Builder builder = null;
        // A null push id is sent as an empty string, so the form always carries all three fields.
        if(MyApplication.deviceid!=null){
             builder = new FormBody.Builder()
                    .add("telephone", ""+phone)
                    .add("password", ""+pwd)
                    .add("devicePushId", MyApplication.deviceid);
        }else {
             builder = new FormBody.Builder()
                    .add("telephone", ""+phone)
                    .add("password", ""+pwd)
                     .add("devicePushId", "");
        }
        FormBody requestBody = builder.build();

        // postAsync returns at once; the callbacks below run when the request completes.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userLoginPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // 响应中含有token，不写入日志
                Log.i("loginPwd","onSuccess");
                LoadingUtils.dismissLoading();
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // Only a status equal to MyApplication.dataStateSucc counts as a login;
                    // anything else shows the server's msg.
                    if(jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        Toast.makeText(PwdLoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        String token = dataObject.optString("token");

                        // The phone read below is the server's value and shadows the typed one
                        // from toLogin; it is what gets stored and returned.
                        JSONObject userObject = dataObject.optJSONObject("user");
                        int userId = userObject.optInt("id");
                        String alias = userObject.optString("alias");
                        String phone = userObject.optString("phone");// 手机号
                        String headImgurl = userObject.optString("headImgurl");// 头像
                        int isRealname = userObject.optInt("isRealname");// 实名认证
                        int sex = userObject.optInt("sex");// 性别
                        int rentState = userObject.optInt("rentState");// 是否正在租赁状态
                        int voicePrompt = userObject.optInt("voicePrompt");// 是否开启语音提示
                        String devicePushId = userObject.optString("devicePushId");// 推送id

                        // 登录状态的保存
                        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // RealNameActivity reads these two keys back from the same "user" file to
                        // authenticate its request; commit writes them synchronously before the
                        // screen continues.
                        editor.putString("userid", ""+userId);
                        editor.putString("usertoken", ""+token);
                        editor.commit();

                        // The global login flag and the shared user object are updated in memory,
                        // so other screens see the new user without reloading.
                        MyApplication.setLoginFlag(true);
                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(""+phone);
                        MyApplication.selfUser.setHeadImgurl(""+headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setVoicePrompt(voicePrompt);
                        MyApplication.selfUser.setDevicePushId(devicePushId);

                        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(alias, "" + userId);

                        // 将值传回调用界面
                        final Intent data = getIntent();
                        Bundle b = new Bundle();
                        b.putString("alias", alias);
                        b.putString("phone", phone);
                        b.putString("headImgurl", headImgurl);
                        b.putInt("isRealName", isRealname);
                        data.putExtras(b);
                        // RESULT_OK reaches the caller only when it started this screen for a
                        // result.
                        setResult(RESULT_OK, data);
                        finish();

                    } else {
                        Toast.makeText(PwdLoginActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is printed and shown as a failed login. The screen stays
                    // open with the loading dialog already dismissed.
                    e.printStackTrace();
                    Toast.makeText(PwdLoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("login","onFailure");
                Toast.makeText(PwdLoginActivity.this,"登录失败，请检查网络",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFinish() {

            }
        });
    }
}
