/*
 * Checkout screen for a zero-price purchase. It reads the order details from the launching intent,
 * lets the user pick Alipay or WeChat Pay, and posts the order to the server, which replies with
 * the data each payment SDK needs. The PAY field, set by the two selector rows, decides which
 * endpoint is called and also how the reply is parsed when the callback runs. Alipay runs on a
 * worker thread and hands its result back through mHandler. FirstEvent results posted on EventBus
 * are handled in onEventMainThread, and the activity stays registered from onCreate to onDestroy.
 * Both routes end by opening a success or failure screen and finishing this one.
 */
package com.lorrevel.one.product.zero;

import android.content.Context;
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
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.myview.ZeroDialog;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.spread.OpenExpandActivity_;
import com.lorrevel.one.spread.PeopleExpandActivity_;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.jaeger.library.StatusBarUtil;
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

@EActivity(R.layout.activity_zero_pro_pay)
public class ZeroProPayActivity extends AppCompatActivity {

    /**
     * Order state copied from the intent extras in initView and sent as form fields by goPay and
     * goPay0. addrId, buyerName and buyerPhone start as empty strings, but initView overwrites
     * them with whatever the bundle holds, and Bundle.getString gives null for an absent extra.
     */
    private String productId, addrId = "", buyNum, totalFee, userid, token, payUrl,postType,goodsTitle,buyerName="",buyerPhone="";
    @ViewById(R.id.txt_money_BuyProPayAt0)
    TextView tMoney;
    @ViewById(R.id.txt_toPay_buyProPayAt0)
    TextView btnPay;
    //1为支付宝，２为微信
    private int PAY;
    @ViewById(R.id.img_wChatPay_buyPro0)
    ImageView imgWechat;
    @ViewById(R.id.img_AliPay_buyPro0)
    ImageView imgAlipay;
    /**
     * Kept in a field so the listener set in showZeroDialog can dismiss the same dialog it belongs
     * to.
     */
    private ZeroDialog mDialog;

