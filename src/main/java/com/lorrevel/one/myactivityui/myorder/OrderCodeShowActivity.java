/*
 * Shows a paid order's QR code together with the store's name, address and phone. After the views
 * are bound, initView reads the user id from the "user" preferences and the order fields from the
 * intent extras. It then draws the QR code at once from orderId and userid and asks the server for
 * store details, which fill the text views when the reply arrives. If there are no extras, only a
 * toast appears and the views keep their layout defaults.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.QrCodeUtils;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_order_code_show)
public class OrderCodeShowActivity extends AppCompatActivity {
    /**
     * These view fields are package-visible rather than private so that the subclass can assign
     * them in onViewChanged.
     */
    @ViewById(R.id.img_orderCode_show)
    ImageView imgCode;
    @ViewById(R.id.tv_name_orderCodeShow)
    TextView tvName;
    @ViewById(R.id.tv_address_orderCodeShow)
    TextView tvAddress;
    @ViewById(R.id.tv_phone_orderCodeShow)
    TextView tvPhone;
    @ViewById(R.id.tv_orderNo_orderCodeShow)
    TextView tvOrderNo;
    @ViewById(R.id.tv_payTime_orderCodeShow)
    TextView tvOrderTime;

    /**
     * userid, orderId and storeId are set in initView and read later by getCode and getStoreInfo.
     */
    private String userid;
    private String orderId;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This runs only after the view fields are bound, so the text views and image view are not
     * null here.
     */
    @AfterViews
    protected void initView() {
        // The status bar defaults to gray. On API 23 and above, the light status bar flag makes
        // the icons dark, so the bar can be white and the icons stay readable.
        int statusColorRes = R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上将状态栏改为亮色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColorRes = R.color.colorWhite;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusColorRes), 0);

        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // If no user id is stored, this is "", and the QR content then ends with "user_id:" and
        // nothing after it.
        userid = sharedPreferences.getString("userid", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            storeId = bundle.getString("storeId");
            // getLong returns 0 when the key is missing, and that 0 is still formatted and shown.
            long orderTime = bundle.getLong("orderTime");
            String orderNo = bundle.getString("orderNo");
            tvOrderTime.setText("支付时间：" + format.format(orderTime));
            tvOrderNo.setText("订单编号：" + orderNo);
            // getCode must come after the assignments above because it reads orderId, and it also
            // reads userid from the line further up.
            getCode();
            getStoreInfo();
        } else {
            Toast.makeText(this, "获取订单失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStoreInfo() {
        // The "" + storeId concatenation turns a null storeId into the text "null" rather than
        // throwing.
        FormBody formBody = new FormBody.Builder().add("storeId", "" + storeId).build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure() {
                Log.i("proMore", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("proMore", response);

                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // Store fields are shown only when the status equals the success code; any
                    // other status leaves the views unchanged.
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        String address = data.optString("address");
                        String mobile = data.optString("mobile");
                        String imgUrl = data.optString("storeImage");
                        String name = data.optString("name");

                        // optString returns "" for a missing key, so this length check keeps the
                        // layout's default text instead of showing a bare label.
                        if (name != null && name.length() > 0) {
                            tvName.setText("商家名称：" + name);
                        }

                        if (address != null && address.length() > 0) {
                            tvAddress.setText("商家地址：" + address);
                        }

                        if (mobile != null && mobile.length() > 0) {
                            tvPhone.setText("商家电话：" + mobile);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // Shows the order as a QR code for the store to scan
    private void getCode() {
        // For example, orderId "42" and userid "7" give
        // "demoshop/sendgoods/order_id=42&user_id:7".
        String content = "demoshop/sendgoods/order_id=" + orderId + "&user_id:" + userid;
        Bitmap btp = QrCodeUtils.createQrCode(content.trim(), 600);
        imgCode.setImageBitmap(btp);
    }

    /**
     * The switch handles only the back image id, so any other view passed here does nothing.
     */
    @Click(R.id.back_img_orderCodeShow)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_orderCodeShow:
                finish();
                break;
        }
    }
}
