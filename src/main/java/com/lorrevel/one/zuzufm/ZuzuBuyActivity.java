/*
 * Books a rental service and pays for it through Alipay, WeChat or the account balance. initView
 * reads the logged-in user from the "user" preferences and the offer details from the launching
 * Intent's extras. onClick then collects a date, optional start and end times, an address and a
 * payment type into fields. On the buy button, toJson packs those fields into a ZuPayBean, and
 * getData posts it to the endpoint chosen by PAY. A successful reply either hands order data to
 * the Alipay or WeChat SDK or, for balance payment, opens the success page, so PAY must be set by
 * showSingleChoiceDialog and, for balance, payPassword by showCustomizeDialog before toJson runs.
 */
package com.lorrevel.one.zuzufm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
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

import java.util.Calendar;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zuzu_buy)
public class ZuzuBuyActivity extends AppCompatActivity {

    @ViewById(R.id.imgHeader_zuBuyAt)
    ImageView imgHeader ;
    @ViewById(R.id.tAlias_zuBuyAt)
    TextView tAlias ;
    @ViewById(R.id.tSkill_zuBuyAt)
    TextView tSkill ;
    @ViewById(R.id.tSkill2_zuBuyAt)
    TextView tSkill2 ;
    @ViewById(R.id.tPrice_zuBuyAt)
    TextView tPrice ;
    @ViewById(R.id.tDate_zuzuBuy_show)
    TextView tDate ;
    @ViewById(R.id.tHour_zuzuBuy_show)
    TextView tHour1 ;
    @ViewById(R.id.tHour2_zuzuBuy_show)
    TextView tHour2 ;
    @ViewById(R.id.pay_zuzuBuy_show)
    TextView tPayShow ;
    @ViewById(R.id.etAddr_zuzuBuyAt)
    EditText edAddr ;

    /**
     * Rental offer id from the extras; sent as rentId and recorded in the buy statistic.
     */
    private int id;
    private String token ;
    private String userid ;
    /**
     * Unit price from the extras; shown with its unit suffix and sent unchanged as the order
     * payment.
     */
    private double price ;
    /**
     * Payment type picked in showSingleChoiceDialog: 1 Alipay, 2 WeChat, 3 balance; stays 0 until
     * a choice is confirmed, and getData picks both the URL and the success branch from it.
     */
    private int PAY ;
    /**
     * Endpoint for the current PAY value, rebuilt by getData before each post.
     */
    private String payUrl ;
    /**
     * Year, month and day are set to today in initView and seed the date picker; the hour and
     * minute seed both time pickers.
     */
    private int mYear,mMonth,mDay,mHour,mMinute ;
    private String zHour,zMinute ;
    /**
     * HH:mm strings from the two time pickers; they stay empty until picked, which toJson uses to
     * decide whether to join them with a dash.
     */
    private String startTime = "", endTime = "";
    /**
     * Index into the payment-type arrays of showSingleChoiceDialog, set by tapping a list item.
     */
    private int choice;
    /**
     * Password entered in showCustomizeDialog; toJson only sends it when PAY is 3.
     */
    private String payPassword;