    /**
     * Registers with the default EventBus while the activity is being created; the isRegistered
     * check avoids registering the same instance twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Code 1654 opens the failure screen, 1653 only closes this screen, and 1655 opens the success
     * screen with type "3" and the total as a double. Any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 1654) {
            Intent intent = new Intent(ZeroProPayActivity.this, PayFailureActivity_.class);
            startActivity(intent);
            finish();
        } else if(event.getMsg() == 1653){
            finish();
        }
        if (event.getMsg() == 1655) {
            Intent intent = new Intent(ZeroProPayActivity.this, PaySuccessActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "3");
            // The total is kept as the string from the intent, so it is parsed here; for "12.50"
            // the success screen receives 12.5.
            bundle.putDouble("price", Double.parseDouble(totalFee));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs once the views are bound. It defaults the method to 1, reads the saved user id and
     * token (empty strings when none are stored), and leaves the pay button unclickable unless the
     * intent carried extras.
     */
    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check before
        // painting the status bar white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏，状态栏文字显示为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(ZeroProPayActivity.this, Color.WHITE,0);
        }
        // Starting at 1 means a user who never touches the selector pays through the Alipay
        // endpoint.
        PAY = 1;
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        // Without extras there is no order to submit, so the button stays disabled.
        btnPay.setClickable(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("productId");
            addrId = bundle.getString("shippingId");
            buyNum = bundle.getString("buyNum");
            totalFee = bundle.getString("totalFee");
            postType = bundle.getString("postType");
            goodsTitle = bundle.getString("goodsTitle");
            buyerName = bundle.getString("buyerName");
            buyerPhone = bundle.getString("buyerPhone");
            // Concatenating with "" shows the text "null" instead of an empty field if totalFee
            // was absent.
            tMoney.setText("" + totalFee);
            btnPay.setBackgroundResource(R.drawable.gradient_red_show);
            btnPay.setTextColor(Color.rgb(255, 255, 255));
            btnPay.setClickable(true);
            Log.i("myPayShow",buyerName + "\n" + buyerPhone);
        }
    }

    /**
     * Shared handler for the four clickable views. The selector rows only set PAY and swap the
     * check icons. The pay button reports the action, shows loading, builds the URL from PAY, and
     * sends through goPay0 when there is no address id or through goPay when there is one.
     */
    @Click({R.id.back_img_buyProPay0, R.id.txt_toPay_buyProPayAt0, R.id.ll_wChat_buyPro0, R.id.ll_alipay_buyPro0})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_buyProPay0:
                finish();
                break;
            case R.id.ll_wChat_buyPro0:
                PAY = 2;
                //微信对勾
                imgWechat.setImageResource(R.mipmap.ic_pay_check_show);
                //支付宝
                imgAlipay.setImageResource(R.mipmap.ic_pay_uncheck_show);
                break;
            case R.id.ll_alipay_buyPro0:
                PAY = 1;
                //微信对勾
                imgWechat.setImageResource(R.mipmap.ic_pay_uncheck_show);
                imgAlipay.setImageResource(R.mipmap.ic_pay_check_show);
                break;
            case R.id.txt_toPay_buyProPayAt0:
                //免费购
                LoadingUtils.showLoading(ZeroProPayActivity.this, "拼命加载中…");
                // productId and buyNum must be integer strings, because Integer.parseInt throws
                // before any request is sent.
                ActionRecorder.reportPay(this, "oitem", Integer.parseInt(productId), PAY, Integer.parseInt(buyNum), totalFee);
                //地址id为空，则不提交shippingId
                if (addrId == null || TextUtils.isEmpty(addrId)) {
                    if (PAY == 1) {
                        payUrl = ApiPaths.apiBaseUrl() + ApiPaths.paymentZeroBuyAliPayPath();
                    } else if (PAY == 2) {
                        payUrl = ApiPaths.apiBaseUrl() + ApiPaths.paymentZeroBuyWxPayPath();
                    } else {
                        Toast.makeText(ZeroProPayActivity.this, "支付方式异常，请退出再试", Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                        return;
                    }
                    goPay0(payUrl);
                } else {
                    if (PAY == 1) {
                        payUrl = ApiPaths.apiBaseUrl() + ApiPaths.paymentZeroBuyAliPayPath();
                    } else if (PAY == 2) {
                        payUrl = ApiPaths.apiBaseUrl() + ApiPaths.paymentZeroBuyWxPayPath();
                    } else {
                        Toast.makeText(ZeroProPayActivity.this, "支付方式异常，请退出再试", Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                        return;
                    }
                    goPay(payUrl);
                }
                break;
        }
    }

    /**
     * Posts the order, including shippingId, to the URL chosen by myClick. When the status is a
     * success, the reply's data is read according to PAY at callback time and handed to payAli or
     * payWechat. Other statuses only show a toast. Loading is dismissed on both success and
     * failure.
     */
    private void goPay(String url) {
        FormBody body = new FormBody.Builder().add("userId", userid)
                .add("token", token)
                .add("zerobuyId", productId)
                .add("shippingId", addrId)
                .add("buyNum", buyNum)
                .add("receiverName",buyerName).add("receiverMobile",buyerPhone)
                .add("goodsTitle",goodsTitle)
                .add("postType",postType)
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("zeroPay", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("zeroPay", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // The status is compared with the app-wide success code held in MyApplication.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        switch (PAY){
                            //支付宝
                            case 1:
                                // For Alipay, data is the order string passed unchanged to the
                                // SDK; if the key is absent, optString gives an empty string.
                                String orderInfo = object.optString("data");
                                Log.i("orderInfo",orderInfo);
                                payAli(orderInfo);
                                break;
                            //微信
                            case 2:
                                // For WeChat, data is an object whose fields are copied into
                                // WXPayBean one by one; optLong gives 0 if the timestamp is
                                // missing.
                                JSONObject object1 = object.optJSONObject("data");
                                String appid = object1.optString("appid");
                                String noncestr = object1.optString("noncestr");
                                String packageValue = object1.optString("package");
                                String partnerid = object1.optString("partnerid");
                                String prepayid = object1.optString("prepayid");
                                String sign = object1.optString("sign");
                                long timestamp = object1.optLong("timestamp");
                                WXPayBean wxPayBean = new WXPayBean();
                                wxPayBean.setAppid(appid);
                                wxPayBean.setNoncestr(noncestr);
                                wxPayBean.setPackageValue(packageValue);
                                wxPayBean.setPartnerid(partnerid);
                                wxPayBean.setPrepayid(prepayid);
                                wxPayBean.setSign(sign);
                                wxPayBean.setTimestamp(timestamp);
                                Log.i("weixin",new Gson().toJson(wxPayBean));
                                payWechat(wxPayBean);
                                break;
                        }
                    } else {
                        // 401 and 402 share one fixed message, the local-failure code shows the
                        // server's own msg, the data-failure code shows a generic server error,
                        // and anything else shows an unknown-error text.
                        if ((object.optInt("status") == 401) || (object.optInt("status") == 402)) {
                            Toast.makeText(ZeroProPayActivity.this, "云帆会员中心已关闭", Toast.LENGTH_SHORT).show();
                        } else if (object.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ZeroProPayActivity.this, msg, Toast.LENGTH_LONG).show();
                        } else if (object.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ZeroProPayActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ZeroProPayActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged. Loading was already dismissed
                    // at the top of onSuccess and the button is still clickable, so the user can
                    // tap pay again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same request and reply handling as goPay, except that shippingId is left out of the form;
     * keep both callbacks in step when changing either one.
     */
    private void goPay0(String url) {
        FormBody body = new FormBody.Builder().add("userId", userid)
                .add("token", token)
                .add("zerobuyId", productId)
                .add("buyNum", buyNum)
                .add("receiverName",buyerName).add("receiverMobile",buyerPhone)
                .add("goodsTitle",goodsTitle)
                .add("postType",postType)
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("zeroPay", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("zeroPay", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        switch (PAY){
                            //支付宝
                            case 1:
                                String orderInfo = object.optString("data");
                                Log.i("orderInfo",orderInfo);
                                payAli(orderInfo);
                                break;
                            //微信
                            case 2:
                                JSONObject object1 = object.optJSONObject("data");
                                String appid = object1.optString("appid");
                                String noncestr = object1.optString("noncestr");
                                String packageValue = object1.optString("package");
                                String partnerid = object1.optString("partnerid");
                                String prepayid = object1.optString("prepayid");
                                String sign = object1.optString("sign");
                                long timestamp = object1.optLong("timestamp");
                                WXPayBean wxPayBean = new WXPayBean();
                                wxPayBean.setAppid(appid);
                                wxPayBean.setNoncestr(noncestr);
                                wxPayBean.setPackageValue(packageValue);
                                wxPayBean.setPartnerid(partnerid);
                                wxPayBean.setPrepayid(prepayid);
                                wxPayBean.setSign(sign);
                                wxPayBean.setTimestamp(timestamp);
                                Log.i("weixin",new Gson().toJson(wxPayBean));
                                payWechat(wxPayBean);
                                break;
                        }
                    } else {
                        if ((object.optInt("status") == 401) || (object.optInt("status") == 402)) {
                            Toast.makeText(ZeroProPayActivity.this, "云帆会员中心已关闭", Toast.LENGTH_SHORT).show();
                        } else if (object.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ZeroProPayActivity.this, msg, Toast.LENGTH_LONG).show();
                        } else if (object.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ZeroProPayActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ZeroProPayActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        }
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
     * Creates the WeChat API with the app id returned by the server, registers that id, and sends
     * a PayReq built from the bean. sendReq only hands the request to WeChat, and this method does
     * not wait for the outcome.
     */
    private void payWechat(WXPayBean wxPayBean) {
        Log.i("weixin2",new Gson().toJson(wxPayBean));
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(this, wxPayBean.getAppid());
        iwxApi.registerApp(wxPayBean.getAppid());
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        // The request field is a String, so the long is concatenated; 42 becomes "42".
        request.timeStamp = "" + wxPayBean.getTimestamp();
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        iwxApi.sendReq(request);
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created during construction on the main thread, so handleMessage runs there, which lets it
     * start activities and show toasts. Only SDK_PAY_FLAG messages are acted on.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    Log.i("resultInfo", "" + payResult.getResultInfo());
                    // "9000" opens the success screen with type "3", "8000" only shows a toast and
                    // keeps the user here, and every other value opens the failure screen.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(ZeroProPayActivity.this, PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "3");
                        bundle.putDouble("price", Double.parseDouble(totalFee));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ZeroProPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Intent intent = new Intent(ZeroProPayActivity.this, PayFailureActivity_.class);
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
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread; the second
     * argument true asks the SDK to show its own loading view.
     */
    private void payAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ZeroProPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting from the worker thread queues the result map onto mHandler's main-thread
                // looper under SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //弹出对话框
    private void showZeroDialog(final int status, String msg) {
        // Back press and outside touches cannot close the dialog, so its only exit is the
        // listener. Status 401 opens OpenExpandActivity_, 402 first asks the server through
        // getIsExpand, and any other status only dismisses.
        mDialog = new ZeroDialog(ZeroProPayActivity.this, R.style.dialog);
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(msg);
        mDialog.setListener(new ZeroDialog.OnMoreListener() {
            @Override
            public void onMore() {
                mDialog.dismiss();
                if (status == 401) {
                    Intent intent = new Intent(ZeroProPayActivity.this, OpenExpandActivity_.class);
                    startActivity(intent);
                } else if (status == 402) {
                    getIsExpand();
                }
            }
        });
    }

    //获取是否是推广者
    private void getIsExpand() {
        // Posts the user id and token to the promoter-check path. A success status opens
        // PeopleExpandActivity_ with data passed as "code", and any other status opens
        // OpenExpandActivity_. Network failures and unparseable replies are only logged.
        FormBody body = new FormBody.Builder().add("userId", userid)
                .add("token", token)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getIsExpandPeople", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        //已经是推广者
                        String code = object.optString("data");
                        if (code != null) {
                            Intent intent = new Intent(ZeroProPayActivity.this, PeopleExpandActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        // 不是推广者
                        Intent intent = new Intent(ZeroProPayActivity.this, OpenExpandActivity_.class);
                        startActivity(intent);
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
     * Pairs with the registration in onCreate, so events posted after this screen closes are not
     * delivered to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
