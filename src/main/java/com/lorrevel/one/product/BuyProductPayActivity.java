/*
 * Takes an order prepared on an earlier screen from the launching Intent's extras and lets the
 * user choose Alipay, WeChat Pay or account balance. It then creates the order on the server and
 * completes payment through the chosen channel. The pay button runs myClick, then the password
 * dialog for balance payments over 10 or toJson directly; toJson builds a PayBean and serializes
 * it with Gson, and getData posts it to an endpoint picked by PAY and acts on the reply's status.
 * Alipay results return through a worker thread into mHandler, while FirstEvent posts arrive over
 * the EventBus that onCreate registers and onDestroy releases. PAY is shared state: the reply
 * handler reads it when the reply arrives, not when the request was sent.
 */
package com.lorrevel.one.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.PayBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.myactivityui.account.YuEActivity_;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_buy_product_pay)
public class BuyProductPayActivity extends AppCompatActivity {

    /**
     * Read from the "user" preferences in initView; toJson passes userid to Integer.valueOf, so it
     * must hold digits by then or order building throws.
     */
    private String token;
    private String userid;

    /**
     * Kept as text and parsed as BigDecimal for the order and as double for the over-10 password
     * threshold, so it must be a plain decimal number.
     */
    private String payment1;//实付金额
    private int buyPostage1;//邮费
    private String buyerMessage1;//买家留言
    private String title1;//商品名字
    private int storeId1;//店铺id
    private double price1;
    private int typePost1;//快递种类
    private String couponId = "";//优惠券编号
    private String cityCouponNo = "";//同城券编号
    private int buyNum1;//购买数量
    private int producrId1;
    private String picPath1;
    private String totalFee1;
    private String name1;//购买人姓名
    private String mobile1;//购买人电话
    private String address1;//购买人地址
    /**
     * 1 is Alipay, 2 is WeChat Pay and 3 is balance. It selects the endpoint in getData, whether a
     * password is sent, and how the server reply is read.
     */
    private int PAY;//支付方式
    private String remark = "";//订单留言

    /**
     * Both are set only by the password dialog. The int goes into the PayBean, and getData writes
     * the text under the JSON key payPassword, replacing any value Gson wrote under that key.
     */
    private int payPassword;//支付密码
    private String payPasswordText;

    private String payUrl;
    /**
     * Message tag that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String invitationCode = "";
    /**
     * When this equals "expand", the balance row is hidden and a successful payment opens the
     * success screen with type "4" instead of "0".
     */
    private String from;

