/*
 * Verifies a rental number with the server, taking it from a text field and posting it with the
 * stored user id and token. initView loads userid and usertoken from the "user" SharedPreferences
 * once the views are bound, so both are set before any button can be pressed. onClick handles
 * three buttons: back closes the screen, the scanner button opens ScanCodeActivity_ only when
 * camera permission is granted, and the confirm button rejects a blank code and otherwise calls
 * ToConsume. The server's reply is shown in a success or an error dialog.
 */
package com.lorrevel.one.zuzufm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myactivityui.ScanCodeActivity_;
import com.lorrevel.one.utils.PermissionUtils;
import com.lorrevel.one.utils.HttpUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 验证适租消费订单
 * */
@EActivity(R.layout.activity_zuzu_consume_order)
public class ZuzuConsumeOrderActivity extends AppCompatActivity {
    @ViewById(R.id.code_verify_zuzu_edt)
    EditText etCode;
    private String userid;
    private String token;
    private int RESULT_OK = 161;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
        // Missing entries become empty strings, and they are still sent as token and userId.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
    }

    @Click({R.id.back_img_zuzuConsumeActivity, R.id.scanner_img_zuzuConsumeActivity, R.id.consume_btn_atOnce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zuzuConsumeActivity:
                ZuzuConsumeOrderActivity.this.finish();
                break;
            case R.id.scanner_img_zuzuConsumeActivity:
                // Without camera permission only a toast is shown.
                if(PermissionUtils.hasCameraPermission()){
                    // Started with startActivity rather than for a result, and this class has no
                    // onActivityResult, so nothing comes back to this screen from the scanner.
                    startActivity(new Intent(ZuzuConsumeOrderActivity.this, ScanCodeActivity_.class));
                }else{
                    Toast.makeText(ZuzuConsumeOrderActivity.this, "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.consume_btn_atOnce:
                // The text is trimmed, so input made only of spaces counts as blank; return leaves
                // before any request is made.
                if(etCode.getText().toString().trim().equals("")){
                    Toast.makeText(ZuzuConsumeOrderActivity.this, "请输入消费码", Toast.LENGTH_SHORT).show();
                    return;
                }
                ToConsume();
                break;

        }

    }

    private void ToConsume() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("rentNo", etCode.getText().toString().trim())
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.orderRentVerifyPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                // A network failure is only logged, and no dialog is shown.
                Log.i("zuzuconsume", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzuconsume", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // msg is read before the status check so the error dialog can show the
                    // server's reason.
                    String message = jsonObject.optString("msg");
                    int code = jsonObject.optInt("status");
                    // Only a status equal to MyApplication.dataStateSucc counts as verified; any
                    // other value shows the error dialog with msg.
                    if(code== MyApplication.dataStateSucc){
                        new SweetAlertDialog(ZuzuConsumeOrderActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("验证成功!")
                                .setContentText("  ")
                                .show();
                    }else{
                        new SweetAlertDialog(ZuzuConsumeOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("验证失败!")
                                .setContentText(message)
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is shown as a failed verification with
                    // near-empty content text.
                    new SweetAlertDialog(ZuzuConsumeOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("验证失败!")
                            .setContentText("  ")
                            .show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
