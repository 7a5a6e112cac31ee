/*
 * Runs the sign-in screen for QQ, Weibo and WeChat accounts. A tap stores a binding code in
 * QuickLogin, shows a loading dialog and asks UMShareAPI for that platform's profile. onComplete
 * copies the profile into instance fields and posts it to the quick-login endpoint; Weibo sends
 * its token and expiry, while the other two send openid. A success status saves the user id and
 * token in the "user" preferences, fills MyApplication.selfUser and returns RESULT_OK with profile
 * extras. A localFail status sends the saved third-party fields on to the phone-binding screen.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {

    //	定义第三方登录使用的渠道
    // 1微信 2QQ 4新浪

    private int QuickLogin;
    /**
     * Static handle to the live screen. It is set in initView and cleared in onDestroy only if it
     * still points at this instance, so a newer login screen created before an older one is
     * destroyed keeps its reference.
     */
    public static LoginActivity mLoginActivity;
    /**
     * Matches eleven digits starting with 1: a literal 1, any one digit, then nine more digits.
     * For example "12345678901" passes as [1], [2] and nine \d.
     */
    public static final String REGEX_MOBILE = "[1][0123456789]\\d{9}";
    /**
     * These profile fields are written by the authorization callback and read later by both
     * request builders and the bind-phone bundle. They hold only the latest authorization, because
     * a second tap overwrites them.
     */
    private String uid = "";
    private String name = "";
    private String iconurl = "";
    private String openid = "";
    private String gender = "";
    private String expires_in = "";
    private String access_token = "";

    /**
     * Only delegates. Layout inflation and click wiring happen in the generated LoginActivity_,
     * which calls this while its own view notifier is swapped in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls super first, then clears the static handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginActivity == this) {
            mLoginActivity = null;
        }
    }

    /**
     * Runs from LoginActivity_.onViewChanged, after the layout is set and every click listener is
     * attached.
     */
    @AfterViews
    void initView() {
        // 设置顶部状态栏字体黑色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The light-status-bar flag needs API 23 (M), so dark icons on a white bar are applied
            // only there. Older devices keep their default bar.
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(LoginActivity.this, ContextCompat.getColor(LoginActivity.this, R.color.colorWhite), 0);
        }

        // Published only once the views are bound, so the static reference never points at a
        // half-built screen.
        mLoginActivity = this;
    }

    /**
     * Handles all six wired views. The three platform buttons differ only in the QuickLogin code
     * and the SHARE_MEDIA value, and that code later chooses the request shape in onComplete.
     */
    @Click({R.id.back_img_login, R.id.ll_qq_login, R.id.ll_sina_login,
            R.id.tv_login_LoginAt, R.id.tv_other_loginAt, R.id.tv_agreement_loginAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_login:  // 返回
                finish();
                break;
            case R.id.tv_other_loginAt:  // 手机验证码登陆
                Intent intent = new Intent(this, CodeQuickLoginActivity_.class);
                // Finishing straight after starting the code-login screen takes this screen off
                // the back stack, so Back from there does not return here.
                startActivityForResult(intent, 1);
                finish();
                break;
            case R.id.ll_qq_login:  // qq授权登陆
                // Must be set before authorization, because onComplete reads QuickLogin to pick
                // between getQuickLoginSina and getQuickLogin.
                QuickLogin = 2;
                // The dialog shown here is dismissed in onComplete, onError or onCancel, whichever
                // ends the authorization.
                LoadingUtils.show(LoginActivity.this, "请稍候……");
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_sina_login: // 微博授权登陆
                QuickLogin = 4;
                LoadingUtils.show(LoginActivity.this, "请稍候……");
                authorization(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_login_LoginAt:  // 微信登录
                QuickLogin = 1;
                LoadingUtils.show(LoginActivity.this, "请稍候……");
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_agreement_loginAt:  // 用户协议
                Intent intentA = new Intent(LoginActivity.this, UserAgreementActivity.class);
                startActivity(intentA);
                break;
        }
    }

    // 第三方登录授权
    private void authorization(SHARE_MEDIA platform) {
        // getPlatformInfo authorizes and fetches the user profile in one call. The listener below
        // receives the outcome through UMShareAPI.onActivityResult, which this activity relays.
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("otherlogin", "onStart " + "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.i("otherlogin", "onComplete " + "授权完成");
                // Dismissed before the HTTP request starts, so no dialog is shown while the
                // quick-login request is pending.
                LoadingUtils.dismiss();

                // Map.get returns null for any key the platform does not supply, and that null
                // replaces the field's previous value.
                uid = map.get("uid");  // 唯一标识
                openid = map.get("openid");//第三方平台的用户id
                gender = map.get("gender");//用户性别
                String unionid = map.get("unionid");
                access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                expires_in = map.get("expires_in");
                name = map.get("name");  // 昵称
                iconurl = map.get("iconurl");  // 头像地址

                // Code 4 goes to the request that sends accessToken and expiresIn; codes 1 and 2
                // share getQuickLogin, which sends openid instead.
                if (QuickLogin == 4) {
                    getQuickLoginSina();
                } else {
                    getQuickLogin();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Both failure paths show a short toast and close the dialog; neither changes
                // QuickLogin or the stored fields.
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                Log.i("myError", throwable.toString());
                LoadingUtils.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                LoadingUtils.dismiss();
            }
        });
    }

    // QQ、微信第三方登录
    private void getQuickLogin() {

        // bindingType turns QuickLogin into text, so 2 becomes "2". The device push id is read
        // from MyApplication.deviceid at the moment the request is built.
        FormBody formBody = new FormBody.Builder()
                .add("bindingType", QuickLogin + "")
                .add("unionId", uid)
                .add("openplatformOid", openid)
                .add("devicePushId", MyApplication.deviceid)
                .build();

        String url = ApiPaths.apiBaseUrl() + ApiPaths.userQuickLoginPath();
        // Both quick-login methods post to the same endpoint and handle the reply identically;
        // only the form fields differ.
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A transport failure only writes a log line. The loading dialog was already
                // dismissed in onComplete, so the buttons can be tapped again.
                Log.i("otherlogin", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when status is missing or not numeric. Such a reply reaches
                    // the final else unless dataStateSucc or localFail happens to be 0.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // 登陆成功后获取数据到shared中
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // The optString and optInt calls fall back to their defaults for absent
                        // keys, so a partial user object still fills every setter.
                        String usertoken = jsonObject1.optString("token");
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("user");
                        int userid = jsonObject2.optInt("id");
                        String alias = jsonObject2.optString("alias");
                        String phone = jsonObject2.optString("phone");
                        String headImgurl = jsonObject2.optString("headImgurl");
                        int isRealname = jsonObject2.optInt("isRealname");
                        int sex = jsonObject2.optInt("sex");
                        int rentState = jsonObject2.optInt("rentState");
                        int voicePrompt = jsonObject2.optInt("voicePrompt");
                        String devicePushId = jsonObject2.optString("devicePushId");
                        // 存入shared中
                        SharedPreferences.Editor edit = getSharedPreferences("user", MODE_PRIVATE).edit();
                        // The numeric id is stored as text, so id 42 is saved as "42". commit
                        // writes synchronously, so the token is on disk before finish runs.
                        edit.putString("userid", userid + "");
                        edit.putString("usertoken", usertoken);
                        edit.commit();
                        //  更新用户信息
                        MyApplication.setLoginFlag(true);
                        // The in-memory user is updated field by field after the login flag. Any
                        // screen reading selfUser afterwards sees the server's values.
                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(phone);
                        MyApplication.selfUser.setHeadImgurl(headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setVoicePrompt(voicePrompt);
                        MyApplication.selfUser.setDevicePushId(devicePushId);
                        // 更新统计分析的用户账号
                        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(alias, userid + "");

                        // The result reuses the intent that launched this screen and adds four
                        // extras. Note the bundle key is "isRealName" while the JSON field is
                        // isRealname.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("alias", alias);
                        bundle.putString("phone", phone);
                        bundle.putString("headImgurl", headImgurl);
                        bundle.putInt("isRealName", isRealname);
                        intent.putExtras(bundle);
                        // RESULT_OK followed by finish hands these extras to whichever activity
                        // started this one for a result.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(LoginActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("QuickLogin", QuickLogin);
                        bundle.putString("uid", uid);
                        bundle.putString("name", name);
                        bundle.putString("iconurl", iconurl);
                        bundle.putString("gender", gender);
                        bundle.putString("openId", openid);
                        bundle.putInt("QuickLogin", QuickLogin);
                        bundle.putString("expires_in", expires_in);
                        bundle.putString("access_token", access_token);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Any other status, and any parse error below, gets the same generic toast
                        // and leaves the screen open.
                        Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Thrown when result is not a JSON object, for example an HTML error page.
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }

        });

    }

    // 微博第三方登录
    private void getQuickLoginSina() {

        // Weibo sends expiresIn and accessToken in place of openplatformOid. Its openid is still
        // stored and forwarded to the bind screen.
        FormBody formBody = new FormBody.Builder()
                .add("bindingType", QuickLogin + "")
                .add("unionId", uid)
                .add("expiresIn", expires_in)
                .add("accessToken", access_token)
                .add("devicePushId", MyApplication.deviceid)
                .build();

        String url = ApiPaths.apiBaseUrl() + ApiPaths.userQuickLoginPath();
        // The reply handling below matches getQuickLogin field for field, so a change to the
        // response format has to be made in both places.
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("SinaLogin", "onFailure_onFailure");
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Same status handling as getQuickLogin: success stores the session and
                    // returns a result, localFail goes to phone binding, and anything else shows a
                    // toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // 登陆成功后获取数据到shared中
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        String usertoken = jsonObject1.optString("token");
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("user");
                        int userid = jsonObject2.optInt("id");
                        String alias = jsonObject2.optString("alias");
                        String phone = jsonObject2.optString("phone");
                        String headImgurl = jsonObject2.optString("headImgurl");
                        int isRealname = jsonObject2.optInt("isRealname");
                        int sex = jsonObject2.optInt("sex");
                        int rentState = jsonObject2.optInt("rentState");
                        int voicePrompt = jsonObject2.optInt("voicePrompt");
                        String devicePushId = jsonObject2.optString("devicePushId");
                        // 存入shared中
                        SharedPreferences.Editor edit = getSharedPreferences("user", MODE_PRIVATE).edit();
                        edit.putString("userid", userid + "");
                        edit.putString("usertoken", usertoken);
                        edit.commit();
                        //  更新用户信息
                        MyApplication.setLoginFlag(true);
                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(phone);
                        MyApplication.selfUser.setHeadImgurl(headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setVoicePrompt(voicePrompt);
                        MyApplication.selfUser.setDevicePushId(devicePushId);
                        // 更新统计分析的用户账号
                        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(alias, userid + "");
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("alias", alias);
                        bundle.putString("phone", phone);
                        bundle.putString("headImgurl", headImgurl);
                        bundle.putInt("isRealName", isRealname);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(LoginActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                        // The bind screen gets QuickLogin 4 here, so it can tell a Weibo binding
                        // apart from the other platforms.
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("QuickLogin", QuickLogin);
                        bundle.putString("uid", uid);
                        bundle.putString("name", name);
                        bundle.putString("iconurl", iconurl);
                        bundle.putString("gender", gender);
                        bundle.putString("openId", openid);
                        bundle.putInt("QuickLogin", QuickLogin);
                        bundle.putString("expires_in", expires_in);
                        bundle.putString("access_token", access_token);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must see the platform client's result here, or the authorization listener in
        // authorization never fires.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
