/*
 * Changes the signed-in user's password. The three fields are checked for non-empty input, then a
 * form is posted with the stored user id and token plus the phone, old password and new password.
 * A success status closes the screen; any other reply shows a failure toast, with the server's
 * message when one is given.
 */
package com.lorrevel.one.userui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.graphics.Color;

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

//修改密码
@EActivity(R.layout.activity_change_pwd)
public class ChangePwdActivity extends AppCompatActivity {

    @ViewById(R.id.phone_edit_changePwd)
    EditText phoneEdit;
    /**
     * Holds the old password, per the validation toast below.
     */
    @ViewById(R.id.first_pwd_changePwd)
    EditText firstEdit;
    /**
     * Holds the new password; it is sent as typed, and no second entry is compared against it.
     */
    @ViewById(R.id.ensure_pwd_changePwd)
    EditText ensureEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏样式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //状态栏
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

    }

    @Click({R.id.back_img_changePwd, R.id.change_pwd_btn})
    public void onClick(View v) {
        String msg = "";
        switch (v.getId()) {
            case R.id.back_img_changePwd:
                finish();
                break;
            case R.id.change_pwd_btn:
                // The checks stop at the first empty field, whose message is toasted below; when
                // getChange is called, msg stays empty.
                if (phoneEdit.getText().toString().trim().equals("")) {
                    msg = "请输入手机号";
                } else if (firstEdit.getText().toString().trim().equals("")) {
                    msg = "请输入旧密码";
                } else if (ensureEdit.getText().toString().trim().equals("")) {
                    msg = "请输入新密码";
                } else {
                    getChange();
                }
                if (!msg.equals("")) {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getChange() {
        // userid and usertoken are the keys stored at login by BindPhoneActivity; if either is
        // absent it is sent as an empty string.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");//获取存储的userid
        String usertoken = sp.getString("usertoken", "");
        String phone = phoneEdit.getText().toString().trim();
        String password = firstEdit.getText().toString().trim();
        String newPassword = ensureEdit.getText().toString().trim();

        FormBody fromBody = new FormBody.Builder()
                .add("token", usertoken)
                .add("userId", userid)
                .add("telephone", phone)
                .add("password", password)
                .add("newPassword", newPassword)
                .build();

        String url = ApiPaths.apiBaseUrl() + ApiPaths.userUpdatePasswordPath();
        HttpUtil.postAsync(url, fromBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("changepwd", "onFailure");
                Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String msg) {
                Log.i("changepwd", msg);
                try {
                    JSONObject object = new JSONObject(msg);
                    String msgStr = object.optString("msg");
                    int status = object.optInt("status");
                    // Only the app's success code closes the screen; any other status keeps the
                    // user here to retry, and the server text is appended to the toast.
                    if (status == MyApplication.dataStateSucc) {
                        Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ChangePwdActivity.this, "修改失败," + msgStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparsable reply gets the same generic failure toast as a network
                    // failure.
                    e.printStackTrace();
                    Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }
}
