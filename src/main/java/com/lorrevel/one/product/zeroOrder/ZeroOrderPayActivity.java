/*
 * Shows one zero-priced order, found by its order number, with its goods, postage and total, and
 * pays for it through Alipay (PAY 1) or WeChat Pay (PAY 2). initView reads the user id and token
 * from the "user" preferences and orderNo from the intent extras, then getData fills the screen;
 * the pay button becomes usable only when the order status is 1. A pay click sends the order
 * fields to the URL for the chosen method. For Alipay, the SDK runs on a background thread and
 * mHandler receives its result. For WeChat, the outcome handled here arrives as a FirstEvent on
 * EventBus. Both paths open a success or a failure screen and then finish, and onDestroy
 * unregisters from EventBus.
 */
package com.lorrevel.one.product.zeroOrder;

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
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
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

@EActivity(R.layout.activity_zero_order_pay)
public class ZeroOrderPayActivity extends AppCompatActivity {

    @ViewById(R.id.price_txt_zeroOrder_payShow)
    TextView tvPrice;
    @ViewById(R.id.num_txt_zeroOrder_payShow)
    TextView tvNum;
    @ViewById(R.id.title_txt_zeroOrder_payShow)
    TextView tvTitle;
    @ViewById(R.id.img_zeroOrder_payShow)
    ImageView imgHeader;
    @ViewById(R.id.postage_txt_zeroOrder_payShow)
    TextView tvPostage;
    @ViewById(R.id.totalFee_txt_zeroOrder_payShow)
    TextView tvPriceAll;
    @ViewById(R.id.imgAli_show_zeroOrderToPay)
    ImageView imgAli;
    @ViewById(R.id.imgWX_show_zeroOrderToPay)
    ImageView imgWx;
    @ViewById(R.id.tv_pay_zeroOrderPay)
    TextView tvPay;
    private String userid;
    private String token;
    /**
     * Holds 1 for Alipay and 2 for WeChat; getData does not set it, but initView and the two
     * payment rows do. goPay's response handler reads its current value to decide how to parse the
     * payment data.
     */
    private int PAY;
    private int goodsId;
    private String orderNo;
    private String addrId;
    private int buyNum;
    private String title;
    private int postType;
    /**
     * The amount paid (payAmount plus postage), passed to the success screen; it stays 0 until
     * getData succeeds.
     */
    private double totalFee = 0;
    /**
     * The goods unit price, shown per item and reported as a string on a pay click.
     */
    private double price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber is registered twice, so this guard keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {

        // 1654 opens the failure screen and finishes, 1653 only finishes, 1655 opens the success
        // screen, and any other value is ignored.
        if (event.getMsg() == 1654) {
            Intent intent1 = new Intent(ZeroOrderPayActivity.this, PayFailureActivity_.class);
            startActivity(intent1);
            finish();
        } else if (event.getMsg() == 1653) {
            finish();
        }
        // Each event has one value, so although this is a separate if, at most one of the three
        // branches acts.
        if(event.getMsg() == 1655){
            Intent intent = new Intent(ZeroOrderPayActivity.this, PaySuccessActivity_.class );
            Bundle bundle = new Bundle();
            bundle.putString("type", "3");
            // Passes the same type "3" and totalFee as the Alipay success path in mHandler.
            bundle.putDouble("price", totalFee);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @AfterViews
    protected void initView() {
        int  barColor = R.color.colorGrayD;
        // On API 23 and up, the status bar icons are made dark so the bar can be white; older
        // versions keep the gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            barColor = R.color.colorWhite;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, barColor) , 0); //状态栏颜色设置
        // Alipay is the selected method until the user picks WeChat.
        PAY = 1;
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        // The pay button stays unclickable until getData sees status 1.
        tvPay.setClickable(false);
        // Opening this screen without extras makes getExtras return null, and the next line then
        // throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        orderNo = bundle.getString("orderNo");
        LoadingUtils.showLoading(this, "加载中");
        getData();

    }

    /**
     * Sends userId, token and orderNo, and fills the fields and views from the order that comes
     * back.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("userId",userid)
                .add("token",token)
                .add("orderNo", orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroBuyByOrderNoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.hideLoading();
                Log.i("getZeroOrderInfo", data);
                JSONObject object;
                try {
                    object = new JSONObject(data);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jasonObject2 = object.optJSONObject("data");
                        String image = jasonObject2.optString("image");//商品图片
                        title = jasonObject2.optString("goodsTitle");//商品标题
                        goodsId = jasonObject2.optInt("goodsId");
                        // optDouble gives NaN for a missing key. Double.toString(NaN) is "NaN",
                        // which BigDecimal rejects with NumberFormatException, and the catch below
                        // handles that.
                        double payAmount = jasonObject2.optDouble("payAmount");
                        int sta = jasonObject2.optInt("status");//状态
                        postType = jasonObject2.optInt("postType");//邮寄方式
                        buyNum = jasonObject2.optInt("buyNum");//购买数量
                        addrId = jasonObject2.optString("shippingId");//地址ID
                        price = jasonObject2.optDouble("goodsPrice");
                        double postage = jasonObject2.optDouble("expressPrice");//运费
                        // Any status other than 1 leaves the button unclickable, so a pay request
                        // cannot be sent for that order.
                        if (sta == 1) {  //待支付
                            tvPay.setClickable(true);
                            tvPay.setBackgroundResource(R.drawable.bt_corner_red);
                            tvPay.setText("立即支付");
                            tvPay.setTextColor(Color.rgb(255, 255, 255));
                        }
                        tvPostage.setText(postage + "");
                        tvNum.setText("×" + buyNum);
                        tvTitle.setText(title + "");
                        tvPrice.setText("￥" + price + "/个");
                        // Adding through BigDecimal keeps decimal amounts exact: payAmount 0.1
                        // plus postage 0.2 gives 0.3, where a plain double sum gives
                        // 0.30000000000000004.
                        totalFee = addMethod(payAmount, postage).doubleValue();//add方法中的参数必须是Double
                        tvPriceAll.setText("" + addMethod(payAmount, postage));

                        Glide.with(ZeroOrderPayActivity.this).load(image).into(imgHeader);

                    } else if(object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ZeroOrderPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if(object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroOrderPayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroOrderPayActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(ZeroOrderPayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getZeroOrderInfo", "onFailure");
                LoadingUtils.hideLoading();
                Toast.makeText(ZeroOrderPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Click({R.id.back_img_zeroOrderToPay, R.id.tv_pay_zeroOrderPay,
            R.id.llAli_zeroOrderToPay_show, R.id.llWX_zeroOrderToPay_show})
    public void onClick(View v) {
        // The two payment rows only move the check mark and PAY; only the pay button sends a
        // request.
        switch (v.getId()) {
            case R.id.back_img_zeroOrderToPay:
                finish();
                break;
            case R.id.llAli_zeroOrderToPay_show:
                imgAli.setVisibility(View.VISIBLE);
                imgWx.setVisibility(View.INVISIBLE);
                PAY = 1;
                break;
            case R.id.llWX_zeroOrderToPay_show:
                imgAli.setVisibility(View.INVISIBLE);
                imgWx.setVisibility(View.VISIBLE);
                PAY = 2;
                break;
            case R.id.tv_pay_zeroOrderPay:
                LoadingUtils.showLoading(this, "加载中…");
                // Both reports are sent before the address check and before the payment request,
                // so they record the click even if payment then fails.
                ActionRecorder.reportPay(this, "oitem", goodsId, PAY, buyNum, price + "");
                EventReporter.reportPayClick("zero", goodsId + "", title, PAY);

                // An empty, null or literal "null" address id becomes an empty string, so the
                // shippingId form field always has a string value.
                if (TextUtils.isEmpty(addrId) || addrId == null || addrId.equals("null")) {
                    addrId = "";
                }
                if(PAY == 1){
                    goPay(ApiPaths.apiBaseUrl() + ApiPaths.paymentZeroBuyAliPayPath());
                }
                else if(PAY == 2){
                    goPay(ApiPaths.apiBaseUrl() + ApiPaths.paymentZeroBuyWxPayPath());
                }
                else{
                    Toast.makeText(this, "支付方式异常，请退出再试", Toast.LENGTH_SHORT).show();
                    LoadingUtils.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    private void goPay(String url){
        // goodsId and postType come from getData, so this request needs getData to have succeeded
        // first.
        FormBody formBody = new FormBody.Builder()
                .add("userId",userid)
                .add("token",token)
                .add("zerobuyId", goodsId + "")
                .add("shippingId", addrId)
                .add("buyNum", "" + buyNum)
                .add("orderNo", orderNo)
                .add("goodsTitle", title)
                .add("postType", postType + "")
                .build();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                Log.i("zeroPay", data);
                LoadingUtils.hideLoading();
                JSONObject object;
                try {
                    object = new JSONObject(data);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        switch (PAY) {
                            case 1:
                                // Alipay's data is an already-built order string that goes to the
                                // SDK unchanged.
                                String orderInfo = object.optString("data");
                                Log.i("orderInfo", orderInfo);
                                payAli(orderInfo);
                                break;
                            case 2:
                                // WeChat's data is an object whose fields are copied one by one
                                // into a WXPayBean.
                                JSONObject jsonObject = object.optJSONObject("data");
                                String appid = jsonObject.optString("appid");
                                String noncestr = jsonObject.optString("noncestr");
                                String packageValue = jsonObject.optString("package");
                                String partnerid = jsonObject.optString("partnerid");
                                String prepayid = jsonObject.optString("prepayid");
                                String sign = jsonObject.optString("sign");
                                // The timestamp is read as a long here and converted to a string
                                // when PayReq is filled.
                                long timestamp = jsonObject.optLong("timestamp");
                                WXPayBean payBean = new WXPayBean();
                                payBean.setAppid(appid);
                                payBean.setNoncestr(noncestr);
                                payBean.setPackageValue(packageValue);
                                payBean.setPartnerid(partnerid);
                                payBean.setPrepayid(prepayid);
                                payBean.setSign(sign);
                                payBean.setTimestamp(timestamp);
                                Gson gson1 = new Gson();
                                String gsonStr = gson1.toJson(payBean);
                                Log.i("weixin", gsonStr);
                                payWechat(payBean);
                                break;
                            default:
                                break;
                        }
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroOrderPayActivity.this, msg, Toast.LENGTH_LONG).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroOrderPayActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                    } else{
                        Toast.makeText(ZeroOrderPayActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ZeroOrderPayActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                Log.i("zeroPay", "onFailure");
                LoadingUtils.hideLoading();
                Toast.makeText(ZeroOrderPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void payWechat(WXPayBean wxPayBean) {
        Gson gson = new Gson();
        String gsonStr = gson.toJson(wxPayBean);
        Log.i("weixin2", gsonStr);
        // The API is created and registered with the appid from the server response, and nothing
        // here waits for the payment outcome.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wxPayBean.getAppid());
        msgApi.registerApp(wxPayBean.getAppid());
        PayReq request = new PayReq();

        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp() + "";
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        msgApi.sendReq(request);

    }


    /**
     * 支付宝支付结果回调
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * A Handler built without a Looper binds to the thread that creates it. This one is created
     * during activity construction, on the main thread, so handleMessage can start activities and
     * show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payAli's thread obtained from payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("resultInfo", payResult.getResult()+"");
                    String resultStatus = payResult.getResultStatus();
                    // "9000" opens the success screen with the same extras as the 1655 event.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent1 = new Intent(ZeroOrderPayActivity.this, PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "3");
                        bundle.putDouble("price", totalFee);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // This status keeps the screen open, so the user can try again.
                            Toast.makeText(ZeroOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Intent intent1 = new Intent(ZeroOrderPayActivity.this, PayFailureActivity_.class);
                            // Any status other than "9000" or "8000", including a null one, leads
                            // here.
                            startActivity(intent1);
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

    private void payAli(final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result is
        // sent back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ZeroOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msgKK = new Message();
                msgKK.what = SDK_PAY_FLAG;
                msgKK.obj = result;
                mHandler.sendMessage(msgKK);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    private BigDecimal addMethod(Double v1, Double v2) {
        // Double.toString gives the shortest decimal form (0.1 becomes "0.1"), so the BigDecimal
        // holds 0.1 and not the binary approximation that new BigDecimal(0.1) would hold.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps events from reaching an activity that has been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
