/*
 * Shows and edits a fan's backup alias, backup phone and remark. initView reads the user id and
 * token from the "user" preferences and takes the fan id from the "id" extra, finishing at once
 * when the id is 0. Otherwise it binds the views, shows the loading overlay and fetches the
 * current values to prefill the three fields. Tapping save posts the trimmed field text. On
 * success, a non-cancelable dialog appears whose confirm button returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myview.SuccessDialog;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FansRemarkActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvSave;
    private EditText edtName,edtPhone,edtInfo;

    /**
     * Fan id sent as fansId in both requests. It stays 0 when the activity is started without
     * extras.
     */
    private int id;

    private String userId,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_remark);
        // On API 23 and up the light-status-bar flag gives dark icons over a white bar; older
        // releases get the colorGray color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite),0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGray),0);
        }

        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            id = bundle.getInt("id");
        }
        // 00 is the int literal 0, and Bundle.getInt returns 0 for a missing key, so this catches
        // both no extras and no usable id. The return stops view binding and the load request.
        if(id == 00){
            finish();
            return;
        }
        imgBack = (ImageView) findViewById(R.id.back_img_fansRemarkAt);
        tvSave = (TextView)findViewById(R.id.save_txt_fansRemarkAt);
        edtName = (EditText)findViewById(R.id.edtName_fansRemarkAt);
        edtPhone = (EditText)findViewById(R.id.edtPhone_fansRemarkAt);
        edtInfo = (EditText)findViewById(R.id.edtInfo_fansRemarkAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSave();
            }
        });
        // The overlay shown here is dismissed in onSuccess or onFailure of the load request.
        LoadingUtils.show(this,"加载中…");//加载动画show
        getData();
    }

    private void getData() {

        // fansId is sent as the id's decimal string, e.g. 42 becomes "42".
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("fansId", id+"")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.fansBakInfoPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getFansRemark", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject jo = new JSONObject(data);
                    String msg = jo.optString("msg");
                    JSONObject jorder = jo.optJSONObject("data");
                    // 200 fills the fields, 400 shows the server msg, 500 a server-error text, and
                    // anything else an unknown-error text.
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {

                        String name = jorder.optString("bakAlias");
                        String phone = jorder.optString("bakPhone");
                        String info = jorder.optString("remark");
                        // optString turns a JSON null into the text "null", so empty and "null"
                        // values both leave the field blank. The else branches clear each field
                        // explicitly instead of keeping earlier text.
                        if(!name.equals("") && ! name.equals("null") && !name.equals(null)){
                            edtName.setText(name);
                        }else {
                            edtName.setText("");
                        }

                        if(!phone.equals("") && ! phone.equals("null")){
                            edtPhone.setText(phone);
                        }else {
                            edtPhone.setText("");
                        }
                        if(!info.equals("") && !info.equals("null")){
                            edtInfo.setText(info);
                        }else {
                            edtInfo.setText("");
                        }


                    } else if (jo.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansRemarkActivity.this, msg + "", Toast.LENGTH_LONG).show();
                    } else if (jo.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansRemarkActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FansRemarkActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getFansRemark", "onFailure");
                LoadingUtils.dismiss();
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Each field is trimmed before sending, so a field holding only spaces is sent as an empty
     * string. All three values are always sent together, replacing whatever the server held.
     */
    private void toSave(){
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("fansId", id+"")
                .add("bakAlias",edtName.getText().toString().trim())
                .add("bakPhone",edtPhone.getText().toString().trim())
                .add("remark",edtInfo.getText().toString().trim())
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.updateFansBakInfoPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getSaveFansRemark", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject jo = new JSONObject(data);
                    String msg = jo.optString("msg");
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        showSuccessDialog("保存成功");
                    } else if (jo.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansRemarkActivity.this, msg + "", Toast.LENGTH_LONG).show();
                    } else if (jo.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansRemarkActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FansRemarkActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure is only logged: no toast appears and the screen stays open with
            // the user's edits intact.
            @Override
            public void onFailure() {
                Log.i("getSaveFansRemark", "onFailure");
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * function:加载对话框
     */
    private void showSuccessDialog(String sdata) {
        // Being non-cancelable, the dialog can only be closed through its confirm button. That
        // button sets RESULT_OK with an empty intent and finishes this activity.
        final SuccessDialog sDialog = new SuccessDialog(FansRemarkActivity.this, sdata, "好的");
        sDialog.show();
        sDialog.setCancelable(false);
        sDialog.setOnConfirmListener(new SuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                sDialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
