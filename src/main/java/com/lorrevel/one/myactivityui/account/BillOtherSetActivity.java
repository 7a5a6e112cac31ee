/*
 * Settings screen for one bill record, opened from the list with its table id, master id and push
 * flag. initView reads those extras, sets the push switch to match the flag, reads userid and
 * token from preferences and only then attaches the switch listener. Toggling the switch posts the
 * new flag through isPush; tapping the unbind text posts through toRelieve and closes the screen
 * when the status is dataStateSucc. Because the listener is attached last, setting the switch's
 * starting state sends no request.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.suke.widget.SwitchButton;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bill_other_set)
public class BillOtherSetActivity extends AppCompatActivity {

    @ViewById(R.id.switch_setting_billOther_push)
    SwitchButton sBtnPush;

    /**
     * tableId names the record in both the unbind and the push request.
     */
    private String userid, token, tableId, masterId;
    /**
     * 1 shows the switch on; any other value, 0 included, shows it off.
     */
    private int accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            StatusBarUtil.setColor(
                    this, Color.WHITE, 0
            );
        }

        // The extras come from BillOtherDetailsActivity; getInt gives 0 if "accept" is missing,
        // which shows the switch off.
        Bundle bundle = getIntent().getExtras();
        tableId = bundle.getString("tableId");
        masterId = bundle.getString("masterId");
        accept = bundle.getInt("accept");

        if (accept == 1) {
            sBtnPush.setChecked(true);
        } else {
            sBtnPush.setChecked(false);
        }

        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        token = pref.getString("usertoken", "");

        // Attached after setChecked so that setting the starting state does not reach isPush.
        initButton();
    }


    @Click({R.id.img_back_billOtherSet, R.id.txt_relieve_master})
    public void onClick(View v) {
        // Both the back image and the unbind text route here; the view id picks the action.
        switch (v.getId()) {
            case R.id.img_back_billOtherSet:
                finish();
                break;
            case R.id.txt_relieve_master://用户解绑
                toRelieve();
                break;
        }
    }

    private void toRelieve() {
        // Unbinding sends the token, the user id and the record's tableId.
        FormBody body = new FormBody.Builder()
                .add("token", this.token)
                .add("userId", this.userid)
                .add("tableId", tableId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billUnbindPath(),
                body, new HttpUtils.Callback() {

                    @Override
                    public void onFailure() {
                        Log.i("getUnbindMater", "onFailure");
                        Toast.makeText(BillOtherSetActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String strBody) {
                        Log.i("getUnbindMater", strBody);
                        try {
                            JSONObject object = new JSONObject(strBody);
                            String msg = object.optString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                // Closing here returns to the list, which reloads page 1 because
                                // it opened this screen with request code 142.
                                Toast.makeText(BillOtherSetActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(BillOtherSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(BillOtherSetActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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


    /**
     * accept is "1" or "0", as passed by initButton.
     */
    private void isPush(String accept) {
        FormBody body = new FormBody.Builder()
                .add("token", this.token)
                .add("userId", this.userid)
                .add("tableId", tableId)
                .add("accept", accept)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billUpdatePushPath(),
                body, new HttpUtils.Callback() {

                    @Override
                    public void onFailure() {
                        Log.i("isGetMasterPush", "onFailure");
                        // On failure only a toast is shown; the switch keeps the position the user
                        // gave it.
                        Toast.makeText(BillOtherSetActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String strBody) {
                        Log.i("isGetMasterPush", strBody);
                        // The reply body is only logged; the switch and the toast follow the
                        // requested value, not the reply.
                        if (accept.equals("1")) {
                            sBtnPush.setChecked(true);
                            Toast.makeText(BillOtherSetActivity.this, "推送已开启", Toast.LENGTH_SHORT).show();
                        } else if (accept.equals("0")) {
                            sBtnPush.setChecked(false);
                            Toast.makeText(BillOtherSetActivity.this, "推送已关闭", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initButton() {
        // The new state maps to "1" for checked and "0" for unchecked.
        sBtnPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //开启或关闭推送
                if (isChecked) {
                    isPush("1");
                } else {
                    isPush("0");
                }
            }
        });

    }
}
