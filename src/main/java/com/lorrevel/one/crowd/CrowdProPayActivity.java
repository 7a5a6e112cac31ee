/*
 * Runs checkout for a crowdfunding reward. initView loads the user id and token from the "user"
 * preferences, and the crowd id, reward id, price, address id and quantity from the Intent.
 * myClick stores the chosen method in PAY, and the pay button calls getData. getData posts the
 * order to the endpoint for PAY, then passes the reply to payAli, which runs Alipay on a worker
 * thread and returns through mHandler, or to payWechat, which sends a WeChat PayReq. FirstEvent
 * posts on EventBus, subscribed from onCreate to onDestroy, can also close the screen or open the
 * success or failure page.
 */
package com.lorrevel.one.crowd;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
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

//众筹商品付款
@EActivity(R.layout.activity_crowd_pro_pay)
public class CrowdProPayActivity extends AppCompatActivity {

    /**
     * Session values read in initView. Each defaults to an empty string when the "user"
     * preferences lack it, and getData sends both with every pay request.
     */
    private String userid;
    private String token;
    /**
     * Order parameters copied from the launching Intent extras in initView. Without extras they
     * keep their Java defaults (0, 0.0 and null) and getData sends them as they are.
     */
    private int crowdId;
    private int paybackId;
    private double price;
    private String addressId;
    private int num;
    private int payPassword;

    /**
     * Check marks for the two payment rows. After a tap, myClick shows the mark of the chosen row
     * and hides the other.
     */
    @ViewById(R.id.img_AliPay_buyCrowd)
    ImageView imgAlipay;
    @ViewById(R.id.img_wChatPay_buyCrowd)
    ImageView imgWechat;
    /**
     * Shows the price extra in Java's default double formatting, so 12.5 reads "12.5" and 100
     * reads "100.0".
     */
    @ViewById(R.id.txt_money_BuyCrowdPayAt)
    TextView tMoney;

    //支付方式（1,支付宝 2,微信）
    private int PAY;
    /**
     * Holds the last Alipay order string the server returned, before it is handed to payAli.
     */
    private String orderInfo = "";

    /**
     * The what code for Alipay results posted from the payAli worker thread; mHandler ignores any
     * other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The activity is constructed on the main thread, so this handler is tied to the main looper.
     * That lets payAli's worker thread hand the Alipay result back here, and the screen changes
     * happen outside the SDK call.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2; PayResult reads the status and
                    // the result text out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("resultInfo", payResult.getResult() + "");
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Opens the success page with type "5" and finishes checkout, so Back does
                        // not lead to the paid order.
                        Intent intent = new Intent(CrowdProPayActivity.this, PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "5");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 only shows a toast and leaves the activity open, so the user
                        // stays on checkout while the outcome is pending.
                        Toast.makeText(CrowdProPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单支付失败
                        Intent intent = new Intent(CrowdProPayActivity.this, PayFailureActivity_.class);
                        // Any other status code opens the failure page with no extras, and
                        // checkout closes.
                        startActivity(intent);
                        finish();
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
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reacts to FirstEvent codes: 1654 opens the failure page, 1653 only closes checkout, and 1655
     * opens the success page with type "5", as a 9000 Alipay result does. Any other code is
     * ignored. The values differ, so at most one branch runs even though the 1655 test is a
     * separate if.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 1654) {
            startActivity(new Intent(this, PayFailureActivity_.class));
            finish();
        } else if (event.getMsg() == 1653) {
            finish();
        }
        if (event.getMsg() == 1655) {
            Intent intent = new Intent(this, PaySuccessActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "5");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @AfterViews
    void initView() {

        //沉浸状态栏(黑色字体)
        int colorId;
        // From API 23 (M), the light-status-bar flag makes the status icons dark, so the bar can
        // be white. Older versions cannot darken the icons, so they get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else {
            colorId = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);

        // Alipay is the default method until the user taps the WeChat row.
        PAY = 1;

        //获取userid
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // Extras are optional here. With no bundle, the order fields keep their defaults and the
        // price text stays as the layout defines it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            crowdId = bundle.getInt("id");
            paybackId = bundle.getInt("payBackId");
            price = bundle.getDouble("price");
            addressId = bundle.getString("addressId");
            num = bundle.getInt("num");
            tMoney.setText(price+"");
        }
        Log.i("myCrowd",crowdId+"\n"+paybackId);
    }

    @Click({R.id.back_img_buyCrowdPay, R.id.ll_wChat_buyCrowd, R.id.ll_alipay_buyCrowd, R.id.btn_toPay_buyCrowdPayAt})
    void myClick(View view) {

        // Tapping a payment row only records the choice in PAY; nothing is charged until the pay
        // button is pressed.
        switch (view.getId()) {
            case R.id.ll_alipay_buyCrowd:
                imgAlipay.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the row's layout in place while the mark is
                // hidden.
                imgWechat.setVisibility(View.INVISIBLE);
                PAY = 1;
                break;
            case R.id.ll_wChat_buyCrowd:
                imgWechat.setVisibility(View.VISIBLE);
                imgAlipay.setVisibility(View.INVISIBLE);
                PAY = 2;
                break;
            case R.id.back_img_buyCrowdPay:
                finish();
                break;
            // The loading dialog shown here is dismissed in getData's success and failure
            // callbacks. The report sends the crowd id and the current PAY value before the
            // request starts.
            case R.id.btn_toPay_buyCrowdPayAt:
                if (PAY == 3)
                    ;//do nothing
                else {
                    LoadingUtils.showLoading(this, "拼命加载中…");
                    EventReporter.report("crowd", crowdId + "", "crowd", PAY);
                    getData();
                }
        }


    }

    //构造微信支付方法
    private void payWechat(WXPayBean wxPayBean) {
        Log.i("weixin2",new Gson().toJson(wxPayBean));

        // The API object and the app registration both use the appid that the server sent back.
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayBean.getAppid());
        // 将该app注册到微信
        api.registerApp(wxPayBean.getAppid());
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        // PayReq takes the timestamp as a string, so the long from the reply is concatenated
        // without formatting; for example, 42 becomes "42".
        request.timeStamp = wxPayBean.getTimestamp()+"";
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();

        // sendReq hands the request to the WeChat app and returns; this method reads no result.
        api.sendReq(request);
    }

    //构造支付宝支付方法
    private void payAli(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its second argument
        // asks the SDK to show its own loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CrowdProPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is posted with SDK_PAY_FLAG, so mHandler handles the screen
                // change on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Endpoint set in getData from PAY; it is reassigned on every pay press.
     */
    private String payUrl;

