/*
 * Shows one performance-ticket order, loaded by its order number, and lets the user pay for it or
 * cancel it. At start the order number comes from the launching intent, and the user id and token
 * come from the "user" preferences. getOrderInfo posts these and fills the views, plus the store
 * contact, orderId, payment and status fields that later steps read. The pay button builds three
 * payment choices, opens a bottom sheet and routes the choice through PAY: balance goes through a
 * password dialog to getOpenPay_App, while Alipay and WeChat go through getOpenPay, which passes
 * the server reply to the matching SDK. The balance success path and the Alipay result in mHandler
 * both hide the bottom bar, set status to 2, post FirstEvent(2059) and open the success screen;
 * cancelling sets status to 6 and posts the same event.
 */
package com.lorrevel.one.performance.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PayTypeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.PayTypeBean;
import com.lorrevel.one.bean.PeopleInfoBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.performance.ScenicPaySuccessActivity;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceOrderInfoActivity extends AppCompatActivity {

    private ImageView imgBack, imgPhone;
    private TextView tvTitle, tvTime, tvAddress, tvPriceAndNum, tvOrderNo, tvCreateTime, tvPayType,
            tvPayTotal, tvETicket, tvDiscount, tvRealPay, tvStoreName, tvStoreAddress, tvBuyerInfo,
            tvBuyerName, tvCancel, tvPay;
    private LinearLayout layoutBottom;
    /**
     * orderNo arrives in the intent extras and userId and token come from preferences; ticketName,
     * phone and storeName are filled by getOrderInfo and read later by the pay sheet and the phone
     * dialog.
     */
    private String orderNo, userId, token, ticketName, phone, storeName;
    private List<PeopleInfoBean> pList = new ArrayList<>();
    private List<PayTypeBean> mList;
    /**
     * status mirrors the server's order status; 1 shows the bottom bar, and the code itself sets 2
     * after a payment and 6 after a cancel; payPassword keeps the last six-digit entry as a
     * number.
     */
    private int status, payPassword;
    /**
     * All three stay null until the order loads; payment is the amount actually due, and optDouble
     * gives NaN for a missing key.
     */
    private Double xpoint, ypoint, payment;
    /**
     * The server's numeric order id; both payment requests send this instead of orderNo.
     */
    private Integer orderId;
    /**
     * Id of the chosen payment type from getPayMethod: 0 means nothing chosen, 1 balance, 2
     * Alipay, 3 WeChat. It is reset to 0 each time the pay sheet opens and read again when a
     * third-party pay reply arrives.
     */
    private int PAY = 0;

    /**
     * Message code that payAli's worker thread uses, so handleMessage knows that obj is an Alipay
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.i("resultInfo", "" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Same steps as the balance success in getOpenPay_App: hide the pay/cancel
                        // bar, mark the order paid locally, notify EventBus subscribers with code
                        // 2059, then open the success screen.
                        layoutBottom.setVisibility(View.GONE);
                        status = 2;
                        EventBus.getDefault().post(new FirstEvent(2059));
                        Intent intent = new Intent(PerformanceOrderInfoActivity.this, ScenicPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        // The price extra is the text form of payment, e.g. 150.0 becomes "150.0".
                        bundle.putString("price", "" + String.valueOf(payment));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PerformanceOrderInfoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(PerformanceOrderInfoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_order_info);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark status icons with the
        // yellow bar are used there and a gray bar on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.yellow_ff356), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        // Missing keys give empty strings, which are still posted as is by every request.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        // Without extras orderNo stays null; every request and the e-ticket screen use it.
        if (null != bundle) {
            orderNo = bundle.getString("orderNo");
        }

        imgBack = findViewById(R.id.img_back_performanceOrderInfoAt);
        imgPhone = findViewById(R.id.img_phone_performanceOrderInfoAt);

        tvTitle = findViewById(R.id.tv_title_performanceOrderInfoAt);
        tvTime = findViewById(R.id.tv_time_performanceOrderInfoAt);
        tvAddress = findViewById(R.id.tv_address_performanceOrderInfoAt);
        tvPriceAndNum = findViewById(R.id.tv_priceAndNum_performanceOrderInfoAt);

        tvOrderNo = findViewById(R.id.tv_orderNo_performanceOrderInfoAt);
        tvCreateTime = findViewById(R.id.tv_createTime_performanceOrderInfoAt);
        tvPayType = findViewById(R.id.tv_payType_performanceOrderInfoAt);
        tvPayTotal = findViewById(R.id.tv_totalPrice_performanceOrderInfoAt);
        tvETicket = findViewById(R.id.tv_eTicket_performanceOrderInfoAt);
        tvDiscount = findViewById(R.id.tv_discount_performanceOrderInfoAt);
        tvRealPay = findViewById(R.id.tv_realPay_performanceOrderInfoAt);

        tvStoreName = findViewById(R.id.tv_storeName_performanceOrderInfoAt);
        tvStoreAddress = findViewById(R.id.tv_storeAddress_performanceOrderInfoAt);

        tvBuyerInfo = findViewById(R.id.tv_buyerInfo_performanceOrderInfoAt);

        tvCancel = findViewById(R.id.tvCancel_performanceOrderInfoAt);
        tvPay = findViewById(R.id.tvPay_performanceOrderInfoAt);

        layoutBottom = findViewById(R.id.layoutStatus_performanceOrderInfoAt);

        tvBuyerName = findViewById(R.id.tv_buyerName_performanceOrderInfoAt);

        // Returns RESULT_OK with an empty intent to a caller that started this screen for a
        // result, then closes it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPhoneDialog();
            }
        });

        // The e-ticket screen receives only orderNo.
        tvETicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformanceOrderInfoActivity.this, PerformanceTicketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderNo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The indicator opened here is closed in both onFailure and onSuccess of getOrderInfo.
        LoadingUtils.showLoading(this, "加载中…");
        getOrderInfo();

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rebuilds the payment list and opens a fresh pay sheet.
                getPayMethod();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCancel();
            }
        });
    }

    /**
     * Shows the store name read by getOrderInfo and, on confirm, opens the dialer with the store's
     * mobile number; ACTION_DIAL only fills the number in and places no call. setCancelable(false)
     * blocks back and outside touches, so one of the two buttons must close it.
     */
    private void initPhoneDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(PerformanceOrderInfoActivity.this, R.style.dialog);
        View view = LayoutInflater.from(PerformanceOrderInfoActivity.this).inflate(R.layout.phone_show_dialog, null);
        builder.setView(view);
        TextView tvSure = view.findViewById(R.id.tv_sure_phone_showDialog);
        TextView tvCancel = view.findViewById(R.id.tv_cancel_phone_showDialog);

        TextView tvStorName = view.findViewById(R.id.tv_storeName_phone_showDialog);
        tvStorName.setText(storeName);
        final android.support.v7.app.AlertDialog showPhoneDialog = builder.create();
        showPhoneDialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneDialog.dismiss();
            }
        });
        showPhoneDialog.show();
    }

    /**
     * Posts userId, token and orderNo, then reads data.orderInfo and data.store to fill the screen
     * and the fields that the pay, phone and cancel steps use. A failed request is only logged.
     */
    private void getOrderInfo() {
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("orderNo", orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformMyOrderInfoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceOrderInfo", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getPerformanceOrderInfo", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply with any status other than dataStateSucc changes nothing on screen
                    // and shows no message.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject orderInfo = data.optJSONObject("orderInfo");

                        // optInt returns 0 when id is missing; this is the value both payment
                        // requests send.
                        orderId = orderInfo.optInt("id");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        ticketName = orderInfo.optString("ticketName");
                        String title = orderInfo.optString("title");
                        String takeName = orderInfo.optString("userRealName");
                        String takePhone = orderInfo.optString("userPhone");
                        String showTime = orderInfo.optString("performTimeDisplay");
                        payment = orderInfo.optDouble("payment");
                        double price = orderInfo.optDouble("ticketPrice");
                        long createTime = orderInfo.optLong("createTime");
                        status = orderInfo.optInt("status");
                        int pType = orderInfo.optInt("paymentType");
                        int tNum = orderInfo.optInt("ticketNum");

                        JSONArray buyerList = orderInfo.optJSONArray("buyerList");
                        if (null != buyerList && buyerList.length() > 0) {
                            // Each buyer is prepended, so the array's last buyer shows first and
                            // every line ends with a newline; e.g. [A, B] gives "B line\nA
                            // line\n".
                            pList = JsonUtils.fromJsonArray(buyerList.toString(), PeopleInfoBean.class);
                            String str = "";
                            for (int i = 0; i < pList.size(); i++) {
                                str = "购票人：" + pList.get(i).getName() + "  身份证：" + pList.get(i).getCertificateNo() + "\n" + str;
                            }
                            tvBuyerInfo.setText(str);
                        }

                        // Only status 1 (awaiting payment) shows the pay/cancel bar; the other
                        // values checked change nothing, so the bar keeps the visibility the
                        // layout gives it.
                        if (status == 1) {//待支付
                            layoutBottom.setVisibility(View.VISIBLE);
                        } else if (status == 2 || status == 5) {
                        } else if (status == 3) {
                        }
                        tvBuyerName.setText("取票人：" + takeName + " " + takePhone);

                        tvTitle.setText(title);
                        tvTime.setText(showTime);
                        tvPriceAndNum.setText(ticketName + " " + price + "元  ×  " + tNum);

                        tvOrderNo.setText(orderNo);
                        // createTime is epoch milliseconds; DateFormat.format accepts a Number and
                        // reads it that way, e.g. 0 becomes 1970-01-01 08:00 in a UTC+8 zone.
                        tvCreateTime.setText(simpleDateFormat.format(createTime));

                        //总价 = 单价 × 数量
                        DecimalFormat decimalFormat = new DecimalFormat("0.00 ");
                        // Both factors go through Double.toString so BigDecimal keeps the printed
                        // value, not the binary double; the pattern "0.00 " rounds to two places
                        // and appends a space. Example: price 80.0 and tNum 2 give 80.0 × 2.0 =
                        // 160.00, shown as "￥160.00 ".
                        BigDecimal totalCountM_d = new BigDecimal(Double.toString(price));
                        BigDecimal totalCountM_s = new BigDecimal(Double.toString(tNum));

                        BigDecimal totalPriceM = totalCountM_d.multiply(totalCountM_s);

                        tvPayTotal.setText("￥" + decimalFormat.format(totalPriceM));

                        // The real amount is the raw double text, e.g. "￥150.0", without the
                        // two-decimal format used for total and discount.
                        tvRealPay.setText("￥" + String.valueOf(payment));

                        //优惠 = 总价 - 实付
                        BigDecimal payReal = new BigDecimal(Double.toString(payment));
                        // With the numbers above, 160.00 − 150.0 = 10.00, shown as "￥10.00 "; a
                        // payment above the total gives a negative value.
                        BigDecimal saveMoney = totalPriceM.subtract(payReal);

                        tvDiscount.setText("￥" + decimalFormat.format(saveMoney));

                        // These codes differ from the PAY ids in the pay sheet: here 1 is WeChat
                        // and 2 Alipay, and any other value, including a missing one read as 0, is
                        // shown as balance.
                        if (pType == 1) {
                            tvPayType.setText("微信支付");
                        } else if (pType == 2) {
                            tvPayType.setText("支付宝支付");
                        } else {
                            tvPayType.setText("余额支付");
                        }

                        // The store block supplies the name and phone number used by the phone
                        // dialog; its address fills both the store line and the show address at
                        // the top.
                        JSONObject storeJS = data.optJSONObject("store");
                        storeName = storeJS.optString("name");
                        String address = storeJS.optString("address");
                        xpoint = storeJS.optDouble("xpoint");
                        ypoint = storeJS.optDouble("ypoint");
                        phone = storeJS.optString("mobile");

                        tvStoreName.setText(storeName);
                        tvStoreAddress.setText(address);

                        tvAddress.setText(address);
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
     * Lists mList in a bottom sheet, so getPayMethod must fill mList first. Resetting PAY makes
     * the user pick again on every opening; a row tap checks it in the adapter and copies its id
     * into PAY. Confirm with nothing picked shows only a toast; otherwise the sheet closes, id 1
     * goes to the password dialog, and 2 or 3 go to getOpenPay.
     */
    private void showDialogPay() {
        PAY = 0;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_order_pay_show);

        TextView tvMoney = dialog.findViewById(R.id.tvMoney_dialog_order_pay_show);
        TextView tvPay = dialog.findViewById(R.id.tvPay_dialog_order_pay_show);
        ImageView imgClose = dialog.findViewById(R.id.imgClose_dialog_order_pay_show);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle_dialog_order_pay_show);

        RecyclerView rv = dialog.findViewById(R.id.rv_dialog_order_pay_show);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final PayTypeAdapter adapter = new PayTypeAdapter(this, mList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new PayTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.toCheck(position);
                PAY = mList.get(position).getId();
            }
        });

        // Shows the raw double, e.g. "￥150.0".
        tvMoney.setText("￥" + payment);
        tvTitle.setText(ticketName);
        tvPay.setText("确认支付");

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PAY == 0) {
                    Toast.makeText(PerformanceOrderInfoActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    if (PAY == 1) {//余额支付
                        LoadingUtils.dismissLoading();
                        showCustomizeDialog();
                    } else {//微信和支付宝支付
                        getOpenPay();
                    }
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);  //底部弹窗背景设为透明
        dialog.show();
    }

    /**
     * The ids 1, 2 and 3 set here are the PAY values that the sheet's confirm button and
     * getOpenPay branch on; list order is also display order.
     */
    private void getPayMethod() {
        mList = new ArrayList<>();
        PayTypeBean yueBean = new PayTypeBean(R.mipmap.ic_scenic_pay_app, "余额支付", 1);
        PayTypeBean aliBean = new PayTypeBean(R.mipmap.ic_scenic_pay_ali, "支付宝支付", 2);
        PayTypeBean wxBean = new PayTypeBean(R.mipmap.ic_scenic_pay_wx, "微信支付", 3);
        mList.add(yueBean);
        mList.add(aliBean);
        mList.add(wxBean);
        showDialogPay();
    }

    /**
     * Posts token, userId and orderNo. On success it hides the pay/cancel bar, sets status to 6
     * and posts FirstEvent(2059) as the payment paths do; localFail shows the server's msg as is,
     * and any other status shows it after a fixed prefix. A failed request is only logged.
     */
    private void toCancel() {
        FormBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("orderNo", "" + orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformCancelTicketOrderPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerOrderCancel", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getPerOrderCancel", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                        layoutBottom.setVisibility(View.GONE);
                        status = 6;
                        EventBus.getDefault().post(new FirstEvent(2059));
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "服务器异常" + msg, Toast.LENGTH_SHORT).show();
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

    //余额支付
    private void showCustomizeDialog() {
        // The dialog has no confirm button; it pays as soon as the GridPasswordView reports that
        // input is finished.
        final android.app.AlertDialog customDialog = new android.app.AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.balance_pay_psw_show, null);
        customDialog.setTitle("支付密码");
        customDialog.setView(dialogView, 0, 0, 0, 0);

        final GridPasswordView passwordView = dialogView.findViewById(R.id.pswView);
        TextView tvForget = dialogView.findViewById(R.id.tv_forget_balanceShow);
        TextView tvNoSet = dialogView.findViewById(R.id.tv_noSet_balanceShow);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // A short or empty entry shows a toast and keeps the dialog open for another try.
                if (passwordView.getPassWord().length() < 6 || TextUtils.isEmpty(passwordView.getPassWord())) {
                    Toast.makeText(PerformanceOrderInfoActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The password is sent as typed; parseInt still refuses non-digits.
                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    customDialog.dismiss();
                    // The dialog closes before the request, so an error from getOpenPay_App
                    // appears only as a toast and the user must tap pay again to retry.
                    getOpenPay_App(passwordView.getPassWord());
                }
            }
        });

        // Both links open GetPayPwdActivity and leave this dialog open behind it.
        tvNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformanceOrderInfoActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });

        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformanceOrderInfoActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        customDialog.show();
    }

    /**
     * Posts orderId and the typed password, without userId or token, and maps the reply status to
     * a message: success repeats the success steps from mHandler, localFail shows the server msg,
     * and 401, 501, 502 and 505 each get a fixed text. getString("msg") throws when msg is absent,
     * so such a reply goes to the catch and shows nothing.
     */
    private void getOpenPay_App(String password) {
        FormBody requestBody = new FormBody.Builder()
                .add("orderId", "" + orderId)
                .add("payPassword", "" + password)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformUserPayPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("performancePay_app", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("performancePay_app", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        layoutBottom.setVisibility(View.GONE);
                        status = 2;
                        EventBus.getDefault().post(new FirstEvent(2059));
                        Intent intent = new Intent(PerformanceOrderInfoActivity.this, ScenicPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("price", "" + String.valueOf(payment));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == 401) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 501) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 502) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 505) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "服务器繁忙", Toast.LENGTH_LONG).show();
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


    //支付宝/微信
    private void getOpenPay() {
        // PAY picks the endpoint; showDialogPay calls this only with PAY 2 or 3, so on that path
        // url is always set.
        String url = "";
        if (PAY == 2) {
            url = ApiPaths.apiBaseUrl() + ApiPaths.storePerformAlipayPath();
        } else if (PAY == 3) {
            url = ApiPaths.apiBaseUrl() + ApiPaths.storePerformWxPayPath();
        }
        FormBody requestBody = new FormBody.Builder()
                .add("orderId", "" + orderId)
                .build();
        // Only orderId is sent; under data the server returns an Alipay order string or a WeChat
        // prepay object.
        HttpUtils.postAsync(url, requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("performancePay", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("performancePay", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // PAY is read again at reply time to decide how to read data, so it must
                        // still hold the value that chose the url.
                        switch (PAY) {
                            case 2:
                                // For Alipay, data is a plain string passed unchanged to PayTask.
                                String alB = jsonObject.optString("data");
                                Log.i("orderInfo", alB);
                                payAli(alB);
                                break;
                            case 3:
                                // For WeChat, data is an object whose fields are copied into
                                // WXPayBean; timestamp is read as a long and turned back into text
                                // in payWeChat.
                                JSONObject wxJO = jsonObject.optJSONObject("data");
                                String wx_appid = wxJO.optString("appid");
                                String wx_noncestr = wxJO.optString("noncestr");
                                String wx_package = wxJO.optString("package");
                                String wx_partnerid = wxJO.optString("partnerid");
                                String wx_prepayid = wxJO.optString("prepayid");
                                String wx_sign = wxJO.optString("sign");
                                long wx_timestamp = wxJO.optLong("timestamp");

                                WXPayBean wxPayBean = new WXPayBean();
                                wxPayBean.setAppid(wx_appid);
                                wxPayBean.setNoncestr(wx_noncestr);
                                wxPayBean.setPackageValue(wx_package);
                                wxPayBean.setPartnerid(wx_partnerid);
                                wxPayBean.setPrepayid(wx_prepayid);
                                wxPayBean.setSign(wx_sign);
                                wxPayBean.setTimestamp(wx_timestamp);
                                payWeChat(wxPayBean);
                                break;
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceOrderInfoActivity.this, "服务器繁忙", Toast.LENGTH_LONG).show();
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
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map goes
     * back to mHandler under SDK_PAY_FLAG and is judged there on the main thread.
     */
    private void payAli(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PerformanceOrderInfoActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Registers the app id from the server reply with the WeChat SDK and sends a PayReq built from
     * the bean. sendReq only hands the request to WeChat; this method neither waits for nor reads
     * the outcome, so none of the success steps run here.
     */
    private void payWeChat(WXPayBean bean) {
        Log.i("weixin2", new Gson().toJson(bean));
        final IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        api.registerApp(bean.getAppid());

        final PayReq payReq = new PayReq();
        payReq.appId = bean.getAppid();
        payReq.partnerId = bean.getPartnerid();
        payReq.prepayId = bean.getPrepayid();
        payReq.nonceStr = bean.getNoncestr();
        // PayReq takes the timestamp as text, so the long becomes its decimal string.
        payReq.timeStamp = "" + bean.getTimestamp();
        payReq.packageValue = bean.getPackageValue();
        payReq.sign = bean.getSign();
        api.sendReq(payReq);
    }

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
