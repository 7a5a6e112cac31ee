/*
 * Second step of recovering a forgotten login password. It takes the phone number and SMS code
 * passed in by ResetPwsActivity and posts them with a new password to the forget-password
 * endpoint. On success it finishes both itself and the first-step screen through the static
 * ResetPwsActivity.mResetPwsActivity. Views are bound and clicks routed by the subclass
 * ResetPwd2Activity_, so that subclass is the class to launch.
 */
package com.lorrevel.one.userui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

@EActivity(R.layout.activity_reset_pwd2)
public class ResetPwd2Activity extends AppCompatActivity {

    /**
     * Filled in by ResetPwd2Activity_.onViewChanged from the layout, and null until that runs.
     */
    @ViewById(R.id.pwd1_edit_resetPwd)
    EditText pwdEdt1;

    /**
     * Taken from the intent extras in initView and posted unchanged as "telephone" and "msgCode".
     */
    private String phone,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑字
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        // getExtras() gives null when the activity is started without extras, so this screen
        // expects the bundle with "phone" and "code" that ResetPwsActivity puts in.
        Bundle extras = getIntent().getExtras();
        code = extras.getString("code");
        phone = extras.getString("phone");
    }

    @Click({R.id.back_img_resetPwd2,R.id.reset_sure_resetPwd})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img_resetPwd2:
                finish();
                break;
            case R.id.reset_sure_resetPwd:
                // Only emptiness after trimming is checked, and a single password field is used
                // with no confirmation entry.
                if (pwdEdt1.getText().toString().trim().equals("")){
                    Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else {
                    getReset();
                }
                break;
            default:
                break;
        }
    }

    private void getReset() {
        FormBody formBody = new FormBody.Builder()
                .add("telephone",phone)
                .add("msgCode",code)
                .add("password",pwdEdt1.getText().toString().trim())
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.userPasswordForgetPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("changepwd","onFailure");
                Toast.makeText(ResetPwd2Activity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("changepwd",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        Toast.makeText(ResetPwd2Activity.this,"修改成功",Toast.LENGTH_SHORT).show();
                        // Finishing the first step too means going back after success does not
                        // return to the phone/code screen. The null check covers the case where
                        // that screen was already destroyed and its onDestroy cleared the field.
                        if (ResetPwsActivity.mResetPwsActivity != null) {
                            ResetPwsActivity.mResetPwsActivity.finish();
                        }
                        ResetPwd2Activity.this.finish();
                    }else{
                        // The server's message is added on a new line after the failure text, and
                        // stays blank if the reply has no "msg".
                        Toast.makeText(ResetPwd2Activity.this,"修改失败\n" + msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON shows the plain failure toast.
                    Toast.makeText(ResetPwd2Activity.this,"修改失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
