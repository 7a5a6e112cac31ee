/*
 * Shows an event order and takes payment for it by Alipay (PAY 1), WeChat (PAY 2) or account
 * balance (PAY 3). initView reads userid and token from the "user" preferences and, given extras,
 * calls getEventInfo. getEventInfo fills the price, title and order number, and enables the pay
 * button only when status is 1. Tapping pay leads to beJson, which serializes the order and
 * password for getData; getData posts it to the endpoint chosen by PAY. On success it starts the
 * Alipay task, sends the WeChat request, or opens the success screen for balance; Alipay results
 * come back through mHandler on the main thread.
 */
package com.lorrevel.one.events.eventorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewEventPayBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.myactivityui.account.YuEActivity_;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_event_order_pay)
public class EventOrderPayActivity extends AppCompatActivity {
    @ViewById(R.id.orderNo_txt_eventOrderPay)
    TextView tOrderNo;
    @ViewById(R.id.title_txt_eventOrderPay)
    TextView tTitle;
    @ViewById(R.id.txtGoTo_eventOrderPay)
    TextView tvToPay;
    @ViewById(R.id.img_wChatPay_eventOrderPay)
    ImageView imgWX;
    @ViewById(R.id.img_AliPay_eventOrderPay)
    ImageView imgAli;
    @ViewById(R.id.img_yuePay_eventOrderPay)
    ImageView imgYue;
    @ViewById(R.id.price_txt_eventOrderPay)
    TextView tPrice;
    /**
     * Read once in initView; both are sent with the detail request and in the payment JSON, and
     * userid is parsed as an int in beJson.
     */
    private String token, userid;
    private String payUrl;
    /**
     * Set only in showCustomizeDialog; when no dialog has run it stays 0 and payPasswordText stays
     * null, so beJson sends "0".
     */
    private int payPassword;
    /**
     * Preferred over payPassword in beJson because it keeps the digits exactly as typed: "012345"
     * as an int is 12345.
     */
    private String payPasswordText;
    /**
     * Stays 0 until getEventInfo stores the server value.
     */
    private int status;//订单状态
    /**
     * 1 Alipay, 2 WeChat, 3 balance; initView sets 1, so Alipay is used unless another row is
     * tapped.
     */
    private int PAY;//选择支付方式
    private int activityId;
    private String orderNo;
    private String orderInfo = "";//支付宝返回信息
    private String title = "";
    /**
     * Stored by getEventInfo; shown as free below 0.01 and compared with 10 to decide whether a
     * balance payment asks for a password.
     */
    private double payment = 0.00;
    /**
     * The Message.what value mHandler uses to recognize the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from EventOrderPayActivity_.onViewChanged, after views and click listeners are bound.
     */
    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置文字颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Missing entries become empty strings, which are still sent with the detail request.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        PAY = 1;
        status = 0;
        // Listeners are attached just before this method runs, and setOnClickListener makes a view
        // clickable, so the button is disabled here until getEventInfo sees status 1.
        tvToPay.setClickable(false);

