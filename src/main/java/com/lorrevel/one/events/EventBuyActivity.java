/*
 * Runs the checkout screen for buying tickets to a store activity. initView reads the user id and
 * token from the "user" preferences, reads the activity id, ticket id, price and applicant list
 * from the launching intent, and then fetches the activity title and storeId. onClick keeps the
 * chosen payment channel in PAY (1 Alipay, 2 WeChat, 3 balance). The go button leads to beJson,
 * which builds the order JSON, and getData posts it to that channel's endpoint. Alipay results
 * come back from a worker thread through mHandler, while FirstEvent messages on EventBus can also
 * close the screen or open the success or failure page.
 */
package com.lorrevel.one.events;

import android.app.AlertDialog;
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
import android.widget.ImageView;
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
import com.lorrevel.one.bean.EventInfoApplyBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.NewEventPayBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.myactivityui.account.YuEActivity_;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_event_buy)
public class EventBuyActivity extends AppCompatActivity {
    /**
     * Value of Message.what that marks the Alipay result posted from the pay thread, so mHandler
     * can pick it out.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Selected payment channel: 1 Alipay, 2 WeChat, 3 balance. initView sets it to 1, and getData
     * uses it to choose both the endpoint and how the response is handled.
     */
    private int PAY;
    /**
     * Sent as the order's ticket count; nothing in this class changes it from 1.
     */
    private int ticketNum = 1;

    /**
     * Read from preferences with "" as the default; beJson passes it to Integer.parseInt, so it
     * must hold a number by the time an order is built.
     */
    private String userid;
    private String eTitle;
    private String eAddr;
    private String eImage;
    private long eTime;
    private String buyerName;
    private String buyerPhone;
    /**
     * Price from the intent. Below 0.01 counts as free: the label reads free and only balance
     * payment can be chosen. Balance payments above 10 need the password dialog.
     */
    private double ePrice;

    private int productId;
    private int ticketId;
    /**
     * Filled from the activity info response; it is still 0 if an order is built before that
     * response has arrived.
     */
    private int storeId;
    private String token;
    /**
     * Alipay order string taken from the "data" field of the create-order response.
     */
    private String orderInfo = "";
    private String payUrl;
    /**
     * Set together with payPasswordText from the password dialog; only used by beJson when
     * payPasswordText is null, which then sends "0" if no dialog was shown.
     */
    private int payPassword;
    /**
     * Preferred by beJson over payPassword, so a PIN typed as "012345" is sent as typed rather
     * than as 12345.
     */
    private String payPasswordText;

    /**
     * The view fields are bound by EventBuyActivity_.onViewChanged once the layout is set, and are
     * null before that.
     */
    @ViewById(R.id.title_txt_eventBuy)
    TextView tTitle;
    @ViewById(R.id.price_txt_eventBuy)
    TextView tPrice;

    /**
     * Check marks for the three channels; each selection in onClick makes its own mark visible and
     * hides the other two.
     */
    @ViewById(R.id.img_wChatPay_buyEvent)
    ImageView imgWX;
    @ViewById(R.id.img_AliPay_buyEvent)
    ImageView imgAli;
    @ViewById(R.id.img_yuePay_buyEvent)
    ImageView imgYue;

