/*
 * Lets a signed-in user change their payment password by giving the old one and the new one twice.
 * onCreate colours the status bar, then initView reads the saved user id and token from the "user"
 * preferences and hooks the back icon and submit button to onClick. onClick checks the three
 * fields in order and calls toEnsure only when all are non-blank and the two new entries match.
 * toEnsure posts the old and confirmed passwords with the id and token. Its callback shows a
 * success dialog whose confirm button closes the screen, or an error dialog.
 */
package com.lorrevel.one.userui;

import android.content.Context;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RememberPayPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private EditText edtOld,edtOne,edtTwo;
    private Button button;

    /**
     * Read once in initView, with "" as the default when the key is absent, and sent unchanged
     * with every request from this screen.
     */
    private String userId,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_pay_pwd);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so only there does the bar
        // turn white with dark icons; older versions get the gray colour instead.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt>=Build.VERSION_CODES.M){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑字
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // Must follow setContentView, because findViewById in initView only finds views once the
        // layout is inflated.
        initView();
    }

    private void initView() {
        // The preferences are read once per creation, so a token saved elsewhere afterwards is not
        // seen until the activity is created again.
        SharedPreferences shref=getSharedPreferences("user",Context.MODE_PRIVATE );
        userId = shref.getString("userid","");
        token = shref.getString("usertoken","");

        imgBack = (ImageView) findViewById(R.id.back_img_rememberPayPwd);
        edtOld = (EditText) findViewById(R.id.pwd_old_rememberPayPwd);
        edtOne = (EditText) findViewById(R.id.first_pwd_rememberPayPwd);
        edtTwo = (EditText) findViewById(R.id.ensure_pwd_rememberPayPwd);
        button = (Button) findViewById(R.id.remember_payPwd_btn);
        initClick();
    }

    private void initClick() {
        imgBack.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img_rememberPayPwd:
                finish();
                break;
            case R.id.remember_payPwd_btn:
                // Each field is trimmed before the check, so input made only of spaces counts as
                // empty. Fields are checked old, new, then confirm, and only the first blank one
                // is reported.
                if (edtOld.getText().toString().trim().equals("") || TextUtils.isEmpty(edtOld.getText().toString().trim())){
                    Toast.makeText(this,"请输入旧支付密码" ,Toast.LENGTH_SHORT).show();
                }else if (edtOne.getText().toString().trim().equals("") || TextUtils.isEmpty(edtOne.getText().toString().trim())){
                    Toast.makeText(this,"请输入新的支付密码" ,Toast.LENGTH_SHORT).show();
                }else if (edtTwo.getText().toString().trim().equals("") || TextUtils.isEmpty(edtTwo.getText().toString().trim())){
                    Toast.makeText(this,"请确认支付密码" ,Toast.LENGTH_SHORT).show();
                }else if (edtOne.getText().toString().trim().equals(edtTwo.getText().toString().trim())){
                    toEnsure();
                }else {
                    Toast.makeText(this,"新密码与确认密码不一致" ,Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the fields again at send time. Only the confirm field is sent as the new password,
     * which onClick has already found equal to the first entry after trimming.
     */
    private void toEnsure() {
        String oldPwd = edtOld.getText().toString().trim();
        String ensure = edtTwo.getText().toString().trim();
        FormBody formBody = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("oldPayPassword",oldPwd)
                .add("newPayPassword",ensure)
                .build();
        // Asynchronous post to the base URL plus the update path. toEnsure returns at once, and
        // the outcome arrives only through this callback.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userUpdateRePayPasswordPath(),formBody,new HttpUtil.Callback(){
            @Override
            public void onFailure() {
                Log.i("getRememberPayPwd","onFailure");
                // Network-level failure: a fixed error dialog is shown and the screen stays open
                // for another try.
                new SweetAlertDialog(RememberPayPwdActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("重置失败!")
                        .setContentText("网络连接失败,请稍后重试")
                        .show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getRememberPayPwd",response);
                try {
                    // optString and optInt return "" and 0 for missing keys, so a reply without
                    // "status" counts as success only if dataStateSucc is 0.
                    JSONObject jsonObject = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        new SweetAlertDialog(RememberPayPwdActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("重置成功!")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }else {
                        new SweetAlertDialog(RememberPayPwdActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("重置失败!")
                                .setContentText(msg)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON gets a title-only error dialog with no content
                    // text.
                    new SweetAlertDialog(RememberPayPwdActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("重置失败!")
                            .show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
