/*
 * Resets the payment password without the old one, proving identity with a real name and ID card
 * number instead. After onCreate sets the status bar colour, initView loads the stored user id and
 * token and attaches the back and submit listeners. onClick validates name, card, new and confirm
 * fields in that order and, when the two passwords match, calls toEnsure. toEnsure posts name,
 * card number and the new password with the id and token to the identity-reset endpoint. The
 * callback shows a success dialog that closes the screen on confirm, or an error dialog.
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

public class ResetPayPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private EditText edtName,edtCard,edtOne,edtTwo;
    private Button button;
    /**
     * Loaded from the "user" preferences in initView, defaulting to "" when missing, and sent with
     * the reset request.
     */
    private String userId,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pay_pwd);

        // Dark status bar icons need API 23 (M), so white is used from M on and the gray colour on
        // older versions.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt>=Build.VERSION_CODES.M){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑字
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // Runs after setContentView so that findViewById can find the views of the inflated
        // layout.
        initView();
    }

    private void initView() {
        // Read only once here, so values stored after this screen is created are not picked up.
        SharedPreferences shref=getSharedPreferences("user",Context.MODE_PRIVATE );
        userId = shref.getString("userid","");
        token = shref.getString("usertoken","");

        imgBack = (ImageView) findViewById(R.id.back_img_resetPayPwd);
        edtName = (EditText) findViewById(R.id.name_edit_resetPayPwd);
        edtCard = (EditText) findViewById(R.id.card_edit_resetPayPwd);
        edtOne = (EditText) findViewById(R.id.first_pwd_resetPayPwd);
        edtTwo = (EditText) findViewById(R.id.ensure_pwd_resetPayPwd);
        button = (Button) findViewById(R.id.reset_payPwd_btn);
        initClick();
    }

    private void initClick() {
        imgBack.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img_resetPayPwd:
                finish();
                break;
            case R.id.reset_payPwd_btn:
                // Trimmed text is tested, so a field of spaces counts as blank. Only the first
                // blank field in order name, card, new, confirm gets a toast.
                if (edtName.getText().toString().trim().equals("") || TextUtils.isEmpty(edtName.getText().toString().trim())){
                    Toast.makeText(this,"请输入真实姓名" ,Toast.LENGTH_SHORT).show();
                }else if (edtCard.getText().toString().trim().equals("") || TextUtils.isEmpty(edtCard.getText().toString().trim())){
                    Toast.makeText(this,"请输入身份证号码" ,Toast.LENGTH_SHORT).show();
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
     * Name and card are sent exactly as typed after trimming, with no format check. The confirm
     * field supplies the new password, equal to the first entry by the time this runs.
     */
    private void toEnsure() {
        String name = edtName.getText().toString().trim();
        String card = edtCard.getText().toString().trim();
        String ensure = edtTwo.getText().toString().trim();
        FormBody formBody = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("realName",name)
                .add("cardNo",card)
                .add("newPayPassword",ensure)
                .build();
        // Async post to the base URL plus the identity reset path. Its result arrives only through
        // the callback below.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userUpdateIdentityPayPasswordPath(),formBody,new HttpUtil.Callback(){
            @Override
            public void onFailure() {
                Log.i("getResetPayPwd","onFailure");
                // Connection-level failure shows a fixed network error dialog and leaves the form
                // filled in for another attempt.
                new SweetAlertDialog(ResetPayPwdActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("重置失败!")
                        .setContentText("网络连接失败,请稍后重试")
                        .show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getResetPayPwd",response);
                try {
                    // Missing "msg" becomes "" and missing "status" becomes 0 through
                    // optString/optInt, so the status test below decides the outcome alone.
                    JSONObject jsonObject = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // Success is recognised only by equality with MyApplication.dataStateSucc; any
                    // other status, 0 included unless it equals that constant, shows the error
                    // dialog.
                    if (status == MyApplication.dataStateSucc){
                        new SweetAlertDialog(ResetPayPwdActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("重置成功!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();
                                    }
                                })
                                .setContentText("  ")
                                .show();
                    }else {
                        new SweetAlertDialog(ResetPayPwdActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("重置失败!")
                                .setContentText(msg)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed as JSON gets a title-only failure dialog.
                    new SweetAlertDialog(ResetPayPwdActivity.this, SweetAlertDialog.ERROR_TYPE)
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
