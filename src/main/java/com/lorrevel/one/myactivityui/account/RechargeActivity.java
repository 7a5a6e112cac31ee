/*
 * Lets the user top up their wallet: they enter an amount and choose WeChat (Flag 1) or Alipay
 * (Flag 2, the default). On confirm the button is disabled and toRecharge posts token, userId,
 * amount and payType to the server. On a success status the reply is parsed by Flag: WeChat prepay
 * fields become a PayReq for the WeChat SDK, and the Alipay order string goes to PayTask on a
 * worker thread, whose result returns through mHandler. Failure paths and onResume restore the
 * button. The bank-card option only shows a notice.
 */
package com.lorrevel.one.myactivityui.account;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.utils.HttpUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_recharge)
public class RechargeActivity extends AppCompatActivity {
    @ViewById(R.id.btn_rechargeAt)
    Button btnSure;
    @ViewById(R.id.edt_moneyShow_rechargeAt)
    EditText edtMoney;
    @ViewById(R.id.img_wx_choose_recharge)
    ImageView imgWX;
    @ViewById(R.id.img_zfb_choose_recharge)
    ImageView imgAli;
    @ViewById(R.id.img_bank_choose_recharge)
    ImageView imgBank;
    @ViewById(R.id.txt_chooseBank_recharge)
    TextView tBank;

    /**
     * Read from the "user" preferences in initView and sent with every recharge request.
     */
    private String userid, token;

    /**
     * Only 1 and 2 are assigned in this class. The default 2 matches the Alipay label that
     * initView sets. The value is also sent to the server as payType.
     */
    private int Flag = 2; // 0-银行卡；1-微信；2-支付宝

    private String payUrl;
    /**
     * Filled from the result returned for request 11, together with the bank name shown in tBank.
     */
    private String bankId;

