/*
 * Shows a QR code for one zero order. initView reads the stored user id and token and the orderNo
 * and orderId extras, shows the order number, and starts getData. getData posts orderNo to the
 * lookup endpoint and fills the store, title, price and payment labels. Only on a success status
 * does it call getCode, which draws the QR code from orderId and userId. With no extras the
 * activity closes before any request is made, and a failed request closes it too.
 */
package com.lorrevel.one.product.zeroOrder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zero_auto_code)
public class ZeroAutoCodeActivity extends AppCompatActivity {

    @ViewById(R.id.img_qrCode_zeroAutoOrderAt)
    ImageView QrCodeShow;
    @ViewById(R.id.tOrderNo_zeroAutoOrderAt)
    TextView tvOrderNo;
    @ViewById(R.id.tPayType_zeroAutoOrderAt)
    TextView tPayType;
    @ViewById(R.id.tStoreName_zeroAutoOrderAt)
    TextView tStoreName;
    @ViewById(R.id.tProTitle_zeroAutoOrderAt)
    TextView tTitle;
    @ViewById(R.id.tProPrice_zeroAutoOrderAt)
    TextView tPrice;
    //用户id
    private String userId;
    //用户token
    private String token;
    /**
     * orderNo is what the server is asked about; orderId is used only in the QR content. Each
     * stays null if the extras lack its key.
     */
    private String orderNo,orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // The light status bar flag exists only from API 23, so dark icons and the white bar are
        // set together there; older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }
        // Both values fall back to an empty string when nothing is stored, and are then sent as
        // empty form fields.
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle!=null){
            orderNo = bundle.getString("orderNo");
            orderId = bundle.getString("orderId");
            tvOrderNo.setText("订单编号："+orderNo);
            // onSuccess dismisses the loading dialog. onFailure dismisses it and finishes the activity.
            LoadingUtils.showLoading(this,"加载中…");
            getData();
        }else {
            // With no extras there is no order to look up, so the screen closes at once.
            finish();
        }
    }

    /**
     * 获取订单信息
     */
    private void getData() {
        // The token and userId read in initView go with every lookup; orderNo picks the order.
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("orderNo", orderNo)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroBuyByOrderNoPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getZeroOrderInfo", "onFailure");
                LoadingUtils.dismissLoading();
                finish();
            }

            @Override
            public void onSuccess(String body) {
                LoadingUtils.dismissLoading();
                Log.i("getZeroOrderInfo", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String msg = jsonObject.optString("msg");
                    // A status that matches none of the three MyApplication constants falls
                    // through to the unknown-error toast. In every non-success branch the labels
                    // and QR code stay empty, though the loading dialog is already gone.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int payType = object.optInt("payType");
                        String storeName = object.optString("storeName");
                        String goodsTitle = object.optString("goodsTitle");
                        // The price is printed with Java double formatting, so 9.9 shows as 9.9
                        // and 10 shows as 10.0; a missing key gives NaN.
                        double goodsPrice = object.optDouble("goodsPrice");
                        tPrice.setText("商品价格：" + goodsPrice);
                        tTitle.setText("商品名称："+goodsTitle);
                        tStoreName.setText("店铺名称："+storeName);
                        // Payment types 2 and 1 select the two named payment methods. Any other
                        // value, including 0 when the key is missing (the optInt default), shows
                        // the payment-error text.
                        if (payType == 2) {

                            tPayType.setText("支付方式：支付宝支付");
                        } else if (payType == 1) {
                            tPayType.setText("支付方式：微信支付");
                        } else {

                            tPayType.setText("支付方式：支付异常");
                        }
                        // The QR code is drawn only after a success status, so a failed lookup
                        // leaves the image empty.
                        getCode();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroAutoCodeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroAutoCodeActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroAutoCodeActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ZeroAutoCodeActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Click(R.id.back_img_zero_autoCodeAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zero_autoCodeAt:
                finish();
                break;

        }
    }
    /**
     * The QR text is the fixed path plus orderId and userId. For example, orderId 12 and userId 7
     * give samplemall/sendzerogoods/order_id=12&user_id:7. trim strips only leading and trailing
     * whitespace, so only blanks at the end of userId can change the content.
     */
    private void getCode() {
        String contentTicket = "samplemall/sendzerogoods" + "/order_id=" + orderId
                + "&user_id:" + userId;
        Log.i("checkTicket", "" + contentTicket);
        Bitmap bitmap = QrCodeUtils.createQrCode(contentTicket.trim(), 500);
        QrCodeShow.setImageBitmap(bitmap);
    }
}