    /**
     * Runs after view binding, so tMoney and layoutBalance are non-null here.
     */
    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M); older versions get a gray bar instead
        // of a white one with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // Alipay stays selected until the user taps another row.
        PAY = 1;
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        // Without extras every order field keeps its default, and toJson would then fail on new
        // BigDecimal(null).
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payment1 = bundle.getString("payment1");
            buyerMessage1 = bundle.getString("buyerMessage1");
            title1 = bundle.getString("title1");
            totalFee1 = bundle.getString("totalFee1");
            remark = bundle.getString("remark");
            picPath1 = bundle.getString("picPath1");

            name1 = bundle.getString("name1");
            mobile1 = bundle.getString("mobile1");
            address1 = bundle.getString("address1");

            // Bundle.getString returns null for a missing key, which replaces the "" initial
            // values of these two fields.
            couponId = bundle.getString("couponId");
            cityCouponNo = bundle.getString("cityCouponNo");

            buyPostage1 = bundle.getInt("buyPostage1");
            storeId1 = bundle.getInt("storeId1");
            typePost1 = bundle.getInt("typePost1");

            producrId1 = bundle.getInt("producrId1");
            buyNum1 = bundle.getInt("buyNum1");
            price1 = bundle.getDouble("price1");

            from = bundle.getString("from");
            // Only this field is kept non-null, so it is always sent as a string.
            invitationCode = bundle.getString("invitationCode") != null ? bundle.getString("invitationCode") : "";
            tMoney.setText(totalFee1 + "");
        }
        // Calling equals on the constant handles a null from, which shows the row.
        if ("expand".equals(from)) {
            layoutBalance.setVisibility(View.GONE);
        } else {
            layoutBalance.setVisibility(View.VISIBLE);
        }
        Log.i("myCode", "我的邀请码：" + from);
    }

    /**
     * Signed Alipay order string from the create-order reply, passed unchanged to payV2.
     */
    private String orderInfo = "";
    @ViewById(R.id.img_AliPay_buyPro)
    ImageView imgAlipay;
    @ViewById(R.id.img_wChatPay_buyPro)
    ImageView imgWechat;
    @ViewById(R.id.img_Balance_buyPro)
    ImageView imgBalance;
    @ViewById(R.id.txt_money_BuyProPayAt)
    TextView tMoney;
    @ViewById(R.id.ll_balance_buyPro)
    LinearLayout layoutBalance;

    /**
     * Posts an empty form to the store-id endpoint and hides the balance row when the returned
     * StoreId equals this order's store. Only a success status is acted on; any other status or a
     * failure leaves the row as it is.
     */
    private void getStore() {
        FormBody requestBody = new FormBody
                .Builder()
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String json) {
                Log.i("getExpandStoreId", json);
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        String storeId = data.optString("StoreId");
                        if (storeId1 == Integer.parseInt(storeId)) {
                            layoutBalance.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getExpandStoreId", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The three payment rows each show their own check image, hide the other two and set PAY, so
     * exactly one method is marked after any tap.
     */
    @Click({R.id.back_img_buyProPay, R.id.ll_balance_buyPro, R.id.ll_wChat_buyPro, R.id.ll_alipay_buyPro, R.id.btn_toPay_buyProPayAt})
    void myClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_buyProPay: {
                finish();
            }
            break;
            case R.id.ll_wChat_buyPro: {
                imgWechat.setVisibility(View.VISIBLE);
                imgBalance.setVisibility(View.INVISIBLE);
                imgAlipay.setVisibility(View.INVISIBLE);
                PAY = 2;
            }
            break;
            case R.id.ll_alipay_buyPro: {
                imgAlipay.setVisibility(View.VISIBLE);
                imgWechat.setVisibility(View.INVISIBLE);
                imgBalance.setVisibility(View.INVISIBLE);
                PAY = 1;
            }
            break;
            case R.id.ll_balance_buyPro: {
                imgBalance.setVisibility(View.VISIBLE);
                imgWechat.setVisibility(View.INVISIBLE);
                imgAlipay.setVisibility(View.INVISIBLE);
                PAY = 3;
            }
            break;
            case R.id.btn_toPay_buyProPayAt: {
                // Both reports run before any check below, so a tap is counted even when a dialog
                // stops the payment.
                EventReporter.report("product", producrId1 + "", title1, PAY);
                ActionRecorder.reportPay(this, "item", producrId1, PAY, buyNum1, price1 + "");
                // Balance needs real-name status 1. Above 10 the password dialog calls toJson
                // itself once six digits are entered, so no loading indicator is shown on that
                // path. For example, "10" goes straight to toJson while "10.01" opens the dialog.
                if (PAY == 3) {
                    if (MyApplication.selfUser.getIsRealname() == 1) {
                        if (Double.parseDouble(payment1) > 10) {
                            showCustomizeDialog();
                        } else {
                            LoadingUtils.show(BuyProductPayActivity.this, "拼命加载中…");
                            toJson();
                        }
                    } else {
                        showNormalDialog();
                    }

                } else {
                    LoadingUtils.show(BuyProductPayActivity.this, "拼命加载中…");
                    toJson();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 1654) {
            Intent intent = new Intent(BuyProductPayActivity.this, PayFailureActivity_.class);
            startActivity(intent);
            finish();
        } else if (event.getMsg() == 1653) {
            finish();
        }
        if (event.getMsg() == 1655) {
            toSuccess();
        }
    }

    /**
     * All fields come from the server's create-order reply, and the timestamp is sent as a string.
     * sendReq only hands the request to the WeChat app, so no result comes back here.
     */
    private void payWechat(WXPayBean bean) {
        Log.i("weixin2", new Gson().toJson(bean));
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp() + "";
        request.packageValue = bean.getPackageValue();
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map is
     * posted to mHandler instead of touching views there.
     */
    private void payAli(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyProductPayActivity.this);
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

    /**
     * Created with no Looper while the activity is being built, so it uses the main thread's
     * looper and handleMessage may start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    Log.i("resultInfo", "信息：" + new Gson().toJson(payResult));
                    String resultStatus = payResult.getResultStatus();
                    Log.i("resultInfo", "状态：" + resultStatus);
                    // Only "9000" counts as paid here; the "8000" branch leaves the user on this
                    // screen with just a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toSuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BuyProductPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Intent intent = new Intent(BuyProductPayActivity.this, PayFailureActivity_.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The two branches differ only in the type extra: "4" for the expand flow, "0" otherwise. Both
     * pass totalFee1 parsed as double as the price.
     */
    private void toSuccess() {
        if (from != null && from.equals("expand")) {
            Intent intent = new Intent(BuyProductPayActivity.this, PaySuccessActivity_.class);
            Bundle success_bundle = new Bundle();
            success_bundle.putString("type", "4");
            success_bundle.putDouble("price", Double.parseDouble(totalFee1));
            intent.putExtras(success_bundle);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(BuyProductPayActivity.this, PaySuccessActivity_.class);
            Bundle success_bundle = new Bundle();
            success_bundle.putString("type", "0");
            success_bundle.putDouble("price", Double.parseDouble(totalFee1));
            intent.putExtras(success_bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a single order carrying one item and one shipping record, then hands the Gson JSON to
     * getData.
     */
    private void toJson() {
        PayBean payBean = new PayBean();
        List<PayBean.ListBean> list = new ArrayList<PayBean.ListBean>();
        PayBean.ListBean listBean = new PayBean.ListBean();
        PayBean.ListBean.OrderBean order = new PayBean.ListBean.OrderBean();
        List<PayBean.ListBean.OrderBean> orderList = new ArrayList<PayBean.ListBean.OrderBean>();
        order.setPayment(new BigDecimal(payment1));
        order.setUserId(Integer.valueOf(userid));
        order.setPostFee(buyPostage1);
        // Gson leaves out null fields by default, so the request carries no id.
        order.setId(null);
        // The same remark value is sent as both the buyer message and the order remark.
        order.setBuyerMessage(remark);
        order.setStoreId(storeId1);
        order.setPostType(typePost1);
        order.setOrderType(1);
        order.setRemark(remark);

        order.setUserDiscountCouponId(couponId);
        order.setCityCouponNo(cityCouponNo);

        orderList.add(order);
        listBean.setOrder(order);

        PayBean.ListBean.ItemsBean itemsBean = new PayBean.ListBean.ItemsBean();
        List<PayBean.ListBean.ItemsBean> itemsBeanList = new ArrayList<PayBean.ListBean.ItemsBean>();
        itemsBean.setItemId(producrId1);
        itemsBean.setNum(buyNum1);
        itemsBean.setTitle(title1);
        itemsBean.setPrice(price1);
        itemsBean.setTotalFee(new BigDecimal(totalFee1));
        itemsBean.setPicPath(picPath1);
        itemsBeanList.add(itemsBean);
        listBean.setItems(itemsBeanList);

        PayBean.ListBean.ShipBean shipBean = new PayBean.ListBean.ShipBean();
        List<PayBean.ListBean.ShipBean> shipBeanList = new ArrayList<PayBean.ListBean.ShipBean>();
        shipBean.setReceiverName(name1);
        shipBean.setReceiverMobile(mobile1);
        shipBean.setReceiverAddress(address1);
        // A fixed value is sent for every order, whatever address was entered.
        shipBean.setReceiverZip("277100");
        shipBeanList.add(shipBean);
        listBean.setShip(shipBean);
        list.add(listBean);

        payBean.setToken(token);
        payBean.setInvitationCode(invitationCode);
        payBean.setList(list);

        // Uses the same above-10 rule as myClick, so the dialog has set payPassword whenever it is
        // sent. At exactly 10 no password goes out.
        if (PAY == 3) {
            if (Double.valueOf(payment1) > 10) {
                payBean.setPayPassword(payPassword);
            }
        }

        final String s = new Gson().toJson(payBean);
        getData(s);
    }

    /**
     * Parses the Gson output back into a JSONObject so the typed password text can be added before
     * OkGo uploads it as the JSON body.
     */
    private void getData(String createOrderStr) {
        JSONObject object = null;
        try {
            object = new JSONObject(createOrderStr);
            if (PAY == 3 && payPasswordText != null) {
                object.put("payPassword", payPasswordText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If PAY held any other value, payUrl would keep its previous value.
        if (PAY == 1) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.orderCreatePayPath();
        } else if (PAY == 2) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.orderCreateWxPayPath();
        } else if (PAY == 3) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.orderCreateUserPayPath();
        }
        // Tagging with the activity lets OkGo find or cancel this request by that tag.
        OkGo.<String>post(payUrl)
                .tag(this)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingUtils.dismiss();
                        Log.i("createOrder", response.body());
                        JSONObject resultJson = null;
                        try {
                            resultJson = new JSONObject(response.body());
                            String msg = resultJson.optString("msg");
                            // A success status is read by payment method. Alipay gets a string in
                            // data, WeChat gets an object at data.msg, and balance payment is
                            // already complete.
                            if (resultJson.optInt("status") == MyApplication.dataStateSucc) {
                                switch (PAY) {
                                    case 1: {
                                        orderInfo = resultJson.optString("data");
                                        Log.i("orderInfo", orderInfo);
                                        payAli(orderInfo);
                                    }
                                    break;
                                    case 2: {
                                        // optLong yields 0 for a missing timestamp, and optString
                                        // yields "" for any missing field, so a partial reply
                                        // still reaches payWechat.
                                        JSONObject json = resultJson.optJSONObject("data");
                                        JSONObject msgJson = json.optJSONObject("msg");
                                        String appid = msgJson.optString("appid");
                                        String noncestr = msgJson.optString("noncestr");
                                        String packageValue = msgJson.optString("package");
                                        String partnerid = msgJson.optString("partnerid");
                                        String prepayid = msgJson.optString("prepayid");
                                        String sign = msgJson.optString("sign");
                                        long timestamp = msgJson.optLong("timestamp");
                                        WXPayBean bean = new WXPayBean();
                                        bean.setAppid(appid);
                                        bean.setNoncestr(noncestr);
                                        bean.setPackageValue(packageValue);
                                        bean.setPartnerid(partnerid);
                                        bean.setPrepayid(prepayid);
                                        bean.setSign(sign);
                                        bean.setTimestamp(timestamp);
                                        Log.i("weixin", new Gson().toJson(bean));
                                        payWechat(bean);
                                    }
                                    break;
                                    // Balance payment needs no third-party step, so this goes
                                    // straight to the success screen, always with type "0".
                                    case 3: {
                                        Toast.makeText(BuyProductPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(BuyProductPayActivity.this, PaySuccessActivity_.class);
                                        Bundle success_bundle = new Bundle();
                                        success_bundle.putString("type", "0");
                                        success_bundle.putDouble("price", Double.parseDouble(totalFee1));
                                        intent.putExtras(success_bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                    break;
                                }
                            } else if (resultJson.optInt("status") == 401) {
                                if (PAY != 3) {
                                    showRealNameDialog();
                                } else {
                                    Toast.makeText(BuyProductPayActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                                }
                            } else if (resultJson.optInt("status") == 501) {
                                Toast.makeText(BuyProductPayActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                            } else if (resultJson.optInt("status") == 502) {
                                Toast.makeText(BuyProductPayActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                            } else if (resultJson.optInt("status") == 505) {
                                Toast.makeText(BuyProductPayActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                            } else if (resultJson.optInt("status") == MyApplication.miniPayCode1 || resultJson.optInt("status") == MyApplication.miniPayCode2) {//拉起小程序支付
                                JSONArray array = resultJson.optJSONArray("data");
                                if (array != null) {
                                    if (array.length() > 0) {
                                        JSONObject json = array.getJSONObject(0);
                                        JSONObject order = json.optJSONObject("order");
                                        int id = order.optInt("id");
                                        String orderNo = order.optString("orderNo");
                                        getWakeMini(orderNo, id + "");
                                    }
                                }
                            } else if (resultJson.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(BuyProductPayActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(BuyProductPayActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.i("createOrder", "onError");
                        LoadingUtils.dismiss();
                    }
                });
    }

    /**
     * Opens the mini program with the amount, order number and order id as query parameters in
     * req.path. BigDecimal.toString keeps the amount text as given, so payment1 "12.50" is sent as
     * 12.50.
     */
    private void getWakeMini(String no, String id) {
        Log.i("showMini", no + "\n" + id);
        BigDecimal bigDecimal = new BigDecimal(payment1);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");// 填app支付所要用的appid
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MyApplication.mini_id; // 填小程序原始id
        req.path = "pages/Goods/benefit/benefitPay/index?payBenefitMoney=" + bigDecimal.toString() + "&payBenefitOrderNo=" + no + "&&payBenefitOrderId=" + id;
        req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Password prompt for balance payments above 10. A complete entry stores the password, closes
     * the dialog and calls toJson. Both text links open the same password screen.
     */
    private void showCustomizeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.balance_pay_psw_show, null);
        alertDialog.setTitle("支付密码");
        alertDialog.setView(view, 0, 0, 0, 0);
        final GridPasswordView passwordView = view.findViewById(R.id.pswView);
        TextView tvForget = view.findViewById(R.id.tv_forget_balanceShow);
        TextView tvNoSet = view.findViewById(R.id.tv_noSet_balanceShow);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String totalPsw) {
                // onInputFinish fires when the grid is full; shorter input only shows a toast and
                // keeps the dialog open.
                if (passwordView.getPassWord().length() >= 6 && !TextUtils.isEmpty(passwordView.getPassWord())) {
                    // parseInt throws on anything but digits. The request sends the text as typed,
                    // so a leading zero stays.
                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    payPasswordText = passwordView.getPassWord();
                    alertDialog.dismiss();
                    toJson();
                } else {
                    Toast.makeText(BuyProductPayActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /**
     * Shown when balance is chosen but the user is not real-name verified. The positive button
     * opens the wallet screen, and the negative one only closes the dialog.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.ic_app_launcher);
        normalDialog.setTitle("青禾提示");
        normalDialog.setMessage("用户未实名，无法使用余额支付。可在“钱包”中实名");
        normalDialog.setPositiveButton("前往钱包",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(BuyProductPayActivity.this, YuEActivity_.class);
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("忽略",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.show();
    }

    /**
     * Shown when the create-order reply has status 401 for a non-balance payment. The positive
     * button opens real-name verification.
     */
    private void showRealNameDialog() {
        MyDialog dialog = new MyDialog(this);
        dialog.setTitle("青禾提示");
        dialog.setMessage("实名认证后，可购买此商品");
        dialog.setYesOnclickListener("去认证", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                Intent intent = new Intent(BuyProductPayActivity.this, RealNameActivity_.class);
                startActivity(intent);
            }
        });
        dialog.setNoOnclickListener("关闭", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
    }

    /**
     * Unregisters so events no longer reach a destroyed activity and EventBus stops holding a
     * reference to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