    /**
     * Message.what value used to carry Alipay results from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending OkGo requests tagged with this activity, so an order reply arriving
        // after destruction does not reach the callbacks.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @AfterViews
    protected void initView(){
        // On API 23 and above, dark status-bar icons over a white status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE,0);
        }
        // Both values default to empty strings when nothing is stored, and they are sent as-is in
        // the order.
        SharedPreferences prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", "");
        token = prefs.getString("usertoken", "");
        // Today's date, used as the initial selection in the date picker.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay  = c.get(Calendar.DAY_OF_MONTH);
        // getExtras returns null for an Intent with no extras, so the screen must be started with
        // a bundle holding these keys.
        Bundle bundle = getIntent().getExtras() ;
        String cname = bundle.getString("cname") ;
        String alias = bundle.getString("alias") ;
        String headImgurl = bundle.getString("headImgurl");
        price = bundle.getDouble("price") ;
        int priceUnit = bundle.getInt("priceUnit") ;
        id = bundle.getInt("id");

        Glide.with(this)
                .load(headImgurl)
                .placeholder(R.mipmap.ic_app_launcher)
                .into(imgHeader);

        tAlias.setText(alias);
        tSkill.setText(cname);
        tSkill2.setText(cname);

        // priceUnit picks the suffix: 1 per order, 2 per hour, 3 per day, 4 per half day; any
        // other value leaves tPrice unchanged. For example, price 50.0 with unit 2 shows ￥50.0/小时.
        if (priceUnit == 1){
            tPrice.setText("￥"+price+"/单");
        }else if (priceUnit == 2){
            tPrice.setText("￥"+price+"/小时");
        }else if (priceUnit == 3){
            tPrice.setText("￥"+price+"/天");
        }else if (priceUnit == 4){
            tPrice.setText("￥"+price+"/半天") ;
        }
    }

    @Click({R.id.back_img_zuzuBuyAt,R.id.tDate_zuzuBuy_show,R.id.tHour_zuzuBuy_show,R.id.tHour2_zuzuBuy_show,R.id.pay_zuzuBuy_show,R.id.tBuy_zuzuBuy})
    public void onClick(View v){
        // Every id in the @Click list ends up here; the subclass attaches a listener for each one
        // that exists in the layout.
        switch (v.getId()){
            case R.id.back_img_zuzuBuyAt:
                finish() ;
                break ;
            case R.id.tDate_zuzuBuy_show:
                //日期选择
                DatePickerDialog dpd = new DatePickerDialog(ZuzuBuyActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one, and nothing is
                        // zero-padded: monthOfYear 2 and day 5 give "<year>-3-5". This text is
                        // sent as appointmentDate and also replaces the placeholder checked before
                        // buying.
                        tDate.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
                break ;
            case R.id.tHour_zuzuBuy_show:
                //时间选择
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Pads hour and minute to two digits, e.g. 9 and 5 give "09:05". The mixed
                        // String/int ternary boxes both branches, so the concatenation still
                        // yields a string.
                        startTime = (hourOfDay<10?"0"+hourOfDay:hourOfDay) +":"+ (minute<10?"0"+minute:minute);
                        tHour1.setText(startTime);
                    }
                }, mHour, mMinute, true);
                timePickerDialog.show();
                break ;
            case R.id.tHour2_zuzuBuy_show:
                //时间选择
                TimePickerDialog timePickerDialog2 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Same formatting as the start time, e.g. 18 and 0 give "18:00".
                        endTime = (hourOfDay<10?"0"+hourOfDay:hourOfDay) +":"+ (minute<10?"0"+minute:minute);
                        tHour2.setText(endTime);
                    }
                }, mHour, mMinute, true);
                timePickerDialog2.show();
                break ;
            case R.id.pay_zuzuBuy_show:
                showSingleChoiceDialog();
                break ;
            case R.id.tBuy_zuzuBuy:
                //支付方式，0是未选中，1是支付宝，2是微信支付，3是余额支付
                if (tDate.getText().toString().trim().equals("请选择")){
                    Toast.makeText(this, "请选择预约日期", Toast.LENGTH_SHORT).show();
                }else if (edAddr.getText().toString().trim().equals("")){
                    Toast.makeText(this, "请选择预约地点", Toast.LENGTH_SHORT).show();
                }else if (tPayShow.getText().toString().trim().equals("请选择")){
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }else {
                    //埋点插入
                    ShareStatUtil.recordBuy(this, "rent", id, PAY, 1, ""+price);
                    // Balance payment first opens the password dialog, which calls toJson itself
                    // once six digits are entered; the other channels show the loading indicator
                    // and post at once.
                    if (PAY == 3) {
                        showCustomizeDialog();
                    } else {
                        LoadingUtils.show(this, "拼命加载中…");
                        toJson();
                    }
                }
                break ;
        }
    }

    /**
     * Builds the order from the current field values. buyerRate is always 0, and payment is the
     * unit price, not multiplied by any duration.
     */
    private void toJson() {
        ZuPayBean newPayBean = new ZuPayBean();
        newPayBean.setToken(token);
        if (PAY == 3) {
            newPayBean.setPayPassword(payPassword);
        }

        ZuPayBean.OrderRentBean orderRentBean = new ZuPayBean.OrderRentBean();

        orderRentBean.setRentId(id);
        orderRentBean.setPayment(price);
        orderRentBean.setUserId(userid);
        orderRentBean.setBuyerRate(0);
        orderRentBean.setAppointmentDate(tDate.getText().toString().trim());
        // If either time is empty the two are joined without a dash: only a start of 09:00 gives
        // "09:00", both times give "09:00-18:00", and neither gives "".
        orderRentBean.setAppointmentTime(startTime.isEmpty() || endTime.isEmpty() ? startTime + endTime : startTime + "-" + endTime);
        orderRentBean.setAppointmentAddress(edAddr.getText().toString().trim());

        newPayBean.setOrderRent(orderRentBean);
        Gson gson = new Gson();
        String json = gson.toJson(newPayBean);
        getData(json);
    }