    /**
     * Replaced in initView by the intent's "applyInfoList" extra; beJson turns each entry into one
     * ApplyInfoBean.
     */
    private List<EventInfoApplyBean> aList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 up the status bar gets dark icons and a white color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 1654) {
            Intent intent = new Intent(EventBuyActivity.this, PayFailureActivity_.class);
            startActivity(intent);
            this.finish();
        } else if (event.getMsg() == 1653) {
            this.finish();
        } else if (event.getMsg() == 1655) {
            Intent intent = new Intent(EventBuyActivity.this, PaySuccessActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("type","2");
            bundle.putDouble("price",ePrice);
            bundle.putInt("id",productId);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }
    }

    @AfterViews
    protected void initView() {
        SharedPreferences role = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = role.getString("userid", "");
        token = role.getString("usertoken", "");
        PAY = 1;

        Intent intent = getIntent();

        // getExtras must not be null here; keys that are missing read as 0 or 0.0.
        Bundle bundle = getIntent().getExtras();
        productId = bundle.getInt("id");
        ticketId = bundle.getInt("ticketId");
        ePrice = bundle.getDouble("price");
        aList = (List<EventInfoApplyBean>) intent.getSerializableExtra("applyInfoList");
        // The loading indicator shown here is dismissed in each callback of getEventInfo.
        LoadingUtils.showLoading(this, "努力加载中");
        getEventInfo(productId);
        // Example: a price of 0.005 shows the free label, while 12.5 shows "12.5".
        if (ePrice < 0.01) {
            tPrice.setText("免费");
        } else {
            tPrice.setText(ePrice + "");
        }
    }

    //获取活动信息
    private void getEventInfo(int id) {
        // Posts the activity id, as a string, together with the coordinates held by MyApplication
        // as form fields.
        FormBody.Builder params = new FormBody.Builder()
                .add("storeActivityId",id+"")
                .add("xpoint",MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint());
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeActivityByIdPath(), params.build(), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismissLoading();
                // The response is parsed only for its "data" object; a malformed body is caught
                // and printed, and the title stays unset.
                Log.i("getEventMoreShow", response);
                try {
                    JSONObject json = new JSONObject(response);

                    // Without a "data" object nothing is filled. Its title fills the header, and
                    // storeId is kept for the order body.
                    JSONObject jsonObject = json.optJSONObject("data");
                    if (jsonObject == null) {
                        return;
                    }
                    eTitle = jsonObject.optString("title");
                    storeId = jsonObject.optInt("storeId");
                    tTitle.setText(eTitle);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure only dismisses the loader and logs; the title stays empty and storeId stays
            // 0.
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getEventMoreShow", "onFailure");
            }

            // Dismissing again here covers whichever of these callbacks HttpUtil invokes.
            @Override
            public void onFinish() {
                LoadingUtils.dismissLoading();
            }
        });
    }

    /**
     * The go button routes by channel. Balance with real-name flag 1 and a price above 10 asks for
     * the password first. Balance without real name shows the real-name dialog and sends nothing.
     * Every other case posts the order at once. Example: PAY 3 with a price of exactly 10 goes
     * straight to beJson, since 10 is not above 10.
     */
    @Click({R.id.back_img_eventBuyActivity,R.id.txtGoTo_buyEvent,R.id.ll_alipay_buyEvent,R.id.ll_wChat_buyEvent,R.id.ll_yuePay_buyEvent})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img_eventBuyActivity:
                finish();
                break;
            case R.id.txtGoTo_buyEvent:
                // Both reports run before the checks below, so an attempt is recorded even when
                // the real-name dialog stops it.
                EventReporter.reportEventGoTo("event","" + productId,eTitle,PAY);
                ActionRecorder.reportPay(this, "acti", productId, PAY, 1, ePrice + "");
                if (PAY == 3) {
                    if (MyApplication.selfUser.getIsRealname() == 1) {
                        if (ePrice > 10) {
                            showCustomizeDialog();
                        } else {
                            LoadingUtils.showLoading(EventBuyActivity.this, "加载中…");
                            beJson();
                        }
                    } else {
                        showNormalDialog();
                    }
                } else {
                    LoadingUtils.showLoading(EventBuyActivity.this, "加载中…");
                    beJson();
                }
                break;
            case R.id.ll_yuePay_buyEvent:
                //余额支付
                PAY = 3;
                imgYue.setVisibility(View.VISIBLE);
                imgWX.setVisibility(View.INVISIBLE);
                imgAli.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_wChat_buyEvent:
                // Free activities cannot switch to WeChat; PAY and the check marks stay as they
                // were.
                if (ePrice < 0.01) {
                    Toast.makeText(this, "免费活动请选择余额支付", Toast.LENGTH_LONG).show();
                } else {
                    PAY = 2;
                    imgWX.setVisibility(View.VISIBLE);
                    imgYue.setVisibility(View.INVISIBLE);
                    imgAli.setVisibility(View.INVISIBLE);

                }
                break;
            case R.id.ll_alipay_buyEvent:
                // Same rule as WeChat: a free activity keeps its current channel and only shows
                // the toast.
                if (ePrice < 0.01) {
                    Toast.makeText(this, "免费活动请选择余额支付", Toast.LENGTH_LONG).show();
                } else {
                    imgWX.setVisibility(View.INVISIBLE);
                    imgYue.setVisibility(View.INVISIBLE);
                    imgAli.setVisibility(View.VISIBLE);
                    PAY = 1;
                }
                break;
        }
    }

    /**
     * Builds the create-order body with an empty orderNo, the activity, store and ticket ids, the
     * token and the buyer id. It is reached either directly from onClick or after the password
     * dialog, and hands the JSON to getData.
     */
    private void beJson() {

        //创建订单
        NewEventPayBean bean = new NewEventPayBean();
        bean.setOrderNo("");
        // Example: after the dialog with "012345" this sends "012345"; with no dialog,
        // payPasswordText is null and it sends "" + 0, that is "0".
        bean.setPayPassword(payPasswordText != null ? payPasswordText : "" + payPassword);
        bean.setActivityId(productId);//活动id
        bean.setStoreId("" + storeId);
        bean.setTicketNum(ticketNum);
        bean.setToken(token);
        bean.setBuyerUserId(Integer.parseInt(userid));
        bean.setTicketId(ticketId);


        // Each applicant becomes type "1" with string forms of nickname and content; the + ""
        // turns a null value into the text "null".
        List<NewEventPayBean.ApplyInfoBean> list = new ArrayList<>();
        for (int i = 0; i < aList.size(); i++) {
            NewEventPayBean.ApplyInfoBean applyInfoBean = new NewEventPayBean.ApplyInfoBean();
            applyInfoBean.setNickName(aList.get(i).getNickName() + "");
            applyInfoBean.setType("1");
            applyInfoBean.setContent(aList.get(i).getContent() + "");
            list.add(applyInfoBean);
        }
        bean.setApplyInfo(list);

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.i("eventBuyBean", "activityId=" + productId);

        getData(json);
    }

    /**
     * Password dialog for balance payments above 10. Input of six or more characters is stored,
     * the dialog closes and the order is posted; shorter input shows a toast and leaves the dialog
     * open. Both text links open GetPayPwdActivity without closing the dialog.
     */
    private void showCustomizeDialog() {
        final android.app.AlertDialog.Builder customizeDialog = new android.app.AlertDialog.Builder(this);
        final View dialogView = View.inflate(this, R.layout.balance_pay_psw_show, null);
        final android.app.AlertDialog dialog = customizeDialog.create();
        dialog.setTitle("输入支付密码");
        dialog.setView(dialogView, 0, 0, 0, 0);

        final GridPasswordView passwordView = (GridPasswordView) dialogView.findViewById(R.id.pswView);
        TextView textForget = (TextView) dialogView.findViewById(R.id.tv_forget_balanceShow);
        TextView textSetPwd = (TextView) dialogView.findViewById(R.id.tv_noSet_balanceShow);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (passwordView.getPassWord().length() >= 6 && !TextUtils.isEmpty(passwordView.getPassWord())) {
                    // Example: "123456" gives payPassword 123456 and payPasswordText "123456".
                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    payPasswordText = passwordView.getPassWord();
                    dialog.dismiss();
                    LoadingUtils.showLoading(EventBuyActivity.this, "支付中…");
                    beJson();
                } else {
                    Toast.makeText(EventBuyActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        textSetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSet = new Intent(EventBuyActivity.this, GetPayPwdActivity.class);
                startActivity(intentSet);
            }
        });

        textForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSet = new Intent(EventBuyActivity.this, GetPayPwdActivity.class);
                startActivity(intentSet);
            }
        });
        dialog.show();
    }

    /**
     * Reparses the Gson string into a JSONObject for OkGo's upJson; if parsing fails, json2 stays
     * null. The endpoint depends on PAY: Alipay and WeChat sit under apiBaseUrl and balance under
     * activityBaseUrl.
     */
    private void getData(String json) {
        JSONObject json2 = null;
        try {
            json2 = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (PAY == 1) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.activityOrderAlipayPath();
        } else if (PAY == 2) {
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.activityOrderWxPayPath();
        } else if (PAY == 3) {
            payUrl = ApiPaths.activityBaseUrl() + ApiPaths.balancePayPath();//余额支付
        }

        // The request is tagged with this activity, so OkGo can look it up or cancel it by that
        // tag.
        OkGo.<String>post(payUrl)
                .tag(this)
                .upJson(json2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("createOrderEvent", response.body());
                        LoadingUtils.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // getString throws when "msg" is absent, which skips all status
                            // handling and goes straight to the catch.
                            String msg = jsonObject.getString("msg");
                            // On the success status the rest depends on the channel. Alipay takes
                            // the "data" string, WeChat copies the "data" object's fields into a
                            // WXPayBean, and balance is already finished once this response
                            // arrives.
                            if (jsonObject.optInt("status")==MyApplication.dataStateSucc) {
                                switch (PAY) {
                                    case 1:
                                        orderInfo = jsonObject.optString("data");
                                        Log.i("orderInfo", orderInfo);
                                        payAli(orderInfo);
                                        break;
                                    case 2:
                                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                        String appid = jsonObject1.optString("appid");
                                        String noncestr = jsonObject1.optString("noncestr");
                                        // The server key is "package"; it is stored as
                                        // packageValue and goes out as PayReq.packageValue.
                                        String pack = jsonObject1.optString("package");
                                        String partnerid = jsonObject1.optString("partnerid");
                                        String prepayid = jsonObject1.optString("prepayid");
                                        String sign = jsonObject1.optString("sign");
                                        long timestamp = jsonObject1.optLong("timestamp");
                                        WXPayBean bean = new WXPayBean();
                                        bean.setAppid(appid);
                                        bean.setNoncestr(noncestr);
                                        bean.setPackageValue(pack);
                                        bean.setPartnerid(partnerid);
                                        bean.setPrepayid(prepayid);
                                        bean.setSign(sign);
                                        bean.setTimestamp(timestamp);

                                        payWechat(bean);
                                        break;
                                    case 3:
                                        // Balance payments go to the success page here, with the
                                        // same extras as event 1655 and the Alipay 9000 path.
                                        Toast.makeText(EventBuyActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(EventBuyActivity.this, PaySuccessActivity_.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type","2");
                                        bundle.putDouble("price",ePrice);
                                        bundle.putInt("id",productId);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        EventBuyActivity.this.finish();
                                        break;
                                }
                            } else if (jsonObject.optInt("status") == MyApplication.localFail){
                                Toast.makeText(EventBuyActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.optInt("status") == 401) {
                                Toast.makeText(EventBuyActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.optInt("status") == 501) {
                                Toast.makeText(EventBuyActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.optInt("status") == 502) {
                                Toast.makeText(EventBuyActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.optInt("status") == 505) {
                                Toast.makeText(EventBuyActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EventBuyActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport errors only log and dismiss the loader, so the user can press the
                    // button again.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.i("createOrderEvent", response.body() + "");
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void payAli(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on its own thread, and the result
        // map reaches the UI only through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(EventBuyActivity.this);
                // The second argument true lets the SDK show its own loading view while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void payWechat(WXPayBean bean) {
        Gson gson = new Gson();
        Log.i("weixin2",gson.toJson(bean));
        IWXAPI api = WXAPIFactory.createWXAPI(this,bean.getAppid() );
        api.registerApp(bean.getAppid());

        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId= bean.getPrepayid();
        request.nonceStr= bean.getNoncestr();
        request.timeStamp= bean.getTimestamp()+"";
        request.packageValue = bean.getPackageValue();
        request.sign= bean.getSign();
        api.sendReq(request);
    }

    /**
     * Created with no Looper while the activity is built, so it handles messages on the main
     * thread, where starting activities and toasts is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The Map comes from payV2 through msg.obj; PayResult exposes its resultStatus
                    // and result entries.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("resultInfo", payResult.getResult() + "");

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Same success extras as event 1655 and the balance path: type "2", price
                        // and activity id.
                        Intent intent = new Intent(EventBuyActivity.this, PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type","2");
                        bundle.putDouble("price",ePrice);
                        bundle.putInt("id",productId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        EventBuyActivity.this.finish();

                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(EventBuyActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败

                            Intent intent = new Intent(EventBuyActivity.this, PayFailureActivity_.class);
                            startActivity(intent);
                            EventBuyActivity.this.finish();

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
     * Unregistering stops FirstEvent posts from reaching an activity that has already been
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //实名对话框
    private void showNormalDialog() {

        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.ic_app_launcher);
        normalDialog.setTitle("青禾提示");
        normalDialog.setMessage("用户未实名，无法使用余额支付。可在“钱包”中实名");
        normalDialog.setPositiveButton("前往钱包",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(EventBuyActivity.this, YuEActivity_.class);
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("忽略",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // 显示
        normalDialog.show();
    }
}
