/*
 * Lets a signed-in user set a payment password by typing it twice, checks the two entries on the
 * device, then posts it with the user id and token from the "user" preferences. onCreate styles
 * the status bar and calls initView, which reads the stored credentials, finds the views and makes
 * this activity their click listener. A button press runs the checks in onClick, and once they
 * pass, toEnsure sends the request. A success response sets result code 2 and closes the screen.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPwdActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView imgBack;
    private EditText edtOne,edtTwo;
    private Button btn;

    /**
     * Read once in initView; an absent value becomes an empty string and is sent as is.
     */
    private String userid,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);

        int statusColor;
        // The light status bar flag exists only from API 23, so older versions get a different
        // colour instead of white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColor = R.color.colorWhite;
        } else {
            statusColor = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(SetPayPwdActivity.this, ContextCompat.getColor(this, statusColor), 0);

        // Must come after setContentView, because initView looks up views in that layout.
        initView();
    }

    private void initView() {
        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", ""); // 用户id
        token = sp.getString("usertoken", ""); // 用户token

        imgBack = (ImageView) findViewById(R.id.back_img_setPayPwd);
        edtOne = (EditText) findViewById(R.id.first_pwd_setPayPwd);
        edtTwo = (EditText) findViewById(R.id.ensure_pwd_setPayPwd);
        btn = (Button) findViewById(R.id.set_payPwd_btn);
        // Listeners are attached only after every field has been found; doing it earlier would
        // dereference null views.
        initClick();
    }

    private void initClick() {
        imgBack.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first problem: empty first entry, empty second
        // entry, then mismatch. Text is trimmed, so " 1234" and "1234" match and an entry of only
        // spaces counts as empty.
        switch (v.getId()){
            case R.id.back_img_setPayPwd:
                finish();
                break;
            case R.id.set_payPwd_btn:
                if (edtOne.getText().toString().trim().equals("")
                        || TextUtils.isEmpty(edtOne.getText().toString().trim())){
                    Toast.makeText(SetPayPwdActivity.this, "请输入支付密码",Toast.LENGTH_SHORT).show();
                }else if (edtTwo.getText().toString().trim().equals("")
                        || TextUtils.isEmpty(edtTwo.getText().toString().trim())){
                    Toast.makeText(SetPayPwdActivity.this, "请确认支付密码",Toast.LENGTH_SHORT).show();
                }else if (!edtOne.getText().toString().trim().equals(edtTwo.getText().toString().trim())){
                    Toast.makeText(SetPayPwdActivity.this, "新密码与确认密码不一致",Toast.LENGTH_LONG).show();
                }else {
                    toEnsure();
                }
                break;
        }
    }

    /**
     * Sends the second entry, which equals the first once onClick's checks have passed.
     */
    private void toEnsure() {
        // 支付密码
        String payPwd = edtTwo.getText().toString().trim();

        // 设置支付密码接口
        FormBody body = new FormBody.Builder()
                .add("userId", userid) // 用户id
                .add("token", token) // 用户token
                .add("payPassword", payPwd) // 支付密码
                .build();

        // 拼接api方法
        String path = ApiPaths.apiBaseUrl() + ApiPaths.userPayPasswordPath();

        // A network failure is logged and shown as a failure.
        HttpUtils.postAsync(path, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("SetPayPwdActivity","onFailure");
                Toast.makeText(SetPayPwdActivity.this, "设置失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("SetPayPwdActivity",response);
                try {
                    // optString and optInt do not throw on missing keys: an absent msg reads as an
                    // empty string and an absent status as 0.
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        // 设置支付密码成功
                        Toast.makeText(SetPayPwdActivity.this, "设置成功",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        // The caller sees result code 2 with an empty intent in onActivityResult;
                        // it has to be set before finish.
                        setResult(2,intent);
                        finish();
                    }else {
                        // The server message is appended straight after the failure text, so an
                        // empty msg shows that text alone.
                        Toast.makeText(SetPayPwdActivity.this, "设置失败" + msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Unparseable responses are printed and shown as a failure.
                    e.printStackTrace();
                    Toast.makeText(SetPayPwdActivity.this, "设置失败",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
