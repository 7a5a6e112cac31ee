/*
 * Displays one raffle order's details and lets the user call the store, open the redemption QR
 * code, or apply for the money tied to the order. initView reads the credentials from the "user"
 * preferences and orderId from the Intent, hides the QR and money buttons, and calls getData. The
 * success callback of getData fills every view and decides which of those two buttons to show. It
 * also writes mTitle, storeMobile and payAmount, which the click handlers and showDialogEvent read
 * later. The money button calls toGetMoney; a success there opens a RaffleDialog, and confirming
 * that dialog posts an EventBus event and closes this screen.
 */
package com.lorrevel.one.raffle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.myview.RaffleDialog;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖订单
 */
public class RaffleOrderActivity extends AppCompatActivity {
    private ImageView imgBack;
    private int orderId;
    private String userId;
    private String token;
    /**
     * Starts empty, so tapping call before the order loads opens the dialer with a bare "tel:"
     * URI; getData overwrites it with the store's mobile.
     */
    private String storeMobile = "";
    private RoundedImageView imgPro;
    private TextView tvOrderState, tvReceivePeople, tvStoreName, tvTitle,
            tvOrderNo, tvCreateTime, tvPayType,tvPayTime,
            tvPrice, tvAllPrice, tvCall,tvCode,tvGetMoney;
    /**
     * Assigned by getData and shown later in the RaffleDialog. It is only read after the money
     * button appears, and that button becomes visible only inside getData's success branch.
     */
    private double payAmount;
    /**
     * Order state from the server; 2 is the only value that reveals the QR code button.
     */
    private int status;
    /**
     * Prize title filled by getData and forwarded as the "title" extra to RaffleCodeActivity.
     */
    private String mTitle = "";
    /**
     * Server flag; when it is true, the money button stays hidden.
     */
    private boolean isReceiveApplyMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_order);
        // A white bar with dark icons needs the light-status-bar flag from API 23; older devices
        // get a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle bundle = this.getIntent().getExtras();
        orderId = bundle.getInt("orderId");
        imgBack = (ImageView) this.findViewById(R.id.img_back_raffleOrderAt);
        imgPro = (RoundedImageView) this.findViewById(R.id.img_pro_raffleOrderAt);
        tvOrderState = (TextView) this.findViewById(R.id.tv_state_raffleOrderAt);
        tvReceivePeople = (TextView) this.findViewById(R.id.tv_person_raffleOrderAt);
        tvStoreName = (TextView) this.findViewById(R.id.tv_store_raffleOrderAt);
        tvTitle = (TextView) this.findViewById(R.id.tv_title_raffleOrderAt);
        tvOrderNo = (TextView) this.findViewById(R.id.tv_orderNo_raffleOrderAt);
        tvCreateTime = (TextView) this.findViewById(R.id.tv_timeCreate_raffleOrderAt);
        tvPayType = (TextView) this.findViewById(R.id.tv_typePay_raffleOrderAt);
        tvPayTime = (TextView) this.findViewById(R.id.tv_timePay_raffleOrderAt);
        tvPrice = (TextView) this.findViewById(R.id.tv_price_raffleOrderAt);
        tvAllPrice = (TextView) this.findViewById(R.id.tv_allPrice_raffleOrderAt);
        tvCall = (TextView) this.findViewById(R.id.tv_call_raffleOrderAt);
        tvGetMoney = (TextView) this.findViewById(R.id.tv_getMoney_raffleOrderAt);
        tvCode = (TextView) this.findViewById(R.id.tv_code_raffleOrderAt);

        // Both buttons stay hidden until getData gets a successful reply, so neither handler can
        // run before the order's status and amount are known.
        tvCode.setVisibility(View.GONE);
        tvGetMoney.setVisibility(View.GONE);

        getData();
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RaffleOrderActivity.this.finish();
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order id and prize title, which RaffleCodeActivity reads to build its
                // QR payload and heading.
                Intent intent = new Intent(RaffleOrderActivity.this,RaffleCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", orderId);
                bundle.putString("title", mTitle);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tvGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGetMoney();
            }
        });
    }

    /**
     * Posts userId, token and orderId to the order-info endpoint. On the success status it copies
     * the "data" fields into the views and into the fields that the click handlers use.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token",token)
                .add("orderId", ""+orderId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawOrderInfoPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getRaffleOrderInfo", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getRaffleOrderInfo", res);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        mTitle = jsonObject1.optString("drawTitle");
                        String drawMainImage = jsonObject1.optString("drawMainImage");
                        String storeName = jsonObject1.optString("storeName");
                        // optLong yields 0 for a missing time, which the formatter below then
                        // shows as the epoch instant.
                        long createTime = jsonObject1.optLong("createTime");
                        long payTime = jsonObject1.optLong("payTime");
                        String orderNo = jsonObject1.optString("orderNo");
                        int payType = jsonObject1.optInt("payType");
                        storeMobile = jsonObject1.optString("storeMobile");
                        // optDouble yields NaN if "payAmount" is absent.
                        payAmount = jsonObject1.optDouble("payAmount");
                        // DateFormat.format accepts the boxed long as milliseconds since the epoch
                        // and renders it as year-month-day hour:minute in the device's default
                        // time zone.
                        SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        status = jsonObject1.optInt("status");
                        String receiverName = jsonObject1.optString("receiverName");
                        String receiverMobile = jsonObject1.optString("receiverMobile");
                        isReceiveApplyMoney = jsonObject1.optBoolean("isReceiveApplyMoney");
                        // Codes 1 and 2 map to two fixed payment-method labels; any other code
                        // appends the raw number, so 3 shows "其他支付方式-3".
                        if (payType == 1) {
                            tvPayType.setText("微信支付");
                        } else if (payType == 2) {
                            tvPayType.setText("支付宝支付");
                        } else {
                            tvPayType.setText("其他支付方式-"+payType);
                        }
                        tvPrice.setText(""+ DoubleFormatter.formatDouble(payAmount));
                        tvAllPrice.setText(""+ DoubleFormatter.formatDouble(payAmount));
                        tvCreateTime.setText(sdf_time.format(createTime));
                        tvPayTime.setText(sdf_time.format(payTime));
                        tvTitle.setText("奖品 " + mTitle);
                        tvStoreName.setText(storeName);
                        tvOrderNo.setText(orderNo);
                        // Any status other than 2 is labelled as redeemed, including a missing
                        // status, which reads as 0.
                        if (status == 2) {
                            tvOrderState.setText("未核销");
                        } else {
                            tvOrderState.setText("已核销");
                        }
                        // optString turns a JSON null into the text "null", so that string counts
                        // as no receiver recorded and the user is sent to the draw detail page. An
                        // absent key gives "" and takes the else branch.
                        if (receiverMobile == null ||receiverMobile.equals(null)||receiverMobile.equals("null")) {
                            tvReceivePeople.setText("提示：请前往抽奖详情页补充您的信息");
                        } else {
                            tvReceivePeople.setText("收货人：" + receiverName + " " + receiverMobile);
                        }
                        Glide.with(RaffleOrderActivity.this)
                                .load(drawMainImage)
                                .placeholder(R.mipmap.ic_app_launcher)
                                .into(imgPro);
                        if (status == 2){
                            tvCode.setVisibility(View.VISIBLE);
                        }
                        // optBoolean yields false when the flag is missing, which shows the money
                        // button.
                        if (isReceiveApplyMoney){
                            tvGetMoney.setVisibility(View.GONE);
                        }else {
                            tvGetMoney.setVisibility(View.VISIBLE);
                        }

                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(RaffleOrderActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(RaffleOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only printed to the log.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Posts token, userId and orderId to the apply-money endpoint. Only the success status opens
     * the confirmation dialog; the two failure statuses show toasts as in getData.
     */
    private void toGetMoney(){
        FormBody body = new FormBody.Builder()
                .add("token",token)
                .add("userId", userId)
                .add("orderId", ""+orderId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.applyDrawMoneyPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getRaffleMoney", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getRaffleMoney", res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        showDialogEvent();

                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(RaffleOrderActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(RaffleOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
     * The dialog shows the payAmount loaded by getData and can be closed with back. Confirming
     * dismisses it, posts a FirstEvent built with 729 to the default EventBus for subscribers
     * elsewhere, and finishes this activity.
     */
    private void showDialogEvent(){
        final RaffleDialog dialog = new RaffleDialog(this, R.style.dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setPayAmount(payAmount);
        dialog.setOnConfirmListener(new RaffleDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                EventBus.getDefault().post(new FirstEvent(729));
                RaffleOrderActivity.this.finish();

            }
        });
    }

}