    private void getData() {
        if (PAY == 1)//支付宝
        {
            // Each method has its own endpoint, and the reply's data field differs: a string for
            // Alipay, an object for WeChat.
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingAliPayPath();
        } else if (PAY == 2)//微信
        {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingWxPayPath();
        }
        // The same form goes to either endpoint. userid is sent both as the buyer and as the
        // authenticated user next to the token. Numbers go as decimal strings, so num 2 becomes
        // "2".
        FormBody body = new FormBody.Builder()
                .add("payNum", num + "")
                .add("crowdfundingId", crowdId + "")
                .add("setmealId", paybackId + "")
                .add("shippingId", addressId)
                .add("buyUserId", userid)
                .add("userId", userid)
                .add("token", token)
                .build();

        HttpUtils.postAsync(payUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // On a network failure the dialog closes and the pay button can be pressed again.
                LoadingUtils.dismissLoading();
                Toast.makeText(CrowdProPayActivity.this, "服务器忙不过来了，请稍候…", Toast.LENGTH_SHORT).show();
                Log.i("getCrowdHome", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getCrowdHome", string);
                // Loading is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    // The status is compared with app-wide constants. A missing status reads as 0,
                    // and a status that matches none of them shows nothing to the user.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        if (PAY == 1)//支付宝
                        {
                            // PAY is read when the reply arrives, so a row tapped while the
                            // request was in flight decides which branch runs.
                            orderInfo = jsonObject.optString("data");
                            payAli(orderInfo);
                        } else if (PAY == 2)//微信
                        {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String appid = data.optString("appid");
                            String noncestr = data.optString("noncestr");
                            // The server's key is "package"; the bean calls it packageValue
                            // because package is a reserved word in Java.
                            String packageValue = data.optString("package");
                            String partnerid = data.optString("partnerid");
                            String prepayid = data.optString("prepayid");
                            String sign = data.optString("sign");
                            // optLong yields 0 if the timestamp is absent or not numeric.
                            long time = data.optLong("timestamp");

                            WXPayBean wxPayBean = new WXPayBean();
                            wxPayBean.setAppid(appid);
                            wxPayBean.setNoncestr(noncestr);
                            wxPayBean.setPackageValue(packageValue);
                            wxPayBean.setPartnerid(partnerid);
                            wxPayBean.setPrepayid(prepayid);
                            wxPayBean.setSign(sign);
                            wxPayBean.setTimestamp(time);
                            Log.i("weixin",new Gson().toJson(wxPayBean));
                            payWechat(wxPayBean);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail)
                        Toast.makeText(CrowdProPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    else if (jsonObject.optInt("status") == MyApplication.dataStateFail)
                        Toast.makeText(CrowdProPayActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // A malformed body is logged, and the user sees the busy message.
                    e.printStackTrace();
                    Toast.makeText(CrowdProPayActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty because onSuccess and onFailure already dismiss the loading dialog.
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops FirstEvent delivery, so a closed checkout no longer starts pages.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
