/*
 * Lets a user enter a promoter invite code or skip that step, then go on to PayCodeShowActivity_
 * once the server confirms a binding. initView reads the user id and token from the "user"
 * preferences and makes the confirm text change label and background with the input. onClick
 * decides the path: with empty input, hasScan1 asks the server whether a binding already exists. A
 * well-formed code goes to toBind, and after a successful bind hasScan repeats that check. Every
 * request sends the token and userId taken in initView, so initView must run before any click is
 * handled.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;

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
 * The layout named here is set by RulesCollectionActivity_, which also binds the two fields and
 * calls initView.
 */
@EActivity(R.layout.activity_rules_collection)
public class RulesCollectionActivity extends AppCompatActivity {

   @ViewById(R.id.edt_inviteCode_rulesCollection)
    EditText edtCode;
    @ViewById(R.id.txt_ensure_rulesCollection)
    TextView tSure;
    /**
     * Read from preferences in initView; when no value is stored they are empty strings, which are
     * still sent as form fields.
     */
    private String userid,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing else happens here because the views are not bound yet; setup waits for initView.
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // The light status bar flag exists only from API 23 (M), so older devices keep their
        // default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏，白色背景
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
            StatusBarUtil.setColor(RulesCollectionActivity.this, Color.WHITE, 0);
        }

        //请求参数
        SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = settings.getString("userid", "");
        token = settings.getString("usertoken", "");

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button label tracks the input: empty text shows the skip label with the
                // bt_corner_red2 background, and any text shows the confirm label with
                // bt_corner_red.
                if(TextUtils.isEmpty(s)){
                    tSure.setBackgroundResource(R.drawable.bt_corner_red2);
                    tSure.setText("跳 过");
                }else {
                    tSure.setBackgroundResource(R.drawable.bt_corner_red);
                    tSure.setText("确 认");
                }
            }
        });
    }

    @Click({R.id.txt_ensure_rulesCollection,R.id.back_rulesCollectionActivity})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.txt_ensure_rulesCollection://确认
                /**
                 * 1.输入为空，跳转二维码
                 * 2.绑定邀请码，告知后台，发送字符串请求
                 * 3.返回结果判断，输入错误提示
                 * 4.绑定成功，跳转二维码
                 */
                if(TextUtils.isEmpty(edtCode.getText().toString().toString().trim())||edtCode.getText().toString().toString().trim()==null
                        ||edtCode.getText().toString().toString().trim().equals("")){
                    // Skipping is still checked against the server: the user moves on only if a
                    // binding already exists.
                    hasScan1();
                }else {
                    //验证邀请码正确性
                    Pattern pattern = Pattern.compile("^(T|t)\\d+$");
                    Matcher matcher = pattern.matcher(edtCode.getText().toString().toString().trim());

                    if(matcher.matches()){
                        toBind();//绑定邀请码
                    }else {
                        // An invalid format is rejected locally, so no request is sent.
                        Toast.makeText(RulesCollectionActivity.this,"推广码格式不正确",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.back_rulesCollectionActivity:
                finish();
                break;
        }
    }

    //未输入邀请码，判断是否已经绑定
    private void hasScan1(){
        //验证是否绑定邀请码
        FormBody formBody_bind = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        // Binding check sent to promotedPassInvitePath; on success it opens the pay code screen
        // and finishes this activity.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.promotedPassInvitePath(), formBody_bind, new HttpUtils.Callback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                Log.i("hasScanBindCode", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // optString and optInt do not throw for missing keys; they yield "" and 0, so
                    // a reply without a status takes the failure branch and shows the server's
                    // msg.
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        //已经绑定 跳转二维码
                        Intent intent = new Intent(RulesCollectionActivity.this, PayCodeShowActivity_.class);
                        startActivity(intent);
                        RulesCollectionActivity.this.finish();
                    } else {
                        Toast.makeText(RulesCollectionActivity.this,""+msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, so the user gets no feedback
                    // and stays on this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure is only logged, so the screen gives no visible response.
                Log.i("hasScanBindCode", "onFailure");
            }
        });
    }

    //绑定邀请码
    private void toBind(){
        //绑定邀请码
        FormBody formBody_bind = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("invitecode", edtCode.getText().toString().toString().trim()+"")
                .build();
        // Sends the trimmed code as invitecode to promotedCreatePath; only a success status leads
        // to the follow-up check.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.promotedCreatePath(), formBody_bind, new HttpUtils.Callback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getSaleManBind", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        // A successful bind is followed by hasScan, which asks the server again
                        // before opening the pay code screen.
                        Toast.makeText(RulesCollectionActivity.this, "推广码绑定成功", Toast.LENGTH_SHORT).show();

                        //绑定成功，跳转二维码
                        hasScan();
                    } else {
                        Toast.makeText(RulesCollectionActivity.this,""+msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getSaleManBind", "onFailure");
                // Unlike the two check requests, a failed bind request tells the user to re-enter
                // the code.
                Toast.makeText(RulesCollectionActivity.this, "操作失败，请输入正确推荐码", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //绑定邀请码后，告知后台，发送字符串请求
    private void hasScan(){
        //验证是否绑定邀请码
        FormBody formBody_bind = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        // Same request and handling as hasScan1, reached here after a successful bind rather than
        // after a skip.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.promotedPassInvitePath(), formBody_bind, new HttpUtils.Callback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                Log.i("hasScanBindCode", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        //已经绑定 跳转二维码
                        Intent intent = new Intent(RulesCollectionActivity.this, PayCodeShowActivity_.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the pay
                        // code screen does not return here.
                        RulesCollectionActivity.this.finish();

                    } else {
                        Toast.makeText(RulesCollectionActivity.this,""+msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("hasScanBindCode", "onFailure");
            }
        });
    }

}
