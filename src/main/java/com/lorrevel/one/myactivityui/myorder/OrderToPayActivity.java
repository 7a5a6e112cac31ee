/*
 * Loads one existing order and lets the user pay for it with Alipay, WeChat Pay or the account
 * balance. After the views are bound, initView reads the order id from the intent and the user id
 * and token from the "user" preferences. getOrderInfo then fills mList and the footer totals, and
 * when lines arrived, getStore decides whether the balance row appears. The pay button reports the
 * action, may ask for a six-digit password through showCustomizeDialog, and calls toJson, which
 * builds the request that getToPay posts to the endpoint picked by PAY. Results come back directly
 * for balance, through mHandler for Alipay, or as FirstEvent codes from the bus, and each path
 * ends on the success or failure screen.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.OrderInfoAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.NewOrderInfo;
import com.lorrevel.one.bean.PayBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_order_to_pay)
public class OrderToPayActivity extends AppCompatActivity {
    /**
     * Read from the "user" preferences in initView, with an empty string when the key is missing,
     * and sent with the order detail request and the payment body.
     */
    private String token;
    private String userid;

    @ViewById(R.id.lv_orderToPay)
    ListView listView;

    private View footerView;
    private OrderInfoAdapter adapter;
    /**
     * Sum of price times quantity over the loaded lines. It feeds the footer text and the over-10
     * check that decides whether balance payment needs a password.
     */
    private BigDecimal priceTotal;
    private TextView tTotalPrice,tNum;
    private ImageView imgWX,imgAli,imgYue;
    private LinearLayout layoutWX,layoutAli,layoutYue;
    /**
     * PAY holds the chosen method: 1 Alipay (the default set in initView), 2 WeChat, 3 balance. It
     * selects both the endpoint and the response branch in getToPay. numTotal is the summed
     * quantity shown in the footer.
     */
    private int PAY,numTotal;
    /**
     * Set only by the password dialog, from Integer.parseInt of the typed digits, so "012345"
     * becomes 12345. For that reason getToPay also puts the typed text, payPasswordText, into the
     * body under "payPassword".
     */
    private int payPassword;//支付密码
    private String payPasswordText;

    /**
     * Taken from the "orderId" int extra. Bundle.getInt yields 0 when the key is absent, so
     * callers must supply it.
     */
    private int orderId;
    /**
     * Assigned in toJson from the recomputed item sum and passed as the "price" extra when event
     * 1655 arrives; it stays 0 if no request was built.
     */
    private double totalFee=0;//支付总价
    /**
     * Rebuilt on each getToPay call from PAY. For a PAY outside 1 to 3 it keeps its previous
     * value.
     */
    private String payUrl;
    /**
     * Only assigned here, so the balance and plain Alipay success paths always pass "0" as the
     * "type" extra.
     */
    private String myType="0";

    /**
     * Empty until the detail response arrives. Several handlers read index 0, so each one is
     * reached only after lines were loaded, or is guarded by an isEmpty check.
     */
    private List<NewOrderInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the views exist so FirstEvent posts are caught for the whole
        // life of the screen. The isRegistered check prevents the exception EventBus throws on a
        // second register.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @AfterViews
    protected void initView(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, where dark icons sit on a white bar.
        // Older devices get a gray bar instead, since their icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(OrderToPayActivity.this, R.color.colorWhite), 0);
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(OrderToPayActivity.this, R.color.colorGrayD), 0);
        }
        // Alipay is preselected, so tapping pay without touching a row sends an Alipay request.
        PAY = 1;
        numTotal = 0;
        priceTotal = new BigDecimal("0");

        // The starting intent must carry extras with "orderId", or the next line has no bundle to
        // read from.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("orderId");
        SharedPreferences preferences = getSharedPreferences("user",
                MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        // The footer holds the totals and the three payment rows. It is inflated with no parent
        // here but added to the list only after the detail response, so its listeners exist before
        // it is visible.
        footerView = LayoutInflater.from(OrderToPayActivity.this).inflate(R.layout.footer_ordertopay_show, null);
        tNum = footerView.findViewById(R.id.txtNum_footer_orderToPAY);
        tTotalPrice = footerView.findViewById(R.id.txtTotalPrice_footer_orderToPAY);
        imgWX = footerView.findViewById(R.id.imgWX_footer_orderToPay);
        imgAli = footerView.findViewById(R.id.imgAli_footer_orderToPay);
        imgYue = footerView.findViewById(R.id.imgYue_footer_orderToPay);
        layoutWX = footerView.findViewById(R.id.llWX_orderToPay_footer);
        layoutAli = footerView.findViewById(R.id.llAli_orderToPay_footer);
        layoutYue = footerView.findViewById(R.id.llYue_orderToPay_footer);

        // The balance row stays hidden until getStore decides the order may use it.
        layoutYue.setVisibility(View.GONE);

        // The request is asynchronous. Attaching the listeners after it is harmless because the
        // footer cannot be tapped until the response adds it to the list.
        getOrderInfo();

        // Each row shows only its own check mark and hides the other two, so exactly one method
        // looks selected and PAY matches it.
        layoutAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAli.setVisibility(View.VISIBLE);
                imgWX.setVisibility(View.INVISIBLE);
                imgYue.setVisibility(View.INVISIBLE);
                PAY = 1;
            }
        });
        layoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgWX.setVisibility(View.VISIBLE);
                imgAli.setVisibility(View.INVISIBLE);
                imgYue.setVisibility(View.INVISIBLE);
                PAY = 2;
            }
        });
        layoutYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders that carry an invitation code refuse balance payment and keep the
                // previous PAY. Index 0 is present here because the row is shown only after
                // getStore, which runs only on a non-empty list.
                if (mList.get(0).getInvitationCode() != null) {
                    Toast.makeText(OrderToPayActivity.this, "该订单,暂不支持余额支付", Toast.LENGTH_LONG).show();
                }else {
                    imgYue.setVisibility(View.VISIBLE);
                    imgWX.setVisibility(View.INVISIBLE);
                    imgAli.setVisibility(View.INVISIBLE);
                    PAY = 3;
                }
            }
        });
    }

    /**
     * Posts token, userId and orderId as a form. On a success status it replaces mList and adds
     * each line into numTotal and priceTotal. Example: lines "12.5" x 2 and "3" x 1 give numTotal
     * 3 and priceTotal 25.0 + 3.0 = 28.0, so the footer shows "28.0".
     */
    private void getOrderInfo() {

        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId",""+orderId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.orderDetailPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failed request is only logged. mList stays empty, so the pay button does
                // nothing and the footer never appears.
                Log.i("getOrdersList", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getOrdersList", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Any other status leaves mList, the totals and the list untouched.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(array.toString(), NewOrderInfo.class);
                        for (int i = 0; i < mList.size(); i++) {
                            numTotal+=mList.get(i).getNum();
                            // The price string goes through Double and then BigDecimal.valueOf,
                            // which uses the double's shortest text, so "12.5" stays exactly 12.5
                            // before multiplying by the quantity.
                            priceTotal = priceTotal.add(BigDecimal.valueOf(Double.valueOf(mList.get(i).getPrice())).multiply(new BigDecimal(mList.get(i).getNum())));
                        }
                        tNum.setText(""+numTotal);
                        tTotalPrice.setText(""+String.valueOf(priceTotal));

                        // The footer is added before initAdapter sets the adapter; older platform
                        // versions accept addFooterView only before setAdapter.
                        listView.addFooterView(footerView);
                        initAdapter();

                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. The check below still runs, so getStore
                    // follows whenever mList already holds lines.
                    e.printStackTrace();
                }
                // This runs only after the detail response has been handled, because getStore
                // reads mList.get(0). It is skipped when no order lines were loaded, so the balance
                // row stays hidden.
                if (!mList.isEmpty()) {
                    getStore();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 订单不属于该店铺时显示余额支付
     */
    private void getStore() {

        // Sends an empty form and compares the returned StoreId with the first line's store id.
        // Example: "7" against storeId 7 leaves the balance row hidden, while storeId 8 reveals
        // it.
        FormBody body = new FormBody.Builder()
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.storeIdPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // On failure the row stays hidden, so balance payment cannot be chosen.
                Log.i("getExpandStoreId", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getExpandStoreId", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        String expandStoreId = object.optJSONObject("data").optString("StoreId");
                        if (mList.get(0).getStoreId() == Integer.parseInt(expandStoreId)) {
                            return;
                        }else {
                            layoutYue.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // A non-success status also reveals the balance row.
                        layoutYue.setVisibility(View.VISIBLE);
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
     * Builds one PayBean list entry holding every line as an item. The order header, shipping data
     * and invitation code come from the first line, and orderType is fixed at 1. The payment total
     * is recomputed into priceTotal2 rather than read from priceTotal.
     */
    private void toJson() {
        List<PayBean.ListBean> listBeans = new ArrayList<>();
        PayBean payBean = new PayBean();
        PayBean.ListBean listBean = new PayBean.ListBean();
        PayBean.ListBean.OrderBean orderBean = new PayBean.ListBean.OrderBean();
        BigDecimal priceTotal2 = new BigDecimal("0");
        List<PayBean.ListBean.ItemsBean> itemList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            PayBean.ListBean.ItemsBean itemsBean = new PayBean.ListBean.ItemsBean();
            itemsBean.setItemId(mList.get(i).getItemId());
            int num = mList.get(i).getNum();
            itemsBean.setNum(mList.get(i).getNum());
            itemsBean.setTitle(mList.get(i).getTitle());
            double price = Double.valueOf(mList.get(i).getPrice());
            itemsBean.setPrice(Double.valueOf(mList.get(i).getPrice()));
            // Each item's totalFee is price times quantity, for example 12.5 x 2 = 25.0, and the
            // same product is added into priceTotal2 below.
            itemsBean.setTotalFee(BigDecimal.valueOf(price).multiply(new BigDecimal(num)));
            priceTotal2 = priceTotal2.add(BigDecimal.valueOf(price).multiply(new BigDecimal(num)));
            itemsBean.setPicPath(mList.get(i).getPicPath());
            itemList.add(itemsBean);
        }
        orderBean.setPayment(priceTotal2);
        // userid is stored as text and converted here, so it has to be numeric for the request to
        // be built.
        orderBean.setUserId(Integer.valueOf(userid));
        orderBean.setPostFee(Double.valueOf(mList.get(0).getPostFee()));
        orderBean.setBuyerMessage(mList.get(0).getBuyerMessage() + "");
        orderBean.setStoreId(mList.get(0).getStoreId());
        orderBean.setOrderNo(mList.get(0).getOrderNo());
        orderBean.setId(mList.get(0).getOrderId());
        orderBean.setPostType(mList.get(0).getPostType());
        orderBean.setOrderType(1);
        listBean.setOrder(orderBean);
        listBean.setItems(itemList);

        PayBean.ListBean.ShipBean shipBean = new PayBean.ListBean.ShipBean();
        shipBean.setReceiverName(mList.get(0).getReceiverName());
        shipBean.setReceiverMobile(mList.get(0).getReceiverMobile());
        shipBean.setReceiverAddress(mList.get(0).getReceiverAddress());
        shipBean.setReceiverZip(mList.get(0).getReceiverZip());
        listBean.setShip(shipBean);


        listBeans.add(listBean);
        payBean.setToken(token);
        payBean.setInvitationCode(mList.get(0).getInvitationCode());
        payBean.setList(listBeans);
        // The integer password is attached only for balance payments above 10. compareTo returns 1
        // only when strictly greater, so a total of exactly 10.00 compares as 0 and sends none,
        // matching the dialog rule in onClick.
        if (PAY==3) {
            if (priceTotal.compareTo(BigDecimal.valueOf(10))==1) {
                payBean.setPayPassword(payPassword);
            }
        }

        // totalFee is kept for the success screen that event 1655 opens.
        totalFee = priceTotal2.doubleValue();

        Gson gson = new Gson();
        String json="";
        json = gson.toJson(payBean);
        // 请求体含有token和支付密码，不写入日志
        Log.i("hahaha","pay request built");
        getToPay(json);
    }

    /**
     * Turns the Gson text into a JSONObject so the typed password can be added for balance
     * payments. When the total was at most 10, no dialog ran, payPasswordText is null, and nothing
     * is added.
     */
    private void getToPay(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            if (PAY == 3 && payPasswordText != null) {
                jsonObject.put("payPassword", payPasswordText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each method has its own endpoint; the response branch below uses the same PAY value.
        if (PAY==1) {
            payUrl = ApiPaths.apiBaseUrl()+ApiPaths.orderPayPath();
        }else if (PAY==2){
            payUrl = ApiPaths.apiBaseUrl()+ApiPaths.orderWxPayPath();
        }else if (PAY==3){
            payUrl = ApiPaths.apiBaseUrl()+ApiPaths.orderUserPayPath();
        }
        // The request is tagged with this activity and sent as a JSON body instead of a form.
        OkGo.<String>post(payUrl)
                .tag(this)
                .upJson(jsonObject)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.i("orderTopay", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // getString throws when "msg" is missing, so such a response ends in
                            // the catch block with no toast.
                            String msg = object.getString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                // Only a success status reaches this switch. The switch starts the
                                // third-party payment or, for balance, finishes at once.
                                switch (PAY) {
                                    case 1:
                                        // For Alipay, "data" is an order string handed to the SDK
                                        // unchanged.
                                        String alipayParams = object.optString("data");
                                        payAli(alipayParams);
                                        break;
                                    case 2:
                                        // For WeChat, the signed parameters sit under data.msg.
                                        // They are copied into a WXPayBean, which payWechat turns
                                        // into a PayReq.
                                        JSONObject jsonObject1 = object.optJSONObject("data")
                                                .optJSONObject("msg");
                                        String appid = jsonObject1.optString("appid");
                                        String noncestr = jsonObject1.optString("noncestr");
                                        String packageX = jsonObject1.optString("package");
                                        String partnerid = jsonObject1.optString("partnerid");
                                        String prepayid = jsonObject1.optString("prepayid");
                                        String sign = jsonObject1.optString("sign");
                                        long timestamp = jsonObject1.optLong("timestamp");
                                        WXPayBean wxPayBean = new WXPayBean();
                                        wxPayBean.setAppid(appid);
                                        wxPayBean.setNoncestr(noncestr);
                                        wxPayBean.setPackageValue(packageX);
                                        wxPayBean.setPartnerid(partnerid);
                                        wxPayBean.setPrepayid(prepayid);
                                        wxPayBean.setSign(sign);
                                        wxPayBean.setTimestamp(timestamp);
                                        Gson gson = new Gson();
                                        String value = gson.toJson(wxPayBean);
                                        Log.i("weixin",value);
                                        payWechat(wxPayBean);
                                        break;
                                    case 3:
                                        // Balance payment completes on the server, so success goes
                                        // straight to the success screen with myType.
                                        Toast.makeText(OrderToPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(OrderToPayActivity.this,PaySuccessActivity_.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", myType);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            }else if (object.optInt("status") == 401){
                                Toast.makeText(OrderToPayActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                            }else if (object.optInt("status") == 501){
                                Toast.makeText(OrderToPayActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                            }else if (object.optInt("status") == 502){
                                Toast.makeText(OrderToPayActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                            }else if (object.optInt("status") == 505){
                                Toast.makeText(OrderToPayActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                            }else if (object.optInt("status")==MyApplication.miniPayCode1||object.optInt("status")==MyApplication.miniPayCode2){
                                JSONObject data = object.optJSONObject("data");
                                int payBenefitOrderId = data.optInt("id");
                                double payBenefitMoney = data.optDouble("payment");
                                String payBenefitOrderNo = data.optString("orderNo");
                                getWakeMini(payBenefitOrderNo,payBenefitOrderId+"",payBenefitMoney+"");
                            }else {
                                // Any other status shows the server's own msg text.
                                Toast.makeText(OrderToPayActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Transport errors are only logged, and the user sees no message.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        Log.i("orderTopay", "onError");
                    }
                });
    }
    /**
     * 支付宝支付业务
     *
     * @param alipayParams 支付相关的信息（从服务器获取）
     */
    private void payAli(final String alipayParams) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderToPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(alipayParams, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there, where
     * toasts and starting activities are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the map from payV2, and only resultStatus decides the
                    // outcome here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Orders with an invitation code open the success screen with type "4",
                        // others with myType. Unlike the 1655 event path, no price extra is
                        // passed.
                        if (mList.get(0).getInvitationCode() != null) {
                            Intent intent = new Intent(OrderToPayActivity.this,PaySuccessActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "4");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(OrderToPayActivity.this,PaySuccessActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", myType);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The screen stays open without navigating while the result is
                            // unconfirmed.
                            Toast.makeText(OrderToPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Intent intent = new Intent(OrderToPayActivity.this,PayFailureActivity_.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Opens a WeChat mini program page and passes the amount, order number and order id in the
     * page path. The amount arrives as text from a double, for example 25.0 becomes "25.0", and is
     * parsed by BigDecimal before being written back into the path.
     */
    private void getWakeMini(String orderNo, String orderId, String money) {
        Log.i("showMini", orderNo + "\n" + orderId);

        BigDecimal bigDecimal = new BigDecimal(money);

        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MyApplication.mini_id; // 小程序原始id
        req.path = "pages/Goods/benefit/benefitPay/index?" + "payBenefitMoney=" + bigDecimal.toString() + "&payBenefitOrderNo=" + orderNo + "&&payBenefitOrderId=" + orderId;  //拉起小程序页面的带参路径
        // 0 selects the released mini program, not a test or preview build.
        req.miniprogramType = 0;
        msgApi.sendReq(req);
    }

    /**
     * Registers the app id sent by the server and copies each field into a PayReq. sendReq hands
     * it to WeChat, and this method does not handle the outcome.
     */
    private void payWechat(WXPayBean wxPayBean) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, wxPayBean.getAppid());
        iwxapi.registerApp(wxPayBean.getAppid());
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp() + "";
        req.packageValue = wxPayBean.getPackageValue();
        req.sign = wxPayBean.getSign();
        iwxapi.sendReq(req);
    }


    /**
     * The adapter gets the same mList reference that toJson and the click handlers read.
     */
    private void initAdapter() {
        adapter = new OrderInfoAdapter(OrderToPayActivity.this,mList);
        listView.setAdapter(adapter);
    }

    /**
     * The back image closes the screen. The pay button is ignored while no lines are loaded,
     * because everything after it reads index 0.
     */
    @Click({R.id.back_img_orderToPay,R.id.ll_orderToPay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_orderToPay:
                finish();
                break;
            case R.id.ll_orderToPay:
                if (mList.isEmpty()) {
                    break;
                }
                // The action and report calls use only the first line's item, quantity and price,
                // together with the chosen method.
                ActionRecorder.reportPay(OrderToPayActivity.this,"item",mList.get(0).getItemId(),PAY,mList.get(0).getNum(),mList.get(0).getPrice()+"");
                //商品付款上报
                EventReporter.report("product",mList.get(0).getItemId()+"",mList.get(0).getTitle(),PAY);
                // Balance payments above 10 first collect a password, and the dialog itself calls
                // toJson. Every other case builds and sends the request at once; for example, a
                // 10.00 balance payment skips the dialog.
                if (PAY==3) {
                    if (priceTotal.compareTo(BigDecimal.valueOf(10))==1) {
                        showCustomizeDialog();
                    }else {
                        toJson();
                    }
                }else {
                    toJson();
                }
                break;
        }
    }

    /**
     * Shows a password dialog around a GridPasswordView. onInputFinish fires when input completes,
     * and with six characters it stores both password forms, closes the dialog and builds the
     * request. Both links open GetPayPwdActivity and leave the dialog open.
     */
    private void showCustomizeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(OrderToPayActivity.this).create();
        final View view = View.inflate(OrderToPayActivity.this, R.layout.balance_pay_psw_show, null);
        dialog.setTitle("支付密码");
        // The custom view is placed with zero spacing on every side.
        dialog.setView(view,0, 0, 0, 0);// 设置边距为0

        final GridPasswordView passwordView = view.findViewById(R.id.pswView);
        final TextView forgetView = (TextView) view.findViewById(R.id.tv_forget_balanceShow);
        final TextView noSetView = (TextView) view.findViewById(R.id.tv_noSet_balanceShow);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // With fewer than six characters, a hint is shown and the dialog stays open. The
                // request sends the password as typed, so a leading zero stays.
                if (passwordView.getPassWord().length() < 6||TextUtils.isEmpty(passwordView.getPassWord())) {
                    Toast.makeText(OrderToPayActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    payPasswordText = passwordView.getPassWord();
                    dialog.dismiss();
                    toJson();
                }
            }

        });
        noSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderToPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }


        });
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderToPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event){
        if (event.getMsg()==1654) {
            startActivity(new Intent(this, PayFailureActivity_.class));
            finish();
        }else if (event.getMsg()==1653) {
            finish();
        }

        if (event.getMsg()==1655) {
            // Index 0 must exist here, so a 1655 post before the order loads would reach an empty
            // list. Invitation-code orders get type "4", others "0".
            if (mList.get(0).getInvitationCode() != null) {

                Intent intent = new Intent(this,PaySuccessActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                bundle.putDouble("price", totalFee);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

            }else {

                Intent intent = new Intent(this,PaySuccessActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putDouble("price",  totalFee);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to the finished activity, and the check
        // keeps the call away from an unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
