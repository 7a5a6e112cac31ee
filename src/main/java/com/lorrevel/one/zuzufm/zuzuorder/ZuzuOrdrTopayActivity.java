/*
 * Shows a checkout screen for a rent order and pays it by one of three methods chosen through the
 * PAY flag. initView reads the order and display values from the launching Intent's extras, and
 * reads the login values from the "user" shared preferences; onClick either switches PAY or starts
 * payment. Payment runs toJson and then getData, which posts the order as JSON to a URL picked by
 * PAY. On a success status the reply goes to the Alipay SDK, to the WeChat SDK, or, for balance
 * payment, straight to the success screen. Balance payment first asks for a password in a dialog,
 * and Alipay results come back from a worker thread through mHandler.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.app.AlertDialog;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.bean.ZuPayBean;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.lorrevel.one.utils.ShareStatUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zuzu_ordr_topay)
public class ZuzuOrdrTopayActivity extends AppCompatActivity {
    /**
     * The Alipay worker thread puts this value in Message.what, so mHandler knows the message
     * carries a payV2 result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    @ViewById(R.id.img_header_show_zuZuOrderTopayAt)
    ImageView imgShow;
    @ViewById(R.id.txt_skill_show_zuZuOrderTopayAt)
    TextView tCname;
    @ViewById(R.id.txt_alias_show_zuZuOrderTopayAt)
    TextView tAlias;
    @ViewById(R.id.txt_price_show_zuZuOrderTopayAt)
    TextView tPrice;
    @ViewById(R.id.imgWX_zuzuorderToPayAt)
    ImageView imgWX;
    @ViewById(R.id.imgAli_zuzuOrderToPayAt)
    ImageView imgAli;
    @ViewById(R.id.imgYue_zuzuorderToPayAt)
    ImageView imgYue;

    /**
     * Order identifiers and amount, read from the launching Intent's extras in initView; toJson
     * copies every one of them into the request body.
     */
    private int orderId,rentId,pubUserId;
    private double payment;
    private long appointmentDate;
    /**
     * orderNo and the appointment strings come from extras, and userid and token come from the
     * "user" preferences, where an absent key gives an empty string. imgUrl, alias and cname only
     * feed the header views.
     */
    private String orderNo,appointmentTime,appointmentAddress,userid,token,imgUrl,alias,cname;

    /**
     * getData rebuilds payUrl on each call. Only the balance dialog sets payPassword, and toJson
     * only sends it when PAY is 3.
     */
    private  String payUrl,payPassword;

    /**
     * Values used are 1 for Alipay (set in initView), 2 for WeChat and 3 for balance. toJson,
     * getData and the reply callback all read PAY when they run, so the reply is read by the
     * method selected at that moment.
     */
    private int PAY;//支付方式标志

    /**
     * Set once in initView from appointmentDate. The pattern ends with a space, so the string sent
     * as the appointment date ends with one too.
     */
    private String date;//yyyy-MM-dd
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Cancels any order request tagged with this activity, so its callbacks do not run against
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar and colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        //获取Intent中的值
        Bundle bl = getIntent().getExtras();
        orderId = bl.getInt("orderId");//订单id
        rentId = bl.getInt("rentId");
        pubUserId = bl.getInt("pubUserId");
        payment = bl.getDouble("payment");//付款
        appointmentDate = bl.getLong("appointmentDate");//约见时间
        orderNo = bl.getString("orderNo");//订单号
        appointmentTime = bl.getString("appointmentTime");//约见时间
        appointmentAddress = bl.getString("appointmentAddress");//约见地点

        //获取显示要使用到的值
        imgUrl = bl.getString("imgUrl");//图片
        alias = bl.getString("alias");//名称
        cname = bl.getString("cname");

        //获取保存的值
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // The launcher icon shows until the header image loads.
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_app_launcher).into(imgShow);
        tCname.setText(cname);
        tAlias.setText(alias);

        // payment is a double concatenated into text, so an amount of 88 shows as "￥ 88.0".
        tPrice.setText("￥ " + payment);
        // Alipay is the selected method until the user taps another row.
        PAY=1;

        date = new SimpleDateFormat("yyyy-MM-dd ").format(appointmentDate);
    }

    @Click({R.id.back_img_zuzuOrderTopayAt,R.id.llAli_zuzuorderToPayAt,R.id.llWX_zuzuOrderToPayAt,R.id.llYue_zuzuOrderToPayAt,R.id.ll_zuzuorderToPay})
    public void onClick(View view){
        // Each method row shows only its own check mark and sets PAY. Only the pay button sends
        // anything.
        switch (view.getId()) {
            case R.id.back_img_zuzuOrderTopayAt:
                finish();
                break;

            case R.id.llYue_zuzuOrderToPayAt://余额支付
                imgYue.setVisibility(View.VISIBLE);
                imgAli.setVisibility(View.INVISIBLE);
                imgWX.setVisibility(View.INVISIBLE);
                PAY = 3;
                break;
            case R.id.llWX_zuzuOrderToPayAt://微信支付
                imgYue.setVisibility(View.INVISIBLE);
                imgAli.setVisibility(View.INVISIBLE);
                imgWX.setVisibility(View.VISIBLE);
                PAY = 2;
                break;
            case R.id.llAli_zuzuorderToPayAt://支付宝支付
                imgYue.setVisibility(View.INVISIBLE);
                imgAli.setVisibility(View.VISIBLE);
                imgWX.setVisibility(View.INVISIBLE);
                PAY = 1;
                break;

            case R.id.ll_zuzuorderToPay://去支付
                //统计分享数量
                ShareStatUtil.record(ZuzuOrdrTopayActivity.this, "rent", rentId, PAY, 1, "" + payment);

                // Balance payment waits for the password dialog before sending anything and shows
                // no loading overlay. The other methods show the overlay here, and both request
                // callbacks dismiss it.
                if(PAY == 3){
                    showCustomizeDialog();//余额弹出支付框
                }else {
                    LoadingUtils.show(ZuzuOrdrTopayActivity.this, "拼命加载中…");

                    toJson();//通知后台生成订单
                }

                break;
        }
    }

    /**
     * Builds a dialog around a GridPasswordView. The order request is sent only from
     * onInputFinish, after the password is stored and the dialog dismissed, so closing the dialog
     * early sends nothing.
     */
    private void showCustomizeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(ZuzuOrdrTopayActivity.this)
                .create();
        final View view = View.inflate(ZuzuOrdrTopayActivity.this, R.layout.balance_pay_psw_show, null);
        dialog.setTitle("支付密码");
        dialog.setView(view, 0, 0, 0, 0);
        final GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.pswView);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }
            @Override
            public void onInputFinish(String psw) {
                // Input shorter than six characters gets a toast, and the dialog stays open so the
                // user can keep typing.
                if(passwordView.getPassWord().length() < 6 || TextUtils.isEmpty(passwordView.getPassWord())){
                    Toast.makeText(ZuzuOrdrTopayActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                }else {
                    payPassword = passwordView.getPassWord();
                    dialog.dismiss();
                    toJson();//通知后台生成订单
                }
            }
        });

        dialog.show();

    }

    //点击支付按钮，生成订单自动支付
    private void toJson() {

        // Builds the request body: the token and, for balance only, the password at the top level,
        // plus an OrderRentBean holding the order fields, a buyer rate fixed at 0 and the
        // formatted date. Gson turns it into a string for getData.
        ZuPayBean zupay = new ZuPayBean();

        zupay.setToken(token);

        // For Alipay and WeChat the password field is never set on the bean.
        if(PAY == 3){
            zupay.setPayPassword(payPassword);
        }


        ZuPayBean.OrderRentBean order = new ZuPayBean.OrderRentBean();
        order.setRentId(rentId);
        order.setId(orderId);
        order.setOrderNo(orderNo);
        order.setPayment(payment);
        order.setUserId(userid);
        order.setBuyerRate(0);
        order.setAppointmentDate(date);

        order.setAppointmentTime(appointmentTime);
        order.setAppointmentAddress(appointmentAddress);

        zupay.setOrderRent(order);
        String createOrderStr = new Gson().toJson(zupay);

        getData(createOrderStr);
    }

    //连接至后台生成订单
    private void getData(String param) {

        // Gson's string is parsed back into a JSONObject because upJson takes one. If parsing
        // fails, the stack trace is printed and json stays null.
        JSONObject json = null;
        try {
            json = new JSONObject(param);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Each method has its own endpoint under the same base URL, chosen by the PAY value at
        // send time.
        if(PAY == 1){
            payUrl = ApiPaths.apiBaseUrl()+ ApiPaths.rentAliPayPath();
        }else if(PAY == 2){
            payUrl = ApiPaths.apiBaseUrl()+ ApiPaths.rentWxPayPath();
        }else if(PAY == 3){
            payUrl = ApiPaths.apiBaseUrl()+ ApiPaths.rentBalancePayPath();
        }
        // The tag ties the request to this activity so that onDestroy can cancel it.
        OkGo.<String>post(payUrl)
                .tag(this)
                .upJson(json)//设置发送json数据到服务器
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The overlay is dismissed before the body is parsed, on every reply,
                        // including balance replies where no overlay was shown.
                        LoadingUtils.dismiss();

                        Log.i("createOrder", response.body());

                        try {
                            JSONObject json = new JSONObject(response.body());

                            // An absent "msg" reads as an empty string.
                            String msg = json.optString("msg");

                            // Success is judged by the body's status field. The data layout then
                            // depends on PAY: Alipay gets a string of order info, WeChat gets a
                            // data.msg object of pay parameters, and balance gets nothing further.
                            if(json.optInt("status") == MyApplication.dataStateSucc){

                                switch (PAY){
                                    case 1://支付宝支付
                                        String orderInfo = json.optString("data");

                                        Log.i("orderInfo",orderInfo);

                                        try{
                                            payAli(orderInfo);
                                        }catch (Exception e){
                                            throw e;
                                        }
                                        break;
                                    case 2://微信支付
                                        // The WeChat parameters sit two levels down, in data.msg.
                                        // The timestamp is read as a long and turned back into
                                        // text in payWechat.
                                        JSONObject data =json.optJSONObject("data");
                                        JSONObject msgStr =data.optJSONObject("msg");

                                        String appid=msgStr.optString("appid");
                                        String noncestr=msgStr.optString("noncestr");
                                        String packageValue =msgStr.optString("package");
                                        String partnerid=msgStr.optString("partnerid");
                                        String prepayid=msgStr.optString("prepayid");
                                        String sign=msgStr.optString("sign");
                                        long timestamp=msgStr.optLong("timestamp");

                                        WXPayBean wxPayBean =new WXPayBean();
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
                                    case 3://余额支付
                                        Toast.makeText(ZuzuOrdrTopayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        // For balance payment the server has already charged the
                                        // account, so the success screen opens at once with type
                                        // "1" and this screen closes.
                                        Intent intent = new Intent(ZuzuOrdrTopayActivity.this, PaySuccessActivity_.class);

                                        Bundle bl = new Bundle();
                                        bl.putString("type","1");
                                        intent.putExtras(bl);

                                        startActivity(intent);
                                        finish();
                                        break;
                                }

                            }else if (json.optInt("status") == 401){
                                // Statuses 401, 501, 502 and 505 each map to a fixed message about
                                // the payment password or the balance. Any other non-success
                                // status shows the server's msg.
                                Toast.makeText(ZuzuOrdrTopayActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                            }else if (json.optInt("status") == 501){
                                Toast.makeText(ZuzuOrdrTopayActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                            }else if (json.optInt("status") == 502){
                                Toast.makeText(ZuzuOrdrTopayActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                            }else if (json.optInt("status") == 505){
                                Toast.makeText(ZuzuOrdrTopayActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                            } else{
                                Toast.makeText(ZuzuOrdrTopayActivity.this, msg, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON shows the same message as a failed
                            // request.
                            Toast.makeText(ZuzuOrdrTopayActivity.this, "订单创建失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadingUtils.dismiss();

                        Log.i("createOrder", "onError");

                        // Network and HTTP failures end here with a toast. The screen and PAY are
                        // left unchanged, so the user can press pay again.
                        Toast.makeText(ZuzuOrdrTopayActivity.this, "订单创建失败", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Registers the app id from the server's reply, then sends a PayReq built field by field from
     * the bean. This method only hands the request to WeChat, and nothing in this class receives
     * the outcome.
     */
    private void payWechat(WXPayBean wxPayBean){
        Log.i("weixin2",new Gson().toJson(wxPayBean));
        IWXAPI msgApi= WXAPIFactory.createWXAPI(this,wxPayBean.getAppid());
        //将APPid注册到微信
        msgApi.registerApp(wxPayBean.getAppid());
        PayReq request=new PayReq();
        request.appId=wxPayBean.getAppid();
        request.partnerId=wxPayBean.getPartnerid();
        request.prepayId=wxPayBean.getPrepayid();
        request.nonceStr=wxPayBean.getNoncestr();
        request.timeStamp=wxPayBean.getTimestamp()+"";//这边要将返回的时间戳转化成字符串
        request.packageValue=wxPayBean.getPackageValue();
        request.sign=wxPayBean.getSign();

        msgApi.sendReq(request);
    }

    //ali支付操作
    private void payAli(String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map goes
        // back through mHandler, because the toasts and navigation must happen on the main thread.
        final String payInfo = orderInfo;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ZuzuOrdrTopayActivity.this);
                // trim strips whitespace around the server's string. The true argument asks the
                // SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(payInfo.trim(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        new Thread(payRunnable).start();
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. That
     * lets handleMessage show toasts and start activities.
     */
    Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ZuzuOrdrTopayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Alipay success leads to the same success screen, with type "1", as
                        // balance payment, and this screen closes. Status "8000" only shows a
                        // toast and keeps the screen open.
                        Intent intent = new Intent(ZuzuOrdrTopayActivity.this, PaySuccessActivity_.class);

                        Bundle bl = new Bundle();
                        bl.putString("type","1");
                        intent.putExtras(bl);

                        startActivity(intent);

                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ZuzuOrdrTopayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ZuzuOrdrTopayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            // After a failure this activity stays open underneath, so leaving the
                            // failure screen returns here for another attempt.
                            Intent intent = new Intent(ZuzuOrdrTopayActivity.this, PayFailureActivity_.class);

                            startActivity(intent);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