        // 获取Bundle
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, no loading indicator is shown and the pay button
        // stays disabled.
        if (bundle != null) {
            //获得intent传回的订单id
            int orderId = bundle.getInt("orderId");
            LoadingUtils.show(this, "加载中…");
            //获取活动信息
            getEventInfo(orderId);
        }
    }


    //点击事件
    @Click({R.id.back_img_eventOrderPayAt, R.id.ll_wChat_eventOrderPay, R.id.ll_alipay_eventOrderPay,
            R.id.txtGoTo_eventOrderPay, R.id.ll_yuePay_eventOrderPay})
    public void onClick(View v) {
        // The three method rows only move the visible check mark and set PAY; only the pay button
        // starts a payment.
        switch (v.getId()) {
            case R.id.back_img_eventOrderPayAt:
                finish();
                break;
            case R.id.ll_alipay_eventOrderPay:
                imgWX.setVisibility(View.INVISIBLE);
                imgAli.setVisibility(View.VISIBLE);
                imgYue.setVisibility(View.INVISIBLE);
                PAY = 1;
                break;
            case R.id.ll_wChat_eventOrderPay:
                PAY = 2;
                imgWX.setVisibility(View.VISIBLE);
                imgAli.setVisibility(View.INVISIBLE);
                imgYue.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_yuePay_eventOrderPay:
                PAY = 3;
                imgYue.setVisibility(View.VISIBLE);
                imgWX.setVisibility(View.INVISIBLE);
                imgAli.setVisibility(View.INVISIBLE);
                break;
            case R.id.txtGoTo_eventOrderPay:
                // Both reports run before any check, so an attempt is recorded even when a dialog
                // then stops it.
                ActionRecorder.reportPay(this, "acti", activityId, PAY, 1, payment + "");
                EventReporter.reportEvent("event", activityId + "", title, PAY);
                // Balance needs getIsRealname() == 1. Above 10 (e.g. 10.5) the password dialog
                // comes first and its completion calls beJson; at 10 or less beJson runs at once
                // with no password entered.
                if (PAY == 3) {
                    if (MyApplication.selfUser.getIsRealname() == 1) {
                        if (payment > 10) {
                            showCustomizeDialog();
                        } else {
                            LoadingUtils.show(this, "加载中…");
                            beJson();
                        }
                    } else {
                        showNormalDialog();
                    }
                } else {
                    LoadingUtils.show(this, "加载中…");
                    beJson();
                }
                break;
            default:
                break;
        }
    }

    //获取活动数据
    private void getEventInfo(int orderId) {
        // Loads the order so later steps have payment, title, activityId and orderNo; beJson needs
        // orderNo, which is why the pay button stays off until this succeeds.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityOrderDetailsPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventOrderInfo", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(EventOrderPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventOrderInfo", result);
                // The loading indicator from initView is dismissed here and in onFailure.
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject data = jsonObject.optJSONObject("data");
                    // A response without a data object leaves every field as it was and the button
                    // disabled.
                    if (data == null) {
                        Toast.makeText(EventOrderPayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    payment = data.optDouble("ticketPrice");//金额
                    title = data.optString("title");//标题
                    activityId = data.optInt("activityId");
                    orderNo = data.optString("orderNo");//订单编号
                    status = data.optInt("status");// 交易状态：1：待付款，2：已付款，5：交易成功，6：交易关闭
                    // Only status 1 (awaiting payment) enables the button; 2, 5, 6 and any other
                    // value show a gray, disabled label.
                    if (status == 1) {
                        tvToPay.setBackgroundColor(Color.rgb(231, 0, 18));
                        tvToPay.setText("立即付款");
                        tvToPay.setClickable(true);
                    } else if (status == 2) {
                        tvToPay.setBackgroundColor(Color.rgb(170, 170, 170));
                        tvToPay.setText("已付款");
                        tvToPay.setClickable(false);
                    } else if (status == 5) {
                        tvToPay.setBackgroundColor(Color.rgb(170, 170, 170));
                        tvToPay.setText("交易成功");
                        tvToPay.setClickable(false);
                    } else if (status == 6) {
                        tvToPay.setBackgroundColor(Color.rgb(170, 170, 170));
                        tvToPay.setText("交易关闭");
                        tvToPay.setClickable(false);
                    } else {
                        tvToPay.setBackgroundColor(Color.rgb(170, 170, 170));
                        tvToPay.setText("状态异常");
                        tvToPay.setClickable(false);
                    }
                    // Prices under one cent read as free; otherwise the double is printed as is,
                    // so 12.5 shows as "12.5元".
                    if (payment < 0.01) {
                        tPrice.setText("免费");
                    } else {
                        tPrice.setText(payment + "元");
                    }
                    tOrderNo.setText(orderNo);
                    tTitle.setText(title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //订单生成
    private void beJson() {
        // Builds the one JSON body that all three payment endpoints receive; applyInfo is always
        // null here.
        NewEventPayBean eventPayBean = new NewEventPayBean();
        eventPayBean.setPayPassword(payPasswordText != null ? payPasswordText : payPassword + "");//支付密码
        eventPayBean.setOrderNo(orderNo);//商品订单编号
        eventPayBean.setToken(token);
        // userid must be numeric here; Integer.parseInt throws NumberFormatException for anything
        // else, including the empty default from initView.
        eventPayBean.setBuyerUserId(Integer.parseInt(userid));
        eventPayBean.setApplyInfo(null);
        String eventBeanJson = new Gson().toJson(eventPayBean);
        // 请求体含支付密码和token，日志只记录订单编号
        Log.i("eventBuyBean", "orderNo=" + orderNo);
        //获取服务器返回的数据
        getData(eventBeanJson);
    }

    private void getData(String eventBeanJson) {
        // The endpoint follows PAY at the moment of sending.
        if (PAY == 1) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.activityOrderAlipayPath();
        } else if (PAY == 2) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.activityOrderWxPayPath();
        } else if (PAY == 3) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.balancePayPath();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), eventBeanJson);
        HttpUtils.postAsync(payUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventReleasedList1", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(EventOrderPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("createOrderEvent", response);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when msg is absent, so such a response ends
                    // in the catch block and shows no toast.
                    String msg = jsonObject.getString("msg");
                    // Success handling switches on PAY as it is when the response arrives, so
                    // tapping another method row while waiting changes which branch runs.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        switch (PAY) {
                            case 1:
                                // For Alipay, data is a string that goes straight to
                                // PayTask.payV2.
                                orderInfo = jsonObject.optString("data");
                                Log.i("orderInfo", orderInfo);
                                //支付宝支付
                                payAli(orderInfo);
                                break;
                            case 2:
                                // For WeChat, data is an object whose fields are copied into a
                                // WXPayBean and then, in payWeChat, into a PayReq.
                                JSONObject data = jsonObject.optJSONObject("data");
                                String appid = data.optString("appid");
                                String noncestr = data.optString("noncestr");
                                String packageX = data.optString("package");
                                String partnerid = data.optString("partnerid");
                                String prepayid = data.optString("prepayid");
                                String sign = data.optString("sign");
                                long timestamp = data.optLong("timestamp");
                                WXPayBean wxPayBean = new WXPayBean();
                                wxPayBean.setAppid(appid);
                                wxPayBean.setNoncestr(noncestr);
                                wxPayBean.setPackageValue(packageX);
                                wxPayBean.setPartnerid(partnerid);
                                wxPayBean.setPrepayid(prepayid);
                                wxPayBean.setSign(sign);
                                wxPayBean.setTimestamp(timestamp);
                                //微信支付
                                payWeChat(wxPayBean);
                                break;
                            case 3:
                                // Balance needs no further client step: on success it opens the
                                // success screen with type "2", the price and the activity id, and
                                // closes this screen.
                                Toast.makeText(EventOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent successIntent = new Intent(EventOrderPayActivity.this, PaySuccessActivity_.class);
                                Bundle successBundle = new Bundle();
                                successBundle.putString("type", "2");
                                successBundle.putDouble("price", payment);
                                successBundle.putInt("id", activityId);
                                successIntent.putExtras(successBundle);
                                startActivity(successIntent);
                                EventOrderPayActivity.this.finish();
                                break;
                            default:
                                break;
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventOrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == 401) {//未设置密码
                        Toast.makeText(EventOrderPayActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 501) {//输入密码错误三次，被冻结三小时
                        Toast.makeText(EventOrderPayActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 502) {//密码错误
                        Toast.makeText(EventOrderPayActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 505) {
                        Toast.makeText(EventOrderPayActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventOrderPayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventOrderPayActivity.this, "未知错误", Toast.LENGTH_LONG).show();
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
     * 支付宝支付业务
     */
    private void payAli(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and hands
        // its result map to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(EventOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
     * 支付宝结果回调
     * */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map from payV2; only its result status decides the
                    // branch below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("resultInfo", payResult.getResult() + "");
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Same success route as the balance branch in getData: type "2", price and
                        // activity id, then this screen closes.
                        Intent successIntent = new Intent(EventOrderPayActivity.this, PaySuccessActivity_.class);
                        Bundle successBundle = new Bundle();
                        successBundle.putString("type", "2");
                        successBundle.putDouble("price", payment);
                        successBundle.putInt("id", activityId);
                        successIntent.putExtras(successBundle);
                        startActivity(successIntent);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            // The screen stays open here, so the user can still leave or retry.
                            Toast.makeText(EventOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Intent intent = new Intent(EventOrderPayActivity.this, PayFailureActivity_.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 微信支付
     *
     * @param wxPayBean
     */
    private void payWeChat(WXPayBean wxPayBean) {
        // The app id comes from the server response and is registered before the request is sent;
        // the timestamp turns from long to String, e.g. 12345 becomes "12345". Nothing in this
        // class receives the WeChat result.
        Gson gson = new Gson();
        String json = gson.toJson(wxPayBean);
        Log.i("weixin2", json);
        //将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayBean.getAppid());
        api.registerApp(wxPayBean.getAppid());
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp() + "";
        req.packageValue = wxPayBean.getPackageValue();
        req.sign = wxPayBean.getSign();
        api.sendReq(req);
    }

    /**
     * 用户未实名弹出的dialog
     */
    private void showNormalDialog() {
        // Reached when balance payment is tried with getIsRealname() other than 1; the positive
        // button opens YuEActivity_, while this screen stays open underneath.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(EventOrderPayActivity.this);
        normalDialog.setIcon(R.mipmap.ic_app_launcher);
        normalDialog.setTitle("云雀提示");
        normalDialog.setMessage("用户未实名，无法使用余额支付。可在“钱包”中实名");
        normalDialog.setPositiveButton("前往钱包",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(EventOrderPayActivity.this, YuEActivity_.class);
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("忽略",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }


    /**
     * 输入支付密码的dialog
     */
    private void showCustomizeDialog() {
        // onInputFinish fires when the grid is filled. A value shorter than 6 only shows a toast
        // and keeps the dialog open; otherwise both password fields are stored, the dialog closes
        // and beJson sends the balance payment.
        final AlertDialog dialog = new AlertDialog.Builder(EventOrderPayActivity.this).create();
        View dialogView = View.inflate(this, R.layout.balance_pay_psw_show, null);
        dialog.setTitle("输入支付密码");
        dialog.setView(dialogView, 0, 0, 0, 0);
        final GridPasswordView passwordView = (GridPasswordView) dialogView.findViewById(R.id.pswView);
        TextView tvForget = (TextView) dialogView.findViewById(R.id.tv_forget_balanceShow);
        TextView tvNoSet = (TextView) dialogView.findViewById(R.id.tv_noSet_balanceShow);
        // 监听输入变化
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String str) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (passwordView.getPassWord().length() < 6 || TextUtils.isEmpty(passwordView.getPassWord())) {
                    Toast.makeText(EventOrderPayActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Both fields are set together, so beJson sends the text form and payPassword
                    // is not read on this path.
                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    payPasswordText = passwordView.getPassWord();
                    dialog.dismiss();
                    LoadingUtils.show(EventOrderPayActivity.this, "支付中…");
                    beJson();
                }
            }
        });
        // Both links open GetPayPwdActivity and leave the dialog showing behind it.
        tvNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventOrderPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventOrderPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
