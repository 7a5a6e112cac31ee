/*
 * Shows one crowdfunding order and pays for it through Alipay or WeChat. After the views are
 * bound, initView reads the user id and token from the "user" preferences and the order number
 * from the intent extras, and getData posts them to the order-detail endpoint. That reply fills
 * the ids, the quantity, totlePrice and the views. Tapping pay shows a loading dialog, and toPay
 * posts those fields to the endpoint chosen by PAY. The reply then goes to payAli, whose result
 * returns through mHandler, or to payWechat, which only hands a request to WeChat. FirstEvent
 * messages arrive through EventBus, registered in onCreate and unregistered in onDestroy, and both
 * success paths open the success screen with type "5" and totlePrice.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_crowd_order_pay)
public class CrowdOrderPayActivity extends AppCompatActivity {

    /**
     * Read from shared preferences in initView and sent with both the detail request and the pay
     * request; missing keys give empty strings.
     */
    private String token;
    private String userId;
    /**
     * Filled by getData from the detail reply and sent back unchanged by toPay; until that reply
     * arrives they stay 0.
     */
    private int crowdfundingId;
    private int setmealId;
    private int shippingId;
    private int buyNum;
    /**
     * Payment choice: 1 means Alipay, which initView sets and the Alipay row sets again, and 2
     * means WeChat. toPay reads it to pick the endpoint and onSuccess reads it again to parse the
     * reply, so the reply is parsed by the value PAY holds when it arrives.
     */
    private int PAY;
    /**
     * Set by toPay from PAY; if PAY is neither 1 nor 2 it keeps its previous value.
     */
    private String payUrl;
    private int id;

    /**
     * These view fields are assigned by the subclass in onViewChanged before initView runs.
     */
    @ViewById(R.id.img_crowdOrder_payShow)
    ImageView imgHeader;
    @ViewById(R.id.title_txt_crowdOrder_payShow)
    TextView tvTitle;
    @ViewById(R.id.num_txt_crowdOrder_payShow)
    TextView tvNum;
    @ViewById(R.id.price_txt_crowdOrder_payShow)
    TextView tvPrice;
    @ViewById(R.id.postage_txt_crowdOrder_payShow)
    TextView tvPostage;
    @ViewById(R.id.totalFee_txt_crowdOrder_payShow)
    TextView tvPriceAll;
    @ViewById(R.id.imgWX_show_crowdOrderToPay)
    ImageView imgWx;
    @ViewById(R.id.imgAli_show_crowdOrderToPay)
    ImageView imgAli;
    @ViewById(R.id.tv_pay_crowdOrderPay)
    TextView tvPay;

    private String orderNo;
    /**
     * Set from the detail reply and passed as "price" to the success screen by both success paths;
     * it is still 0 if payment finishes before the detail reply has been read.
     */
    private double totlePrice = 0;//总金额
    /**
     * Holds the Alipay order string from the pay reply, which payAli hands to the SDK.
     */
    private String orderInfo = "";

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

    /**
     * Routes FirstEvent messages: 1654 opens the failure screen and closes this one, 1653 only
     * closes this one, and 1655 opens the success screen with the same extras as the Alipay
     * success path. Any other value is ignored, and since the values differ at most one branch
     * runs.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 1654) {//支付失败
            Intent intent = new Intent(CrowdOrderPayActivity.this, PayFailureActivity_.class);
            startActivity(intent);
            finish();
        } else if (event.getMsg() == 1653) {
            finish();
        }

        if (event.getMsg() == 1655) {//支付成功
            Intent intent = new Intent(CrowdOrderPayActivity.this, com.lorrevel.one.product.PaySuccessActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "5");
            bundle.putDouble("price", totlePrice);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Runs once the views are bound; the subclass calls it at the end of onViewChanged.
     */
    @AfterViews
    void initView() {
        int color;
        // The light status-bar flag needs API 23, so only there can the bar be white with dark
        // icons; older devices get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Alipay is the default until a payment row is tapped.
        PAY = 1;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras orderNo stays null and no detail request is sent, so the screen keeps its
        // layout values.
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            getData();
        }

    }

    /**
     * Posts token, userId and orderNo to the crowdfunding order-detail endpoint and copies the
     * "data" object into fields and views.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("orderNo", orderNo)
                .build();

        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderDetailPath();
        HttpUtil.postAsync(url, formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrderInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCrowdOrderInfo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when "status" is missing, so such a reply matches neither
                    // branch and is ignored unless 0 is one of the compared constants.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        crowdfundingId = object.optInt("crowdfundingId");
                        setmealId = object.optInt("setmealId");
                        shippingId = object.optInt("shippingId");
                        String title = object.optString("title");
                        String setmealtitle = object.optString("setmealTitle");
                        // optDouble yields NaN for a missing key, which would then be shown as
                        // "NaN" and passed on as the price.
                        double singlePrice = object.optDouble("singlePrice");
                        totlePrice = object.optDouble("totlePrice");
                        String mainImage = object.optString("mainImage");
                        buyNum = object.optInt("payNum");
                        double postPic = object.optDouble("postPrice");

                        // Only an order status of 0 makes the pay button clickable, red,
                        // white-texted and labelled for payment; other statuses leave the button
                        // as the layout defines it.
                        if (object.optInt("status") == 0) {
                            tvPay.setClickable(true);
                            tvPay.setBackgroundResource(R.drawable.bt_corner_red);
                            tvPay.setText("立即支付");
                            tvPay.setTextColor(Color.rgb(255, 255, 255));
                        }


                        // Concatenating with a string converts the numbers: buyNum 3 shows "×3",
                        // and singlePrice 12.5 shows "￥12.5/个".
                        tvPostage.setText("" + postPic);
                        tvNum.setText("×" + buyNum);
                        tvTitle.setText("" + title);
                        tvPrice.setText("￥" + singlePrice + "/个");
                        tvPriceAll.setText("" + totlePrice);
                        // Glide refuses to start a load for a destroyed activity, and the reply
                        // can arrive after the user has left the screen.
                        if (!isDestroyed()) {
                            Glide.with(CrowdOrderPayActivity.this).load(mainImage).into(imgHeader);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CrowdOrderPayActivity.this, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported to the user as a busy server.
                    Toast.makeText(CrowdOrderPayActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the order fields loaded by getData to the Alipay or WeChat pay endpoint; buyUserId and
     * userId carry the same user id.
     */
    private void toPay() {
        if (PAY == 1)//支付宝
        {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingAliPayPath();
        } else if (PAY == 2) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingWxPayPath();
        }

        FormBody formBody = new FormBody.Builder()
                .add("payNum", "" + buyNum)
                .add("crowdfundingId", "" + crowdfundingId)
                .add("setmealId", "" + setmealId)
                .add("shippingId", "" + shippingId)
                .add("buyUserId", userId)
                .add("orderNo", orderNo)
                .add("userId", userId)
                .add("token", token).build();
        // Both onFailure and onSuccess dismiss the loading dialog that onClick showed before
        // calling this.
        HttpUtil.postAsync(payUrl, formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Toast.makeText(CrowdOrderPayActivity.this, "服务器忙不过来了，请稍候…", Toast.LENGTH_SHORT).show();
                Log.i("getCrowdPay", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCrowdPay", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");

                    // On success, Alipay's "data" is a plain string for the SDK, while WeChat's
                    // "data" is an object whose fields are copied into a WXPayBean.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        if (PAY == 1) {//支付宝
                            orderInfo = jsonObject.optString("data");
                            payAli(orderInfo);
                        } else if (PAY == 2) {//微信
                            JSONObject object = jsonObject.optJSONObject("data");
                            String appid = object.optString("appid");
                            String noncestr = object.optString("noncestr");
                            String packages = object.optString("package");
                            String partnerid = object.optString("partnerid");
                            String prepayid = object.optString("prepayid");
                            String sign = object.optString("sign");
                            // The timestamp is kept as a long here and turned into a string only
                            // when the PayReq is built.
                            long timestamp = object.optLong("timestamp");

                            WXPayBean wxPayBean = new WXPayBean();
                            wxPayBean.setAppid(appid);
                            wxPayBean.setNoncestr(noncestr);
                            wxPayBean.setPackageValue(packages);
                            wxPayBean.setPartnerid(partnerid);
                            wxPayBean.setPrepayid(prepayid);
                            wxPayBean.setSign(sign);
                            wxPayBean.setTimestamp(timestamp);
                            Gson gson = new Gson();
                            // This JSON form of the bean is only logged.
                            String s = gson.toJson(wxPayBean);
                            Log.i("weixin", s);
                            payWechat(wxPayBean);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CrowdOrderPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CrowdOrderPayActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; the dialog was already dismissed above, so
                    // the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //支付宝参数
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the Alipay result posted from the pay thread is handled where views and
     * startActivity may be used.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages, sent by payAli, carry a result; any other message is
            // ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("resultInfo", "" + payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Same extras as the event-driven success path: type "5" and the order
                        // total.
                        Intent intent = new Intent(CrowdOrderPayActivity.this, com.lorrevel.one.product.PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "5");
                        bundle.putDouble("price", totlePrice);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result leaves this screen open with only a toast, so the
                            // user can stay or go back.
                            Toast.makeText(CrowdOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Intent intent = new Intent(CrowdOrderPayActivity.this, PayFailureActivity_.class);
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
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true flag
     * asks the SDK to show its own loading view.
     */
    private void payAli(final String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CrowdOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                // The result map travels in the message to mHandler, which handles it on the main
                // thread.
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
     * Builds a WeChat PayReq from the server-signed fields and hands it to the WeChat app; the
     * call returns without a payment result.
     */
    private void payWechat(WXPayBean pay) {
        Gson gson = new Gson();
        String s = gson.toJson(pay);
        Log.i("weixin2", s);
        IWXAPI wxPay = WXAPIFactory.createWXAPI(this, pay.getAppid());
        // The app id from the pay reply is both the API's id and the one it registers.
        wxPay.registerApp(pay.getAppid());

        PayReq request = new PayReq();
        request.appId = pay.getAppid();
        request.partnerId = pay.getPartnerid();
        request.prepayId = pay.getPrepayid();
        request.nonceStr = pay.getNoncestr();
        // PayReq takes the timestamp as a string, so the long is concatenated with an empty
        // string.
        request.timeStamp = pay.getTimestamp() + "";
        request.packageValue = pay.getPackageValue();
        request.sign = pay.getSign();

        wxPay.sendReq(request);
    }

    /**
     * Unregistering stops EventBus from holding this closed activity or delivering events to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The pay button shows the loading dialog before toPay, which dismisses it in both callbacks.
     * Each payment row sets PAY and shows only its own check image, so one choice is marked at a
     * time.
     */
    @Click({R.id.back_img_crowdOrderPayAt, R.id.tv_pay_crowdOrderPay, R.id.llAli_crowdOrderToPay_show, R.id.llWX_crowdOrderToPay_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_crowdOrderPayAt:
                finish();
                break;
            case R.id.tv_pay_crowdOrderPay:
                LoadingUtils.show(this, "拼命加载中…");
                toPay();
                break;
            case R.id.llAli_crowdOrderToPay_show:
                PAY = 1;
                imgAli.setVisibility(View.VISIBLE);
                imgWx.setVisibility(View.INVISIBLE);
                break;
            case R.id.llWX_crowdOrderToPay_show:
                PAY = 2;
                imgAli.setVisibility(View.INVISIBLE);
                imgWx.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
