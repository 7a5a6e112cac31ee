/*
 * Shows the signed-in user's payPoints value. At creation it reads the stored user id and token,
 * posts them to the user-info endpoint and writes the payPoints field of a successful response
 * into the single text view. A non-success status shows a failure toast, a transport failure is
 * only logged, and the back image closes the screen. textView is filled by the subclass that sets
 * the layout, so the screen depends on that subclass to show anything.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

@EActivity(R.layout.activity_integral_show)
public class IntegralShowActivity extends AppCompatActivity{
    /**
     * Bound by the subclass once the layout is set; it is still null while getDatas builds and
     * sends its request.
     */
    @ViewById(R.id.txt_show_integralAt)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate of the subclass, before the layout is set, so only the
        // asynchronous response touches textView.
        getDatas();
    }

    /**
     * Both stored values default to an empty string when no user has been saved, and empty fields
     * are then sent as they are.
     */
    private void getDatas() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userid = sharedPreferences.getString("userid", "");
        final String usertoken = sharedPreferences.getString("usertoken", "");
        FormBody requestBodyPost = new FormBody.Builder()
                .add("token", usertoken)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userInfoPath(), requestBodyPost, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myfmshow", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("myfmshowinfo", res);
                try {
                    JSONObject listData = new JSONObject(res);
                    // optInt gives 0 for a missing or non-numeric status, so such a response takes
                    // the toast branch unless dataStateSucc is itself 0.
                    if (listData.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = listData.optJSONObject("data");
                        // optString turns a number into text (120 becomes "120") and gives an
                        // empty string when the key is absent, which clears the view.
                        String payPoints = data.optString("payPoints");
                        textView.setText(payPoints + "");
                    } else {
                        Toast.makeText(IntegralShowActivity.this,"信息获取失败，请检查网络 或 重新登录", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the view keeps its previous text and no
                    // toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only the back image is registered here, so the switch has a single case.
     */
    @Click({R.id.back_img_integralShowActivity})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_integralShowActivity:
                finish();
                break;
        }

    }
}
