/*
 * Collects the name and phone of the person who will pick up a raffle prize, and submits them for
 * one order. On creation it reads the user id and token from the "user" preferences and the draw
 * id and order id from the launching Intent. It then fetches the prize title, image and store
 * contact through getData. The commit button runs toCheck, which rejects blank fields before
 * toSaveInfo posts the order id and receiver details. A success status from that request opens
 * RaffleSuccessActivity.
 */
package com.lorrevel.one.raffle;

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

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写提货地址
 */
public class RaffleAddressActivity extends AppCompatActivity {
    private ImageView imgBack;
    private TextView tvCommit;
    /**
     * Draw id from the "id" extra; only getData sends it, to look up the prize and the store.
     */
    private String drawId;
    private String token;
    private String userId;
    /**
     * Order id from the "orderId" extra; Bundle.getInt yields 0 if the extra is absent. Only
     * toSaveInfo sends it.
     */
    private int orderId;
    private TextView tvPhone,tvAddress,tvTitle;
    private EditText edtName,edtPhone;
    private RoundedImageView imgPro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_address);
        // The light-status-bar flag exists from API 23, so only there does the bar turn white with
        // dark icons; older devices get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGray), 0);
        }
        initView();
    }

    private void initView() {
        // Credentials stored under the "user" preferences; a missing entry becomes an empty
        // string, which is still sent as a form field.
        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // The launching Intent is expected to carry an extras bundle holding "id" as a string and
        // "orderId" as an int.
        Bundle bundle = this.getIntent().getExtras();
        drawId = bundle.getString("id");
        orderId = bundle.getInt("orderId");
        imgBack = (ImageView) this.findViewById(R.id.img_back_raffleAddressAt);
        tvCommit = (TextView) this.findViewById(R.id.tv_commit_raffleAddressAt);
        tvTitle = (TextView) this.findViewById(R.id.tv_title_raffleAddressAt);
        tvAddress = (TextView) this.findViewById(R.id.tv_storeAddress_raffleAddressAt);
        tvPhone = (TextView) this.findViewById(R.id.tv_storePhone_raffleAddressAt);
        edtName = (EditText) this.findViewById(R.id.edt_name_raffleAddressAt);
        edtPhone = (EditText) this.findViewById(R.id.edt_phone_raffleAddressAt);
        imgPro = (RoundedImageView) this.findViewById(R.id.img_pro_raffleAddressAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RaffleAddressActivity.this.finish();
            }
        });

        // The detail request starts only after the views are bound, because its callback writes
        // into tvTitle, tvAddress, tvPhone and imgPro.
        getData();

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCheck();//判断
            }
        });
    }

    /**
     * Trimming first means input of only spaces counts as empty. The name is checked before the
     * phone, so each tap shows at most one toast, and nothing is sent until both fields are
     * non-blank.
     */
    private void toCheck() {
        if (edtName.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入提货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtPhone.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入提货人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        toSaveInfo();
    }


    /**
     * Posts userId and drawId, without the token, to the draw-info endpoint and fills the prize
     * and store views from the "data" object of a successful reply.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("drawId", drawId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawInfoPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getRaffleDetailsShow", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getRaffleDetailsShow", res);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    // The integer "status" of the reply picks the branch: the success constant
                    // fills the views, localFail shows the server's "msg", dataStateFail shows a
                    // generic server-error toast, and any other value leaves the screen unchanged.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        String title = jsonObject1.optString("title");
                        String mainImage = jsonObject1.optString("mainImage");
                        String storeName = jsonObject1.optString("storeName");
                        String storePhone = jsonObject1.optString("storePhone");
                        String storeAddress = jsonObject1.optString("storeAddress");

                        tvTitle.setText(title);
                        tvAddress.setText(storeAddress);
                        tvPhone.setText(storePhone);
                        // Glide shows the launcher icon as a placeholder while mainImage loads
                        // into the rounded image view.
                        Glide.with(RaffleAddressActivity.this)
                                .load(mainImage)
                                .placeholder(R.mipmap.ic_app_launcher)
                                .into(imgPro);

                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(RaffleAddressActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(RaffleAddressActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed to the log; the user sees
                    // nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Sends the trimmed receiver name and mobile together with userId, token and the order id.
     * ""+orderId turns the int into form text, so 15 becomes "15".
     */
    private void toSaveInfo() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("orderId", ""+orderId)
                .add("receiverName", ""+edtName.getText().toString().trim())
                .add("receiverMobile", ""+edtPhone.getText().toString().trim())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveDrawWinnerInfoPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getRaffleToSaveInfo", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getRaffleToSaveInfo", res);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // finish() is not called, so this screen stays on the back stack beneath
                        // RaffleSuccessActivity.
                        Intent intent = new Intent(RaffleAddressActivity.this,RaffleSuccessActivity.class);
                        startActivity(intent);

                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(RaffleAddressActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(RaffleAddressActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
