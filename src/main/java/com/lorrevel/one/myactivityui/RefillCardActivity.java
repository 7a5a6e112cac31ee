/*
 * Redeems a recharge card. AndroidAnnotations generates the activity from @EActivity, injecting
 * the two EditTexts and binding onClick to the back and confirm buttons. Confirm checks that both
 * fields are non-blank, then posts the card number and password with the stored user credentials
 * and device id. A success dialog closes the screen when confirmed, and a failure dialog shows the
 * server's msg.
 */
package com.lorrevel.one.myactivityui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_refill_card)
public class RefillCardActivity extends AppCompatActivity {
    @ViewById(R.id.edit_no_refillcard)
    EditText editNo;
    @ViewById(R.id.edit_pwd_refillcard)
    EditText editPwd;

    private String userid,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Below M the status bar keeps its default color, because its icons cannot be made dark.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(RefillCardActivity.this, Color.WHITE, 0);
        }

        // Missing keys default to empty strings, and these values are posted as-is by toRefill.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
    }
    @Click({R.id.ensure_btn_refillcardActivity,R.id.back_img_refillActivity})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_refillActivity:
                finish();
                break;
            case R.id.ensure_btn_refillcardActivity:
                // The first blank field decides the tip: a blank card number is reported before a
                // blank password. When both have text, toRefill runs and its break skips the
                // toast.
                String tip = "";
                if(editNo.getText().toString().trim().equals("")){
                    tip = "输入充值卡号";
                }else if(editPwd.getText().toString().trim().equals("")){
                    tip = "输入充值密码";
                }else {
                    toRefill();
                    break;
                }
                Toast.makeText(RefillCardActivity.this,tip,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Both fields are trimmed again here, so surrounding spaces are never sent. Appending "" gives
     * the form builder a String for every value.
     */
    private void toRefill() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("cardNo", editNo.getText().toString().trim()+"")
                .add("cardPassword", editPwd.getText().toString().trim()+"")
                .add("deviceId", MyApplication.getIMEI(RefillCardActivity.this)+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.rechargeSavePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myrefill", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myrefill", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String message = jsonObject.optString("msg");
                    final int status = jsonObject.optInt("status");
                    // On success, confirming the dialog finishes the screen. On failure the dialog
                    // shows msg and the screen stays open for another try. Network failures and
                    // JSON parse errors are only logged.
                    if(status==MyApplication.dataStateSucc){
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                                RefillCardActivity.this,SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setTitleText("充值成功!")
                                .setContentText("恭喜,卡券充值到账，请放心使用")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                                RefillCardActivity.this,SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setTitleText("充值失败!")
                                .setContentText(message)
                                .show();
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
}
