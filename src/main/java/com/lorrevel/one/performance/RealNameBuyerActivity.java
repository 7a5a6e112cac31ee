/*
 * Collects a ticket buyer's name, ID number and phone, and posts them either as a new buyer or as
 * an edit of an existing one. initView reads the stored user id and token and the launch extras,
 * prefills the fields in edit mode (type 2) and wires the buttons. The save handler validates the
 * fields, locks the button and shows a loading overlay, then calls initEdit or initReal. Both
 * requests answer through HttpUtils callbacks that unlock the button and hide the overlay. On a
 * success status they hand the trimmed values back to the caller with RESULT_OK and close the
 * screen.
 */
package com.lorrevel.one.performance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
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
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameBuyerActivity extends AppCompatActivity {
    /**
     * userId and token come from the "user" preferences and are sent with every request; they fall
     * back to "" when nothing is stored. The other strings hold the launch extras and are only
     * read in edit mode.
     */
    private String userId, token, buyerId = "", name = "", phone = "", certificateNo = "";
    private ImageView imgBack;
    private EditText edtName, edtPhone, edtNo;
    private TextView tvSave;

    /**
     * Stays 0 when the activity is started without extras or without a "type" key, since
     * Bundle.getInt defaults to 0; any value other than 2 means the add flow.
     */
    private int TYPE;//2编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_buyer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        initView();

    }

    private void initView() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TYPE = bundle.getInt("type");
            // buyerId is only sent by initEdit, where it names the stored buyer the update is for.
            buyerId = bundle.getString("buyerId");
            name = bundle.getString("name");
            phone = bundle.getString("phone");
            certificateNo = bundle.getString("certificateNo");
        }

        imgBack = (ImageView) findViewById(R.id.img_back_realNameBuyerAt);
        edtName = (EditText) findViewById(R.id.edt_name_realNameBuyerAt);
        edtPhone = (EditText) findViewById(R.id.edt_phone_realNameBuyerAt);
        edtNo = (EditText) findViewById(R.id.edt_number_realNameBuyerAt);
        tvSave = (TextView) findViewById(R.id.tv_save_realNameBuyerAt);

        // Prefill happens only in edit mode; in add mode the fields start empty and the extras are
        // ignored.
        if (TYPE == 2) {
            edtName.setText(name);
            edtPhone.setText(phone);
            edtNo.setText(certificateNo);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order name, ID number, phone, and only the first empty
                // one is reported; a value of only spaces counts as empty because of trim().
                if (edtName.getText().toString().trim().equals("")) {
                    Toast.makeText(RealNameBuyerActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (edtNo.getText().toString().trim().equals("")) {
                    Toast.makeText(RealNameBuyerActivity.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                } else if (edtPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(RealNameBuyerActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the button before the request keeps a second tap from sending a
                    // duplicate save; every callback path below turns it back on.
                    tvSave.setClickable(false);
                    LoadingUtils.showLoading(RealNameBuyerActivity.this, "保存中…");
                    if (TYPE == 2) {
                        initEdit();
                    } else {
                        initReal();
                    }
                }
            }
        });
    }

    /**
     * 实名认证
     */
    private void initReal() {
        // Sends the field values as they read at tap time, trimmed, with the stored credentials;
        // unlike initEdit, no buyerId is included.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("name", edtName.getText().toString().trim())
                .add("phone", edtPhone.getText().toString().trim())
                .add("certificateNo", edtNo.getText().toString().trim())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveScenicTicketBuyerPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                tvSave.setClickable(true);
                Log.i("getSavePeopleInfo", "onFailure");
                LoadingUtils.hideLoading();
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getSavePeopleInfo", str);
                tvSave.setClickable(true);
                LoadingUtils.hideLoading();
                try {
                    JSONObject json = new JSONObject(str);
                    String msg = json.optString("msg");
                    // Only the shared success status counts; any other status shows the server's
                    // msg after the failure text and leaves the screen open so the user can
                    // correct the fields and save again.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(RealNameBuyerActivity.this, "购票人添加成功",
                                Toast.LENGTH_LONG).show();

                        // The caller receives the values under "name", "phone" and "number"; the
                        // certificate number travels as "number", not "certificateNo", so a
                        // receiver must read that key.
                        Intent intent = new Intent();
                        intent.putExtra("name", edtName.getText().toString().trim());
                        intent.putExtra("phone", edtPhone.getText().toString().trim());
                        intent.putExtra("number", edtNo.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(RealNameBuyerActivity.this, "认证失败" + msg,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Unparseable responses are logged and reported as a failure. The button is
                    // already clickable again.
                    e.printStackTrace();
                    Toast.makeText(RealNameBuyerActivity.this, "认证失败",
                            Toast.LENGTH_LONG).show();
                }

            }

            // Repeats the reset done in onFailure and onSuccess, so the button is usable again and
            // the overlay gone after this callback as well.
            @Override
            public void onFinish() {
                LoadingUtils.hideLoading();
                tvSave.setClickable(true);
            }
        });

    }

    /**
     * 编辑购票人
     */
    private void initEdit() {
        // Same form as initReal plus the buyerId from the launch extras, posted to the update
        // path.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("buyerId", buyerId)
                .add("name", edtName.getText().toString().trim())
                .add("phone", edtPhone.getText().toString().trim())
                .add("certificateNo", edtNo.getText().toString().trim())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.updateScenicTicketBuyerPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                tvSave.setClickable(true);
                Log.i("getEditPeopleInfo", "onFailure");
                LoadingUtils.hideLoading();
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getEditPeopleInfo", str);
                tvSave.setClickable(true);
                LoadingUtils.hideLoading();
                try {
                    JSONObject json = new JSONObject(str);
                    String msg = json.optString("msg");
                    // Handled exactly like initReal's response, including the result keys returned
                    // to the caller.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(RealNameBuyerActivity.this, "购票人添加成功",
                                Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("name", edtName.getText().toString().trim());
                        intent.putExtra("phone", edtPhone.getText().toString().trim());
                        intent.putExtra("number", edtNo.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(RealNameBuyerActivity.this, "认证失败" + msg,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RealNameBuyerActivity.this, "认证失败",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.hideLoading();
                tvSave.setClickable(true);
            }
        });
    }

}
