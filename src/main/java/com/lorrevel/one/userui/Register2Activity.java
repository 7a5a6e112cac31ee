/*
 * Second registration step: takes a password, validates it and posts it, with the phone and code
 * from the launching intent, to the registration endpoint. initView reads those extras once views
 * are bound, and onClick validates the password and calls getRegister. On a success status,
 * getRegister's asynchronous callback closes the first registration page through
 * RegisterActivity's static reference, records a registration event with the analytics service and
 * finishes this page. Otherwise it toasts the server's msg.
 */
package com.lorrevel.one.userui;

import android.graphics.Color;
import android.os.Bundle;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的第二个页面，此页面是输入密码
 */
@EActivity(R.layout.activity_register2)
public class Register2Activity extends AppCompatActivity {
    /**
     * Filled from the intent extras in initView and sent in getRegister.
     */
    private String code;
    private String phone;
    @ViewById(R.id.pwd1_edit_register2At)
    EditText pwdEdt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // On API 23 and above the light-status-bar flag draws dark status icons, paired here with
        // a white status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Precondition: the intent carries extras, because getExtras returns null otherwise.
        // RegisterActivity supplies "phone" and "code".
        Bundle bundle = getIntent().getExtras();
        code = bundle.getString("code");
        phone = bundle.getString("phone");
    }

    /**
     * 监听事件
     *
     * @param view
     */
    @Click({R.id.back_img_register2At, R.id.reset_sure_register2At})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_register2At:
                finish();
                break;

            case R.id.reset_sure_register2At:

                // The first failing check sets the toast: empty, then the letter-digit mix, then
                // length. "abcdef" gets the mix message, "a1b2" passes the mix but is under six
                // characters, and "abc123" is submitted.
                String info = null;
                if (pwdEdt.getText().toString().trim().equals("")) {
                    info = "请输入新密码";
                } else if (!containStr(pwdEdt.getText().toString().trim())) {
                    info = "密码须字母、数字组合";
                } else if (pwdEdt.getText().toString().trim().length() >= 6) {
                    // info stays null on this path, so any feedback comes from the request
                    // callback.
                    getRegister();
                } else {
                    info = "密码至少须六位";
                }
                if (info != null) {
                    Toast.makeText(Register2Activity.this, info, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册信息
     */
    private void getRegister() {
        FormBody formBody = new FormBody.Builder()
                .add("telephone", phone)
                .add("password", pwdEdt.getText().toString().trim())
                .add("msgCode", code + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userRegisterPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("register", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("register", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // optString and optInt return defaults for missing keys, so only text that is
                    // not a JSON object reaches the catch.
                    String msg = jsonObject.optString("msg");
                    // On success the first page is closed through its static reference, which is
                    // set only in RegisterActivity.initView and cleared when that page is
                    // destroyed. Reaching this page another way leaves it null.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        if (RegisterActivity.mRegisterActivity != null) {
                            RegisterActivity.mRegisterActivity.finish();
                        }
                        Toast.makeText(Register2Activity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        //统计注册事件
                        MANServiceProvider.getService().getMANAnalytics().userRegister("");
                        // Finishes this page after the first one, so both registration pages close
                        // whenever the static reference was set.
                        finish();
                    } else {
                        Toast.makeText(Register2Activity.this, msg + "", Toast.LENGTH_SHORT).show();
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
     * 判断EditText中是否字母和数字混合
     *
     * @param pwd 字符串
     * @return
     */
    private boolean containStr(String pwd) {
        // Full match: only ASCII letters and digits, with a digit run next to a letter run in
        // either order. "ab1c" matches as "ab", "1", "c", while "abc", "123" and "ab_1" fail.
        Pattern pattern = Pattern.compile("([0-9]+[a-zA-Z]+|[a-zA-Z]+[0-9]+)[0-9a-zA-Z]*");
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }
}