    /**
     * Posts the order JSON to the channel's endpoint and dispatches on the reply's status.
     */
    private void getData(String createOrderStr1) {
        // If parsing fails, createOrderStr stays null and the request is still sent with it.
        JSONObject createOrderStr = null;
        try {
            createOrderStr = new JSONObject(createOrderStr1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The buy check only passes after the payment dialog has set PAY, so one of these three
        // branches always applies on that path.
        if (PAY == 1) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.rentAliPayPath();
        } else if (PAY == 2) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.rentWxPayPath();
        } else if (PAY == 3) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.rentBalancePayPath();
        }
        OkGo.<String>post(payUrl)
                .tag(this)
                .upJson(createOrderStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The indicator is dismissed on every successful reply, including on the
                        // balance path, which did not show it.
                        LoadingUtils.dismiss();
                        Log.i("createOrder", response.body());
                        try {
                            final JSONObject createOrder = new JSONObject(response.body());
                            final String msg = createOrder.optString("msg");
                            // A status equal to MyApplication.dataStateSucc means the order was
                            // created; the layout of data differs per channel.
                            if (createOrder.optInt("status") == MyApplication.dataStateSucc) {
                                switch (PAY) {
                                    case 1:
                                        // For Alipay, data is the order string, which is passed
                                        // straight to payV2.
                                        String orderInfo = createOrder.optString("data");
                                        Log.i("orderInfo", orderInfo);
                                        payAli(orderInfo);
                                        break;
                                    case 2:
                                        // For WeChat, the payment parameters are nested in
                                        // data.msg and copied one by one into a WXPayBean.
                                        JSONObject newPay = createOrder.optJSONObject("data").optJSONObject("msg");
                                        String appid = newPay.optString("appid");
                                        String noncestr = newPay.optString("noncestr");
                                        String packageValue = newPay.optString("package");
                                        String partnerid = newPay.optString("partnerid");
                                        String prepayid = newPay.optString("prepayid");
                                        String sign = newPay.optString("sign");
                                        long timestamp = newPay.optLong("timestamp");

                                        WXPayBean weixin = new WXPayBean();
                                        weixin.setAppid(appid);
                                        weixin.setNoncestr(noncestr);
                                        weixin.setPackageValue(packageValue);
                                        weixin.setPartnerid(partnerid);
                                        weixin.setPrepayid(prepayid);
                                        weixin.setSign(sign);
                                        weixin.setTimestamp(timestamp);

                                        Gson gson = new Gson();
                                        String strWeixin = gson.toJson(weixin);
                                        Log.i("weixin", strWeixin);

                                        payWechat(weixin);
                                        break;
                                    // Balance payment is completed by this request itself, so
                                    // success opens the success page with type "1" and closes this
                                    // screen.
                                    case 3:
                                        Toast.makeText(ZuzuBuyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ZuzuBuyActivity.this, PaySuccessActivity_.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", "1");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                        break;
                                }

                            } else if (createOrder.optInt("status") == 401) {
                                Toast.makeText(ZuzuBuyActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                            } else if (createOrder.optInt("status") == 501) {
                                Toast.makeText(ZuzuBuyActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                            } else if (createOrder.optInt("status") == 502) {
                                Toast.makeText(ZuzuBuyActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                            } else if (createOrder.optInt("status") == 505) {
                                Toast.makeText(ZuzuBuyActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ZuzuBuyActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ZuzuBuyActivity.this, "订单创建失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadingUtils.dismiss();
                        Log.i("createOrder", "onError");
                        Toast.makeText(ZuzuBuyActivity.this, "订单创建失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Registers the server-supplied app id with the WeChat SDK and sends a PayReq built from the
     * reply. This class does not handle the payment result.
     */
    private void payWechat(WXPayBean weixin) {
        Gson gson = new Gson();
        String strWeixin = gson.toJson(weixin);
        Log.i("weixin2", strWeixin);

        IWXAPI api = WXAPIFactory.createWXAPI(this, weixin.getAppid());
        api.registerApp(weixin.getAppid());
        PayReq req = new PayReq();
        req.appId = weixin.getAppid();  //appid
        req.partnerId = weixin.getPartnerid();  //商户号
        req.prepayId = weixin.getPrepayid();    //预付款ID
        req.nonceStr = weixin.getNoncestr();   //随机字符串
        // PayReq takes the timestamp as a string, so the long from the reply is concatenated into
        // one.
        req.timeStamp = weixin.getTimestamp() + "";     //时间戳
        req.packageValue = weixin.getPackageValue();
        req.sign = weixin.getSign();   //签名信息
        api.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result map
     * to mHandler for the UI work.
     */
    private void payAli(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ZuzuBuyActivity.this);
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
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs on that thread and may show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The result status alone decides the outcome; resultInfo is not checked in
                    // this class.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ZuzuBuyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ZuzuBuyActivity.this,PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type","1");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any status other than 9000 opens the failure page without finishing, so
                        // the user comes back to this form and can try again.
                        Toast.makeText(ZuzuBuyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ZuzuBuyActivity.this,PayFailureActivity_.class);
                        startActivity(intent);
                    }

                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Shows a six-cell password grid in a dialog; finishing the input stores the password and
     * sends the order directly from here.
     */
    private void showCustomizeDialog() {

        final AlertDialog customizeDialog = new AlertDialog.Builder(this).create();
        final View dialogView = View.inflate(this,R.layout.balance_pay_psw_show,null);

        customizeDialog.setTitle("支付密码");
        customizeDialog.setView(dialogView, 0, 0, 0,0);
        final GridPasswordView grid = (GridPasswordView)dialogView.findViewById(R.id.pswView);
        grid.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Input shorter than six characters is rejected with a toast, and the dialog stays
                // open for another try.
                if (grid.getPassWord().length()<6 || TextUtils.isEmpty(grid.getPassWord())){
                    Toast.makeText(ZuzuBuyActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                }else {
                    payPassword = grid.getPassWord();
                    customizeDialog.dismiss();
                    toJson();
                }
            }
        });


        customizeDialog.show();
    }

    private void showSingleChoiceDialog() {
        // The labels' order must match pays below, because choice indexes both arrays.
        final String[] types = new String[]{"支付宝","微信","余额支付"} ;       //支付名称
        // choice is reset to 0 every time the dialog opens, so pressing OK without tapping an item
        // selects Alipay, PAY 1.
        choice = 0 ; //0是支付宝
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(ZuzuBuyActivity.this);
        singleChoiceDialog.setTitle("选择支付方式");
        // 第二个参数是默认选项，此处设置为-1，即不选中
        singleChoiceDialog.setSingleChoiceItems(types, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice = which;
                    }
                });
        // Maps list index to PAY code: index 0 gives 1, 1 gives 2, and 2 gives 3.
        final int[] pays = new int[]{1,2,3};  //支付类型
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replacing tPayShow's placeholder text is what lets the buy check pass.
                        PAY = pays[choice] ;
                        tPayShow.setText(""+types[choice]);
                    }
                });
        singleChoiceDialog.show();
    }
}
