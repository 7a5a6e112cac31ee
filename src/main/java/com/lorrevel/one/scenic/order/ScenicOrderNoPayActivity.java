/*
 * Shows an unpaid scenic-spot ticket order, lets the user cancel it, and pays it by account
 * balance, Alipay or WeChat Pay. On creation it reads the user id and token from preferences and
 * the order number from the launching intent, then fetches the order detail. The detail fills the
 * screen and sets the shared fields orderId, payment, ticketName, storeName and phone, which the
 * dialogs and payment requests read later. Paying goes through a bottom sheet that stores the
 * chosen method id in PAY. Balance payment first asks for a six-digit password, while Alipay and
 * WeChat first request signed payment data from the server. Alipay runs on a worker thread and
 * reports back through mHandler on the main thread, and both that handler and a successful balance
 * payment open the payment-success screen with the amount.
 */
package com.lorrevel.one.scenic.order;

import android.content.Intent;
import android.content.Context;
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

import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PayTypeAdapter;
import com.lorrevel.one.api.ApiPaths;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the order number in the "orderNo" extra of the launching intent; every server call that
 * needs a user is authorised with the userid and usertoken saved in the "user" preferences.
 */
public class ScenicOrderNoPayActivity extends AppCompatActivity {
    private TextView tvTitle,tvTime,tvAddress,tvPriceAndNum,tvOrderNo,tvCreateTime,tvPayType,tvPayTotal,tvStatus,tvDiscount,tvRealPay,tvStoreName,tvStoreAddress,tvBuyerName,tvBuyerCardNo,
            tvCancel,tvPay;
    private ImageView imgBack,imgPhone;
    private CountdownView countdownView;
    /**
     * userId and token come from preferences and go into the detail and cancel requests; storeName
     * and phone come from the detail's store object and feed the call dialog; ticketName titles
     * the pay sheet.
     */
    private String userId,token,storeName,phone,orderNo,ticketName;
    /**
     * Server id of the ticket order, taken from ticketOrder.id. Payment requests identify the
     * order by this number, whereas detail and cancel use orderNo; it stays 0 until the detail has
     * loaded.
     */
    private int orderId;
    private Double xpoint,ypoint;
    /**
     * Buyers of the order, replaced by the parsed buyerList when the detail holds at least one
     * entry.
     */
    private List<PeopleInfoBean> pList = new ArrayList<>();
    private LinearLayout layoutTicket;
    /**
     * Id of the method chosen in the pay sheet: 0 means none chosen, 1 balance, 2 Alipay, 3 WeChat
     * Pay, matching the ids built in getPayMethod; getOpenPay also reads it when its response
     * arrives to decide how to parse the data.
     */
    private int PAY = 0;
    /**
     * Amount to pay, read from the order detail; shown in the pay sheet and passed as the "price"
     * extra to the success screen.
     */
    private double payment;
    /**
     * Payment choices for the pay sheet, filled once in initView; list position maps to id as 0 to
     * 1, 1 to 2 and 2 to 3.
     */
    private List<PayTypeBean> mList = new ArrayList<>();
    /**
     * The what value the Alipay worker thread tags its result message with, so handleMessage can
     * pick it out.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in initView on the main thread, so its messages, including the Alipay result, are
     * handled on the UI thread where toasts and startActivity can run.
     */
    private Handler mHandler;
    /**
     * Six-digit password captured in showCustomizeDialog and sent by getOpenPay_App.
     */
    private String payPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_order_no_pay);
        // The light-status-bar flag exists from API 23, so newer devices get dark icons on a
        // yellow bar and older ones get a grey bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 更改状态栏为浅色主题模式
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.yellow_ff356), 0);
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    /**
     * Binds views and listeners, starts the detail request, builds the payment list and creates
     * the Alipay handler. The detail request is asynchronous, so the fields it sets are not yet
     * filled when the click listeners are installed.
     */
    private void initView() {
        // Missing keys give empty strings, which are still sent with each request.
        SharedPreferences preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
        userId = preferences.getString("userid","");
        token = preferences.getString("usertoken","");

        Bundle bundle = getIntent().getExtras();
        // Without extras orderNo stays null.
        if (bundle!=null){
            orderNo = bundle.getString("orderNo");
        }

        imgBack = (ImageView)findViewById(R.id.img_back_scenicOrderNoPayAt);
        imgPhone = (ImageView)findViewById(R.id.img_phone_scenicOrderNoPayAt);
        countdownView = (CountdownView)findViewById(R.id.countdownView_scenicOrderNoPayAt);
        tvCancel = (TextView)findViewById(R.id.btnCancel_scenicOrderNoPayAt);
        tvPay = (TextView)findViewById(R.id.btnBuy_scenicOrderNoPayAt);
        tvTitle = (TextView)findViewById(R.id.tv_title_scenicOrderNoPayAt);
        tvTime = (TextView)findViewById(R.id.tv_time_scenicOrderNoPayAt);
        tvAddress = (TextView)findViewById(R.id.tv_address_scenicOrderNoPayAt);
        tvPriceAndNum = (TextView)findViewById(R.id.tv_priceAndNum_scenicOrderNoPayAt);
        tvOrderNo = (TextView)findViewById(R.id.tv_orderNo_scenicOrderNoPayAt);
        tvCreateTime = (TextView)findViewById(R.id.tv_createTime_scenicOrderNoPayAt);
        tvPayType = (TextView)findViewById(R.id.tv_payType_scenicOrderNoPayAt);
        tvPayTotal = (TextView)findViewById(R.id.tv_totalPrice_scenicOrderNoPayAt);
        tvStatus = (TextView)findViewById(R.id.tv_status_scenicOrderNoPayAt);
        tvDiscount = (TextView)findViewById(R.id.tv_discount_scenicOrderNoPayAt);
        tvRealPay = (TextView)findViewById(R.id.tv_realPay_scenicOrderNoPayAt);
        tvStoreName = (TextView)findViewById(R.id.tv_storeName_scenicOrderNoPayAt);
        tvStoreAddress = (TextView)findViewById(R.id.tv_storeAddress_scenicOrderNoPayAt);
        tvBuyerName = (TextView)findViewById(R.id.tv_buyerName_scenicOrderNoPayAt);
        tvBuyerCardNo= (TextView)findViewById(R.id.tv_buyerCardNo_scenicOrderNoPayAt);
        layoutTicket = (LinearLayout)findViewById(R.id.layout_ticekt_scenicOrderNoPayAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPhoneDialog();
            }
        });
        // Tapping the ticket area only shows an "order unpaid" toast.
        layoutTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ScenicOrderNoPayActivity.this,"订单未支付",Toast.LENGTH_SHORT).show();
            }
        });

        // The loading indicator shown here is dismissed in getOrderInfo's onSuccess or onFailure.
        LoadingUtils.show(this,"加载中…");
        // Starts the async detail load; its callback fills the views and the fields later read by
        // the call and pay dialogs.
        getOrderInfo();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels at once on tap, with no confirmation step.
                cancelOrder();
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //支付
                showDialogPay();
            }
        });

        //获取支付方式
        getPayMethod();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("resultInfo",resultInfo+"");
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Intent intent = new Intent(ScenicOrderNoPayActivity.this,ScenicPaySuccessActivity.class);
                            Bundle bundle = new Bundle();
                            // payment is a double, so an order of 90 gives the price extra "90.0".
                            bundle.putString("price",""+payment);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(ScenicOrderNoPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                Toast.makeText(ScenicOrderNoPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            };
        };
    }

    /**
     * Asks for confirmation before dialling the store; setCancelable(false) means only its two
     * buttons close it, not back or an outside touch.
     */
    private void initPhoneDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.phone_show_dialog,null);
        dialog.setView(view);
        TextView tvSure = (TextView)view.findViewById(R.id.tv_sure_phone_showDialog);
        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel_phone_showDialog);
        TextView tvStoreNa = (TextView)view.findViewById(R.id.tv_storeName_phone_showDialog);
        // storeName is set only after getOrderInfo succeeds, so before that the label is empty.
        tvStoreNa.setText(storeName);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // ACTION_DIAL opens the dialer with the store number filled in but does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Posts userId, token and orderNo to the ticket-order detail endpoint and, on a success
     * status, fills the order, buyer, price and store views and sets orderId, payment, ticketName,
     * storeName and phone. Any other status or a JSON parse error leaves the screen as laid out;
     * the loading indicator is dismissed in every case.
     */
    private void getOrderInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("orderNo",orderNo)
                .build();
        HttpUtils.postAsync( ApiPaths.apiBaseUrl()+ ApiPaths.myTicketOrderDetailPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicOrderInfo","onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(ScenicOrderNoPayActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getScenicOrderInfo",res);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject jsonObject = object.optJSONObject("data");
                        JSONObject tObjec = jsonObject.optJSONObject("ticketOrder");
                        orderId = tObjec.optInt("id");
                        // enterDate and createTime are epoch milliseconds, formatted as yyyy-MM-dd
                        // HH:mm in the device time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String enterWeekday;
                        long enterDate,createTime;
                        int status,payType,ticketcount;
                        double realPay,total;
                        ticketName = tObjec.optString("ticketName");
                        enterWeekday = tObjec.optString("enterWeekday");
                        // payment serves both as the real-pay amount shown below and as the amount
                        // offered in the pay sheet.
                        payment = tObjec.optDouble("payment");
                        realPay = payment;
                        total = tObjec.optDouble("ticketPrice");
                        createTime = tObjec.optLong("createTime");
                        status = tObjec.optInt("status");
                        enterDate = tObjec.optLong("enterDate");
                        payType = tObjec.optInt("paymentType");
                        ticketcount = tObjec.optInt("ticketNum");
                        JSONArray plist = tObjec.optJSONArray("buyerList");
                        // Each buyer adds one line to the name block and one to the ID-number
                        // block, so two buyers give two lines in each view; with no buyers both
                        // views keep their layout text.
                        if (plist!=null && plist.length()>0){
                            // JsonUtils turns the array's JSON text into PeopleInfoBean objects,
                            // replacing the earlier list.
                            pList = JsonUtils.fromJsonArray(plist.toString(),PeopleInfoBean.class);
                            String name="";
                            String papId="";
                            for (int i=0;i<pList.size();i++){
                                name += "购票人："+pList.get(i).getName()+"\n";
                                papId += "身份证："+pList.get(i).getCertificateNo()+"\n";
                            }
                            tvBuyerName.setText(name);
                            tvBuyerCardNo.setText(papId);
                        }
                        // Status codes 1, 2, 5 and 6 map to unpaid, to be used, redeemed and
                        // expired; any other code leaves the status text unchanged.
                        if (status==1){
                            tvStatus.setText("未付款");
                        }else if (status==2){
                            tvStatus.setText("待使用");
                        }else if (status==5){
                            tvStatus.setText("已核销");
                        }else if (status==6){
                            tvStatus.setText("已失效");
                        }
                        tvTitle.setText(ticketName);
                        // The weekday text is appended straight after the time with no separator.
                        tvTime.setText(simpleDateFormat.format(enterDate)+enterWeekday);
                        // total is the unit ticket price, so two tickets at 50 read "50.0元  ×  2".
                        tvPriceAndNum.setText(total+"元  ×  "+ticketcount);
                        tvOrderNo.setText(orderNo);
                        tvCreateTime.setText(simpleDateFormat.format(createTime));
                        // 下单后30分钟内可支付
                        countdownView.start(createTime+ 60*30*1000-System.currentTimeMillis());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00 ");
                        // Building the BigDecimals from Double.toString keeps the shown decimal
                        // digits exact; a price of 50.0 times a count of 2 gives 100.00, printed
                        // as "￥100.00 " with the pattern's trailing space.
                        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(total));
                        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(ticketcount));
                        BigDecimal value02 = bigDecimal1.multiply(bigDecimal2);
                        tvPayTotal.setText("￥"+ decimalFormat.format(value02));
                        // The paid amount is printed as a raw double, e.g. "￥90.0", not through
                        // the two-decimal format.
                        tvRealPay.setText("￥"+realPay);
                        BigDecimal big1=value02;
                        BigDecimal big2=new BigDecimal( Double.toString(realPay));
                        // Discount is the list total minus the amount paid: 100.00 minus 90.0
                        // gives 10.00, shown as "￥10.00 ".
                        BigDecimal subtract = big1.subtract(big2);
                        tvDiscount.setText("￥"+decimalFormat.format(subtract));
                        // These paymentType codes come from the order record and use their own
                        // numbering (1 WeChat, 2 Alipay, anything else balance), which is not the
                        // numbering of the PAY ids.
                        if (payType==1){
                            tvPayType.setText("微信支付");
                        }else if (payType==2){
                            tvPayType.setText("支付宝支付");
                        }else {
                            tvPayType.setText("余额支付");
                        }

                        // Store name, address and mobile fill the store block and the header
                        // address and are kept for the call dialog; xpoint and ypoint are read
                        // into their fields.
                        JSONObject storeInfo = jsonObject.optJSONObject("store");
                        String storeA="";
                        storeName = storeInfo.optString("name");
                        storeA = storeInfo.optString("address");
                        xpoint = storeInfo.optDouble("xpoint");
                        ypoint = storeInfo.optDouble("ypoint");
                        phone = storeInfo.optString("mobile");
                        tvStoreName.setText(storeName);
                        tvStoreAddress.setText(storeA);
                        tvAddress.setText(storeA);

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

    //支付方式
    private void getPayMethod() {
        // Ids 1, 2 and 3 are what PAY stores and what showDialogPay branches on: 1 goes to the
        // password dialog, 2 and 3 to getOpenPay.
        PayTypeBean payTypeBean1 = new PayTypeBean(R.mipmap.ic_scenic_pay_app,"余额支付",1);
        PayTypeBean payTypeBean2 = new PayTypeBean(R.mipmap.ic_scenic_pay_ali,"支付宝支付",2);
        PayTypeBean payTypeBean3 = new PayTypeBean(R.mipmap.ic_scenic_pay_wx,"微信支付",3);
        mList.add(payTypeBean1);
        mList.add(payTypeBean2);
        mList.add(payTypeBean3);
    }

    //取消订单
    private void cancelOrder() {
        // Cancels by order number. A success status returns RESULT_OK to the starting activity and
        // closes this screen, a localFail status shows the server message, and any other status
        // shows a server-error toast followed by the message; a network failure is only logged.
        FormBody body = new FormBody.Builder()
                .add("token",token)
                .add("userId",userId)
                .add("orderNo",""+orderNo)
                .build();
        HttpUtils.postAsync( ApiPaths.apiBaseUrl()+ ApiPaths.cancelTicketOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("cancelOrder","onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("cancelOrder",res);
                try {
                    JSONObject object = new JSONObject(res);
                    String msg = object.optString("msg");
                    if (object.optInt("status")== MyApplication.dataStateSucc){
                        Intent intent = new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }else if (object.optInt("status")== MyApplication.localFail) {
                        Toast.makeText(ScenicOrderNoPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ScenicOrderNoPayActivity.this,"服务器异常"+msg,Toast.LENGTH_SHORT).show();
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

    //订单付款
    private void showDialogPay() {
        // Clears any method picked in an earlier sheet, so each sheet starts with nothing chosen
        // and confirming first needs a tap on a row.
        PAY=0;
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.dialog_order_pay_show);
        TextView tvMoney = (TextView)mBottomSheetDialog.findViewById(R.id.tvMoney_dialog_order_pay_show);//金额
        TextView tvPay = (TextView)mBottomSheetDialog.findViewById(R.id.tvPay_dialog_order_pay_show);//付款
        ImageView img = (ImageView)mBottomSheetDialog.findViewById(R.id.imgClose_dialog_order_pay_show);//关闭
        TextView tvTitle= (TextView)mBottomSheetDialog.findViewById(R.id.tvTitle_dialog_order_pay_show);//标题
        RecyclerView rvList = (RecyclerView)mBottomSheetDialog.findViewById(R.id.rv_dialog_order_pay_show);//列表
        rvList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter shows mList itself, so a row's position is its index in mList.
        PayTypeAdapter orderPayAdapter = new PayTypeAdapter(this,mList);
        rvList.setAdapter(orderPayAdapter);
        orderPayAdapter.setOnItemClickListener(new PayTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the third row, for example, sets PAY to 3 (WeChat Pay).
                orderPayAdapter.toCheck(position);
                PAY = mList.get(position).getId();
            }
        });
        // payment is shown as a raw double, e.g. "￥90.0".
        tvMoney.setText("￥"+payment);
        tvTitle.setText(ticketName);
        tvPay.setText("确认支付");
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm routes by PAY: 0 asks the user to choose, 1 opens the password dialog,
                // and 2 or 3 request signed payment data; the sheet stays open while these run.
                if (PAY ==0){
                    Toast.makeText(ScenicOrderNoPayActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }else {
                    if (PAY ==1){
                        //余额支付
                        //初始化余额弹窗
                        showCustomizeDialog();
                    }else {
                        //支付宝&&微信支付
                        getOpenPay();
                    }
                }
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setCancelable(true);
        // Clears the background of the support library's bottom-sheet container, so only the
        // inflated layout's own background shows.
        mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        mBottomSheetDialog.show();
    }

    /**
     * Collects the balance-payment password in a grid input. When the grid reports the input
     * finished with six characters, it stores them in payPassword, closes itself and sends the
     * balance payment. Both text links open GetPayPwdActivity without closing this dialog.
     */
    private void showCustomizeDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        final View dialogView = View.inflate(this,R.layout.balance_pay_psw_show,null);
        dialog.setTitle("支付密码");
        dialog.setView(dialogView,0,0,0,0);
        final GridPasswordView pswView = (GridPasswordView) dialogView.findViewById(R.id.pswView);
        TextView tvForget = (TextView)dialogView.findViewById(R.id.tv_forget_balanceShow);
        TextView tvNoSet = (TextView)dialogView.findViewById(R.id.tv_noSet_balanceShow);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                // Anything shorter than six characters, empty included, only shows the hint and
                // leaves the dialog open.
                if (pswView.getPassWord().length()<6||TextUtils.isEmpty(pswView.getPassWord())){
                    Toast.makeText(ScenicOrderNoPayActivity.this,"请输入六位支付密码",Toast.LENGTH_SHORT).show();
                }else {
                    payPassword = pswView.getPassWord();
                    dialog.dismiss();
                    getOpenPay_App();
                }
            }

            @Override
            public void onTextChanged(String psw) {
            }
        });

        tvNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScenicOrderNoPayActivity.this,GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScenicOrderNoPayActivity.this,GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }
    //点击确认付款
    private void getOpenPay() {
        // Requests server-side payment parameters for orderId, posting to the Alipay endpoint when
        // PAY is 2 and to the WeChat endpoint when PAY is 3. The switch below reads PAY when the
        // response arrives, not when the request was sent.
        FormBody formBody =null;
        String url="";
        if (PAY==2){
            url=ApiPaths.apiBaseUrl()+ ApiPaths.ticketAliPayPath();
        }else if (PAY==3){
            url=ApiPaths.apiBaseUrl()+ ApiPaths.ticketWxPayPath();
        }
        formBody = new FormBody.Builder()
                .add("orderId",""+orderId)
                .build();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("scenicPay","onFailure");
            }
            @Override
            public void onSuccess(String res) {
                Log.i("scenicPay",res);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(res);
                    // getString throws when msg is absent, which jumps to the catch and skips
                    // every branch below.
                    String msg= object.getString("msg");
                    if(object.optInt("status")== MyApplication.dataStateSucc){
                        switch (PAY){
                            //支付宝支付
                            case 2:
                                // For Alipay, data is the signed order string handed unchanged to
                                // payAli.
                                String orderInfo = object.optString("data");
                                Log.i("orderInfo",orderInfo);
                                payAli(orderInfo);
                                break;
                            //微信支付
                            case 3:
                                // For WeChat, data is an object whose fields are copied into a
                                // WXPayBean and then into a PayReq by payWeChat.
                                JSONObject dataObj = object.optJSONObject("data");
                                String appid = dataObj.optString("appid");
                                String noncestr = dataObj.optString("noncestr");
                                String packageValue = dataObj.optString("package");
                                String partnerid = dataObj.optString("partnerid");
                                String prepayid = dataObj.optString("prepayid");
                                String sign = dataObj.optString("sign");
                                long timestamp = dataObj.optLong("timestamp");
                                WXPayBean bean = new WXPayBean();
                                bean.setAppid(appid);
                                bean.setNoncestr(noncestr);
                                bean.setPackageValue(packageValue);
                                bean.setPartnerid(partnerid);
                                bean.setPrepayid(prepayid);
                                bean.setSign(sign);
                                bean.setTimestamp(timestamp);
                                payWeChat(bean);
                                break;
                        }
                    }else {
                        // A localFail status shows the server's message, dataStateFail a generic
                        // retry-later notice, and any other code a busy notice.
                        if(object.optInt("status")==MyApplication.localFail){
                            Toast.makeText(ScenicOrderNoPayActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }else if ((object.optInt("status")==MyApplication.dataStateFail)){
                            Toast.makeText(ScenicOrderNoPayActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ScenicOrderNoPayActivity.this,"服务器繁忙",Toast.LENGTH_LONG).show();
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
    //余额支付
    private void getOpenPay_App() {
        // Pays from the account balance with orderId and payPassword. On success it opens the
        // payment-success screen with payment as the price; on failure it maps the status to a
        // message.
        FormBody body = new FormBody.Builder()
                .add("orderId",""+orderId)
                .add("payPassword",""+payPassword)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.ticketUserPayPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("scenicPay","onFailure");
            }
            @Override
            public void onSuccess(String res) {
                Log.i("scenicPay",res);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(res);
                    // As in getOpenPay, a missing msg throws here and skips all the branches
                    // below.
                    String msg = object.getString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Intent intent = new Intent(ScenicOrderNoPayActivity.this,ScenicPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("price",""+payment);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if(object.optInt("status")==MyApplication.localFail){
                            Toast.makeText(ScenicOrderNoPayActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }else if((object.optInt("status")==401)){
                            Toast.makeText(ScenicOrderNoPayActivity.this,"未设置支付密码",Toast.LENGTH_LONG).show();
                        }else if((object.optInt("status")==501)){
                            Toast.makeText(ScenicOrderNoPayActivity.this,"输入密码错误三次,被冻结三小时",Toast.LENGTH_LONG).show();
                        }else if((object.optInt("status")==502)){
                            Toast.makeText(ScenicOrderNoPayActivity.this,"支付密码输入错误",Toast.LENGTH_LONG).show();
                        }else if((object.optInt("status")==505)){
                            Toast.makeText(ScenicOrderNoPayActivity.this,"账户余额不足",Toast.LENGTH_LONG).show();
                        }else if((object.optInt("status")==MyApplication.dataStateFail)){
                            Toast.makeText(ScenicOrderNoPayActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ScenicOrderNoPayActivity.this,"服务器繁忙",Toast.LENGTH_LONG).show();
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
    //支付宝
    private void payAli(final String orderInfo){
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes
        // its result map to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ScenicOrderNoPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage queues the message for the main thread, where handleMessage reads
                // the map back from msg.obj.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    private void payWeChat(WXPayBean bean){
        // Logs the bean as JSON, registers the app id with the WeChat SDK and sends a PayReq built
        // field by field from the server's parameters; the timestamp goes out as its decimal
        // string.
        Gson gson = new Gson();
        Log.i("weixin2",gson.toJson(bean));
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId= bean.getPrepayid();
        request.nonceStr= bean.getNoncestr();
        request.timeStamp= bean.getTimestamp()+"";
        request.packageValue = bean.getPackageValue();
        request.sign= bean.getSign();
        // sendReq hands the request to the WeChat app, which carries out the payment.
        api.sendReq(request);
    }

    /**
     * Stops the countdown so its timer does not keep ticking after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownView.stop();
    }

}
