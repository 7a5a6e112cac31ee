/*
 * Identity verification screen. The user enters a name and an ID card number, and the button click
 * posts them with the stored user id and token to the verify endpoint. The button is made
 * unclickable while a request is pending, and each callback makes it clickable again and closes
 * the loading dialog. On success, the shared user is marked as verified and the screen closes,
 * reporting result code 3 only when it was opened with FLAG set to 1.
 */
package com.lorrevel.one.userui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

@EActivity(R.layout.activity_real_name)
public class RealNameActivity extends AppCompatActivity {

    @ViewById(R.id.btn_realNameAt)
    Button button;
    @ViewById(R.id.name_edit_realNameAt)
    EditText etName;
    @ViewById(R.id.card_edit_realNameAt)
    EditText etCard;

    private String userid;// 用户Id
    private String token;// 用户token

    /**
     * Read from the launching extras; it is 0 when there are no extras or no FLAG key, and only
     * the value 1 changes the result.
     */
    private int FLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){

        // 一键设置状态栏颜色
        int color = 0;
        // Dark status bar icons need API 23, so older versions get a gray bar on which the default
        // icons stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = ContextCompat.getColor(this,R.color.colorWhite);
        } else {
            color = ContextCompat.getColor(this,R.color.colorGrayD);
        }
        StatusBarUtil.setColor(this, color, 0);

        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // These are the credentials written by the login screen; when they are absent, both are
        // empty strings and are still sent.
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            FLAG = bundle.getInt("FLAG");
    }

    @Click({R.id.back_img_realNameActivity,R.id.btn_realNameAt})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_realNameActivity:
                finish();
                break;
            case R.id.btn_realNameAt:
                // Name is checked before card number; whitespace-only input counts as empty.
                if (etName.getText().toString().trim().equals("")){
                    Toast.makeText(RealNameActivity.this,"请填写姓名",Toast.LENGTH_SHORT).show();
                } else if (etCard.getText().toString().trim().equals("")) {
                    Toast.makeText(RealNameActivity.this,"请填写身份证号",Toast.LENGTH_SHORT).show();
                } else {
                    // Blocking further clicks prevents a second request from being sent while this
                    // one is pending.
                    button.setClickable(false);
                    button.setBackgroundResource(R.drawable.bt_corner_red2);
                    LoadingUtils.showLoading(RealNameActivity.this,"实名验证中…");
                    initReal();
                }
                break;
            default:
                break;
        }
    }

    private void initReal(){
        FormBody.Builder builder = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("realName", etName.getText().toString().trim())
                .add("cardNo", etCard.getText().toString().trim());
        FormBody requestBody = builder.build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userVerifyPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                button.setClickable(true);
                button.setBackgroundResource(R.drawable.bt_corner_red2);
                LoadingUtils.dismissLoading();
                Log.i("getVerify",response);
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(RealNameActivity.this, "实名认证成功", Toast.LENGTH_LONG).show();
                        // Only the in-memory user is updated; nothing is written to preferences
                        // here.
                        MyApplication.selfUser.setIsRealname(1);
                        if (FLAG == 1) {
                            // 通知调用界面认证已完成
                            final Intent data = new Intent();
                            // Code 3 with an empty Intent is the signal for a caller that passed
                            // FLAG 1; other callers get the default cancelled result even on
                            // success.
                            setResult(3, data);
                        }
                        finish();
                    } else {
                        Toast.makeText(RealNameActivity.this, "认证失败"+ msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RealNameActivity.this, "认证失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                button.setClickable(true);
                button.setBackgroundResource(R.drawable.bt_corner_red2);
                new SweetAlertDialog(RealNameActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("服务器出现问题!")
                        .setContentText("暂时无法提供服务")
                        .show();
                Log.i("getVerify","onFailure");
                LoadingUtils.dismissLoading();

            }

            @Override
            public void onFinish() {
                // Performs the same cleanup as the other two callbacks, so calling it after either
                // of them leaves the same state.
                LoadingUtils.dismissLoading();
                button.setClickable(true);
                button.setBackgroundResource(R.drawable.bt_corner_red2);
            }
        });
    }
}