    /**
     * The what of the message that payAli posts with the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created when the activity is built on the main thread, so it is bound to the main looper,
     * and the toasts and dialogs below run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned in payAli.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    Log.i("resultInfo", "" + payResult.getResult());

                    // None of the three outcomes re-enables the confirm button; after a successful
                    // order request only onResume does.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                        new SweetAlertDialog(RechargeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("充值成功!")
                                .setContentText("可在钱包中查看")
                                .show();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                            new SweetAlertDialog(RechargeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("充值失败!")
                                    .setContentText("请重新再试")
                                    .show();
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
    }

    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Android 6.0 (API 23), so the white
        // status bar with dark icons is set only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        tBank.setText("支付宝充值");

    }

    @Click({R.id.btn_rechargeAt, R.id.back_img_rechargeActivity, R.id.layout_wx_recharge,
            R.id.layout_ali_recharge, R.id.layout_bank_recharge, R.id.txt_chooseBank_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rechargeAt:
                String toast = "";
                // The trimmed text is checked for emptiness, then parsed. For example "0.00"
                // parses to 0.0 and is refused, while "12.5" goes on to toRecharge.
                if (TextUtils.isEmpty(edtMoney.getText().toString().trim())) {
                    toast = "请输入充值金额";
                } else {
                    if (Double.parseDouble(edtMoney.getText().toString().trim()) == 0) {
                        toast = "充值金额不可为0";
                    } else {
                        // The button is disabled before the request so a second tap cannot start
                        // another order. It is re-enabled when the request fails or is refused, or in
                        // onResume.
                        btnSure.setBackgroundResource(R.drawable.bt_corner_red2);
                        btnSure.setClickable(false);
                        toRecharge();
                        // Returns so the shared toast below is not shown with empty text after a
                        // valid amount.
                        return;
                    }
                }
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                break;
            case R.id.back_img_rechargeActivity:
                finish();
                break;
            case R.id.layout_wx_recharge:
                // Only the WeChat and Alipay indicators are switched; imgBank is never changed
                // here.
                Flag = 1;
                imgWX.setImageResource(R.mipmap.ic_scan_check_pay);
                tBank.setText("微信充值");

                imgAli.setImageResource(R.mipmap.ic_scan_nocheck_pay);
                break;
            case R.id.layout_ali_recharge:
                Flag = 2;
                imgWX.setImageResource(R.mipmap.ic_scan_nocheck_pay);
                imgAli.setImageResource(R.mipmap.ic_scan_check_pay);
                tBank.setText("支付宝充值");

                break;
            case R.id.layout_bank_recharge:
                // Choosing bank card leaves Flag, and so the payment method, unchanged.
                toast = "银行卡充值功能即将开通…";
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();

                break;
            case R.id.txt_chooseBank_recharge:
                toast = "";
                if (Flag == 1) {
                    toast = "当前已选-微信充值";
                } else if (Flag == 2) {
                    toast = "当前已选-支付宝充值";
                } else if (Flag == 0) {
                    toast = "银行卡充值功能即将开通";
                } else {
                    return;
                }
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    private void toRecharge() {
        if (Flag == 2) {
            // The endpoint is picked by Flag: the Alipay path for 2, the WeChat path for 1.
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.userRechargeAliPayPath();
        } else if (Flag == 1) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.userRechargeWxPayPath();
        } else {
            Toast.makeText(RechargeActivity.this, "请重新选择支付方式", Toast.LENGTH_SHORT).show();
        }
        String money = edtMoney.getText().toString().trim();

        // payType carries Flag as text, so Alipay sends "2" and WeChat sends "1".
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("paymentMoney", "" + money)
                .add("payType", "" + Flag)
                .build();

        // onFailure, an error status or an unreadable response re-enables the button. After a
        // success it stays disabled until onResume, for example when returning from the payment app.
        HttpUtils.postAsync(payUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("scanPayShow", "onFailure");
                btnSure.setBackgroundResource(R.drawable.bt_corner_red);
                btnSure.setClickable(true);
            }

            @Override
            public void onSuccess(String result) {

                Log.i("scanPayShow", result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String msg = jObject.optString("msg");

                    // Only this status value counts as success; any other status shows the
                    // server's msg and re-enables the button.
                    if (jObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Flag is read when the response arrives, and that value decides how data
                        // is parsed.
                        switch (Flag) {
                            case 1:
                                JSONObject js = jObject.optJSONObject("data");
                                // For WeChat, data holds an object under "msg" whose fields are
                                // copied one by one into WXPayBean.
                                JSONObject jsWX = js.optJSONObject("msg");

                                String appid = jsWX.optString("appid");
                                String noncestr = jsWX.optString("noncestr");
                                String packageValue = jsWX.optString("package");
                                String partnerid = jsWX.optString("partnerid");
                                String prepayid = jsWX.optString("prepayid");
                                String sign = jsWX.optString("sign");
                                // Read as a number here; payWechat turns it back into text for
                                // PayReq.timeStamp.
                                long timestamp = jsWX.optLong("timestamp");

                                WXPayBean mWXPayBean = new WXPayBean();
                                mWXPayBean.setAppid(appid);
                                mWXPayBean.setNoncestr(noncestr);
                                mWXPayBean.setPackageValue(packageValue);
                                mWXPayBean.setPartnerid(partnerid);
                                mWXPayBean.setPrepayid(prepayid);
                                mWXPayBean.setSign(sign);
                                mWXPayBean.setTimestamp(timestamp);

                                Log.i("weixin", "" + new Gson().toJson(mWXPayBean));

                                payWechat(mWXPayBean);

                                break;
                            case 2:

                                // For Alipay, data is a single order string that is handed
                                // unchanged to PayTask.
                                String orderInfo = jObject.optString("data");
                                Log.i("orderInfo", orderInfo);
                                payAli(orderInfo);
                                break;
                        }
                    } else {
                        // A refusal shows the server's msg text and makes the button usable again.
                        Toast.makeText(RechargeActivity.this, msg, Toast.LENGTH_LONG).show();
                        btnSure.setBackgroundResource(R.drawable.bt_corner_red);
                        btnSure.setClickable(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable reply is reported as a failed recharge and re-enables the
                    // button.
                    Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    btnSure.setBackgroundResource(R.drawable.bt_corner_red);
                    btnSure.setClickable(true);
                }

            }

            @Override
            public void onFinish() {

            }
        });

    }

    //支付宝支付
    private void payAli(final String orderInfo) {

        // payV2 blocks until the payment flow ends, so it runs on its own thread. The result
        // returns through mHandler because the toasts and dialogs need the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // SDK_PAY_FLAG is the only what value that handleMessage acts on; any other value
                // falls to its default branch.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    //微信支付
    private void payWechat(WXPayBean bean) {
        Log.i("weixin2", "" + new Gson().toJson(bean));
        // The API is created and registered with the appid from the server reply, the same appid
        // that goes into the request.
        IWXAPI mApi = WXAPIFactory.createWXAPI(RechargeActivity.this, bean.getAppid());
        mApi.registerApp(bean.getAppid());

        PayReq mReq = new PayReq();

        mReq.appId = bean.getAppid();
        mReq.partnerId = bean.getPartnerid();
        mReq.prepayId = bean.getPrepayid();
        mReq.nonceStr = bean.getNoncestr();
        // PayReq expects text, so the long is converted: 123 becomes "123".
        mReq.timeStamp = "" + bean.getTimestamp();
        mReq.packageValue = bean.getPackageValue();
        mReq.sign = bean.getSign();

        // Hands the request to the WeChat app. Unlike the Alipay path, its outcome is not
        // delivered through mHandler.
        mApi.sendReq(mReq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 11 with result 10 is handled; the returned intent supplies the bank name
        // shown in tBank and bankId.
        if (requestCode == 11 && resultCode == 10) {
            String bankName = data.getStringExtra("bankName");
            tBank.setText(bankName);
            bankId = data.getStringExtra("bankId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first display and a return from another screen, so
        // the button is re-enabled even after a successful order request.
        btnSure.setBackgroundResource(R.drawable.bt_corner_red);
        btnSure.setClickable(true);
    }
}
