/*
 * Shows the detail page of one pending raffle, chosen by the "id" extra, and lets a logged-in user
 * join it by paying through WeChat or Alipay, or share it as a WeChat mini program card. onCreate
 * reads the saved user and the draw id, sizes the banner, then starts two independent async
 * requests: getData fills the title, progress, rank, store and pay-button state, and
 * getRafflePeople fills a horizontal strip of entrants. Paying runs showPayDialog, then toPay,
 * then payWechat or payAli. Alipay's result returns through mHandler, while a FirstEvent from
 * EventBus opens the same success screen. Returning from login (request 1) or from the success
 * screen (request 123) reloads getData, so the button can switch to its joined state.
 */
package com.lorrevel.one.raffle;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.RafflePeople2Adapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ProBannerShowBean;
import com.lorrevel.one.bean.RafflePeopleShowBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on EventBus from onCreate until onDestroy. The shared fields below are filled by
 * getData and read later by the click handlers, so a click made before the first reply sees
 * defaults such as storeId 0, payAmount 0.0 and a null title.
 */
public class WaitRaffleShowActivity extends AppCompatActivity {
    public WaitRaffleShowActivity() {
    }

    private ImageView imgBack;
    private Banner banner;
    private NumberProgressBar mProgress;
    private LinearLayout layoutRank;
    private RecyclerView pRecyclerView;
    private TextView tvTitle, tvPeople, tvPeople2, tvApply, tvStoreName, tvSlogan, tvDesc, tvEnterStore;
    private RafflePeople2Adapter pAdapter;
    private List<ProBannerShowBean> bannerList = new ArrayList<>();
    private List<RafflePeopleShowBean> pList = new ArrayList<>();
    /**
     * Rebuilt on every successful getData from the picture URLs in bannerList, in the same order,
     * then handed to the banner.
     */
    private List<String> imgList;
    private TextView tvMyRank, tvMyRate;
    private CircleImageView imgStoreShow;
    private LinearLayout layoutShare;
    private TextView tvShare;
    private String userId, token;
    private String drawId;
    private FadingTextView mFadingTextView;

    /**
     * Cached by getData so that the share card and the pay success screen can reuse them without
     * another request.
     */
    private String mTitle, mImage, mDesc, mSlogan, storeName;
    /**
     * mApplyNum is the count of entrants so far and mPeople is the threshold for the automatic
     * draw; the progress bar shows their ratio as a percentage.
     */
    private int mApplyNum, mPeople;
    private int storeId;
    private TextView tvPay;
    /**
     * Chosen in toPay from Flag; it stays unset until a payment method has been picked at least
     * once.
     */
    private String payUrl;
    /**
     * Filled from the payAmount field of getData; it is sent to the pay endpoint and shown on the
     * success screen.
     */
    private double payAmount;
    /**
     * Set by the dialog just before toPay, and read again when the pay reply arrives, so its value
     * decides both the endpoint and how the reply is parsed.
     */
    private int Flag;// 1 为微信支付 2 为 支付宝支付


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_raffle_show);
        int color2;
        // The light-status-bar flag needs API 23, so only from that level on does the bar turn
        // white with dark icons; older devices get a gray bar, where white icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView2 = getWindow().getDecorView();
            int option2 = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView2.setSystemUiVisibility(option2);
            color2 = R.color.colorWhite;
        } else {
            color2 = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color2), 0);
        // EventBus throws if an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle bundle = getIntent().getExtras();
        // Precondition: the launching intent has to carry extras with an "id" string, because
        // every request on this page sends it as drawId.
        drawId = bundle.getString("id");
        imgBack = (ImageView) findViewById(R.id.img_back_raffleMoreShowAt);
        banner = (Banner) findViewById(R.id.banner_raffleMoreShowAt);
        mProgress = (NumberProgressBar) findViewById(R.id.progress_raffleMoreShowAt);
        layoutRank = (LinearLayout) findViewById(R.id.layout_rank_waitRaffleShowAt);
        pRecyclerView = (RecyclerView) findViewById(R.id.rv_people_waitRaffleShowAt);
        tvTitle = (TextView) findViewById(R.id.tvTitle_waitRaffleShowAt);
        tvPeople = (TextView) findViewById(R.id.tvPeople_waitRaffleShowAt);
        tvPeople2 = (TextView) findViewById(R.id.tvPeople2_waitRaffleShowAt);
        tvApply = (TextView) findViewById(R.id.tvApply_waitRaffleShowAt);
        imgStoreShow = (CircleImageView) findViewById(R.id.imgStore_show_waitRaffleShowAt);
        tvStoreName = (TextView) findViewById(R.id.tvStoreName_waitRaffleShowAt);
        tvSlogan = (TextView) findViewById(R.id.tvSlogan_waitRaffleShowAt);
        tvDesc = (TextView) findViewById(R.id.tvDesc_waitRaffleShowAt);
        tvEnterStore = (TextView) findViewById(R.id.tvEnterStore_waitRaffleShowAt);
        tvMyRank = (TextView) findViewById(R.id.tvMyRank_waitRaffleShowAt);
        tvMyRate = (TextView) findViewById(R.id.tvMyRankRate_waitRaffleShowAt);
        layoutShare = (LinearLayout) findViewById(R.id.layoutShare_waitRaffleShowAt);
        tvShare = (TextView) findViewById(R.id.tvShare_waitRaffleShowAt);
        mFadingTextView = (FadingTextView) findViewById(R.id.fadingTv_waitRaffleShowAt);
        // The pay button starts disabled, and only getData enables it, once the reply shows isBuy
        // false and payAmount has been loaded.
        tvPay = (TextView) findViewById(R.id.tv_pay_waitRaffleShow);

        // 先置不可点击
        tvPay.setEnabled(false);

        // 点击返回按钮
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击报名人数
        tvPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gating uses request code 1 here and in the other handlers, so
                // onActivityResult reloads getData once the login screen returns.
                if (MyApplication.isLoginFlag()) {
                    Intent it = new Intent(WaitRaffleShowActivity.this,RafflePeopleActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("id", drawId);
                    it.putExtras(bd);
                    startActivity(it);
                } else {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // 点击排名
        layoutRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoginFlag()) {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, RaffleRankActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("id", drawId);
                    intent.putExtras(bd);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        /**
         * 设置广告栏的图片的尺寸
         */
        WindowManager wm = this.getWindowManager();
        // Display width in pixels becomes both sides of the banner, so a 1080-pixel-wide screen
        // gives a 1080 by 1080 square.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //得到当前的宽度  单位像素
        ViewGroup.LayoutParams linearParams = banner.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = width;// 控件的高强制设成同样的
        linearParams.width = width;// 控件的宽强制设成同样的
        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        // The loader started here is dismissed in the success or failure path of getData.
        LoadingUtils.show(this, "加载中……");
        // The two requests run at the same time and neither depends on the other, so either one
        // may finish first.
        getData();
        getRafflePeople();

        // 进入店铺
        tvEnterStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoginFlag()) {
                    // 查看哪个商家 storeId
                    Intent it = new Intent(WaitRaffleShowActivity.this,StoreWebActivity.class);
                    Bundle bd = new Bundle();
                    // storeId comes from getData, so a tap made before that reply arrives passes
                    // 0.
                    bd.putInt("storeId", storeId);
                    it.putExtras(bd);
                    startActivity(it);
                } else {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // 点击分享
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoginFlag()) {
                    showShare();
                } else {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Repeats the layoutShare behaviour, so both views open the same share flow with the same
        // login check.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoginFlag()) {
                    showShare();
                } else {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoginFlag()) {
                    showPayDialog();
                } else {
                    Intent intent = new Intent(WaitRaffleShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }


    // 弹出选择支付dialog
    private void showPayDialog() {
        // Bottom sheet with three choices; each choice closes it, and the two payment rows set
        // Flag before calling toPay.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_scan_pay_show);
        LinearLayout llWx = dialog.findViewById(R.id.ll_wx_dialog_scanPay);
        LinearLayout llAli = dialog.findViewById(R.id.ll_aLi_dialog_scanPay);

        TextView iv_cancel = dialog.findViewById(R.id.text_share_cancel_scanPay);
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                toPay();
                // toPay only starts an async request, so the dialog closes straight away, before
                // any reply arrives.
                dialog.dismiss();
            }
        });
        llAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 2;
                toPay();
                dialog.dismiss();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With cancelable off, back and outside taps do nothing, so only the cancel text or a
        // payment row can close the sheet.
        dialog.setCancelable(false);
        // Clears the background of the bottom-sheet container so that the layout's own background
        // shows instead.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    // 去支付
    private void toPay() {
        // Credentials are read again because the user may have logged in after initView cached
        // them.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        if (Flag == 1) { // 微信
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.drawWxPayAppPath();
        } else if (Flag == 2) { // 支付宝
            payUrl = ApiPaths.apiBaseUrl() + ApiPaths.drawAliPayAppPath();
        } else {
            Toast.makeText(this, "请重新选择支付方式", Toast.LENGTH_SHORT).show();
        }

        // Numbers are turned into strings by concatenation, so a payAmount of 9.9 is sent as "9.9"
        // and 10 is sent as "10.0".
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId + "")
                .add("payAmount", payAmount + "")
                .add("storeId", storeId + "")
                .add("drawId", drawId + "")
                .build();

        HttpUtils.postAsync(payUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("rafflePay", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("rafflePay", data);


                try {
                    JSONObject json = new JSONObject(data);
                    String msg = json.optString("msg");
                    // On success the branch depends on Flag. Statuses 401, 501, 502 and 505 get
                    // fixed messages, and any other status shows the server's msg text.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        switch (Flag) {
                            case 1:
                                // The WeChat reply nests the signed order under data.msg; each
                                // field is copied into a WXPayBean, which payWechat then turns
                                // into a PayReq.
                                JSONObject msgObj = json.optJSONObject("data").optJSONObject("msg");
                                String appid = msgObj.optString("appid");
                                String noncestr = msgObj.optString("noncestr");
                                String packageValue = msgObj.optString("package");
                                String partnerid = msgObj.optString("partnerid");
                                String prepayid = msgObj.optString("prepayid");
                                String sign = msgObj.optString("sign");
                                // Read as a long here and turned back into a string in payWechat,
                                // because PayReq.timeStamp is a string.
                                long timestamp = msgObj.optLong("timestamp");
                                // 封装对象
                                WXPayBean wxBean = new WXPayBean();
                                wxBean.setAppid(appid);
                                wxBean.setNoncestr(noncestr);
                                wxBean.setPackageValue(packageValue);
                                wxBean.setPartnerid(partnerid);
                                wxBean.setPrepayid(prepayid);
                                wxBean.setSign(sign);
                                wxBean.setTimestamp(timestamp);
                                Gson gs = new Gson();
                                Log.i("weixin", gs.toJson(wxBean));
                                payWechat(wxBean);

                                break;
                            case 2:
                                // For Alipay, data is an order-info string that goes to the SDK
                                // unchanged.
                                String orderInfo = json.optString("data");
                                Log.i("orderInfo", orderInfo);
                                payAli(orderInfo);

                                break;
                            default:
                                break;
                        }
                    } else if (json.optInt("status") == 401) {
                        Toast.makeText(WaitRaffleShowActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                    } else if (json.optInt("status") == 501) {
                        Toast.makeText(WaitRaffleShowActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                    } else if (json.optInt("status") == 502) {
                        Toast.makeText(WaitRaffleShowActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                    } else if (json.optInt("status") == 505) {
                        Toast.makeText(WaitRaffleShowActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(WaitRaffleShowActivity.this, msg, Toast.LENGTH_LONG).show();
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
     * The what code that links a message sent by payAli to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 支付宝支付，在子线程中调起支付并把结果交给 mHandler
    private void payAli(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map is posted to mHandler so that the UI work happens on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WaitRaffleShowActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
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
     * Created in a field initializer, which runs while the activity is built on the main thread,
     * so handleMessage runs on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast is unchecked because Message.obj is an Object; payAli always stores
                    // the Map returned by payV2.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("resultInfo",payResult.getResult()+"");
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        Intent it = new Intent(WaitRaffleShowActivity.this,RafflePaySuccessActivity.class);
                        Bundle bd = new Bundle();
                        bd.putString("title", mTitle);
                        bd.putString("money", payAmount + "");
                        it.putExtras(bd);
                        // Request code 123 makes onActivityResult show the loader and reload
                        // getData, so the button then shows the joined state.
                        startActivityForResult(it, 123);

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WaitRaffleShowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(WaitRaffleShowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
     * 微信支付
     *
     * @param bean
     */
    private void payWechat(WXPayBean bean) {
        // Returns as soon as the request has been handed to WeChat; nothing here waits for the
        // outcome, and only onEventMainThread reacts to a later FirstEvent.
        Gson gs = new Gson();
        Log.i("weixin2", gs.toJson(bean));
        // 1.创建
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        // 2.将应用的appid注册到微信
        api.registerApp(bean.getAppid());
        /**
         * 封装的就是要支付的信息 也就是后台返回的信息进行封装
         */
        PayReq req = new PayReq();
        //这里要和下单的一一对应，不能瞎写。
        req.appId = bean.getAppid();
        //商户号
        req.partnerId = bean.getPartnerid();
        //预支付id
        req.prepayId = bean.getPrepayid();
        //随机数
        req.nonceStr = bean.getNoncestr();
        //时间戳
        req.timeStamp = bean.getTimestamp() + "";
        //扩展字段
        req.packageValue = bean.getPackageValue();
        //签名
        req.sign = bean.getSign();

        //3.调用微信支付
        api.sendReq(req);
    }


    /**
     * Loads the draw details and fills the whole page. Each caller shows the loader first where it
     * wants one, and both onFailure and onSuccess dismiss it.
     */
    private void getData() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("drawId", drawId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleDetailsShow", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getRaffleDetailsShow", data);
                // The loader is dismissed before parsing, so it closes even when the JSON cannot
                // be parsed.
                LoadingUtils.dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    String msg = json.optString("msg");
                    // Only dataStateSucc fills the page. localFail shows the server msg,
                    // dataStateFail shows a generic error, and any other status leaves the page as
                    // it was.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {

                        JSONObject obj = json.optJSONObject("data");
                        mTitle = obj.optString("title");
                        mImage = obj.optString("mainImage");
                        mDesc = obj.optString("detailDesc"); // 奖品描述
                        mSlogan = obj.optString("content"); //slogan:内容描述
                        storeId = obj.optInt("storeId");
                        int browseNum = obj.optInt("browseNum");// 浏览数
                        int shareNum = obj.optInt("shareNum"); // 分享数
                        boolean isBuy = obj.optBoolean("isBuy"); // 用户是否参与 false表是否 true表参与
                        payAmount = obj.optDouble("payAmount"); // 用户需要支付的金额

                        mApplyNum = obj.optInt("applyNum"); //报名人数
                        mPeople = obj.optInt("personNums"); // 自动开奖人数

                        int myRank = obj.optInt("myRateNum"); //我的排名
                        int myRateRate = obj.optInt("myRate");// 我的概率

                        JSONArray pictureList = obj.optJSONArray("otherPictureList");
                        // A missing otherPictureList gives an empty list, so the banner starts
                        // with no images instead of reusing old ones.
                        bannerList = pictureList == null ? new ArrayList<ProBannerShowBean>() : JsonUtils.jsonToList(pictureList.toString(), ProBannerShowBean.class);

                        storeName = obj.optString("storeName");
                        String storeImage = obj.optString("storeImage");
                        JSONArray inviteNotice = obj.optJSONArray("inviteNotice");

                        imgList = new ArrayList<>();
                        if (bannerList != null && bannerList.size() > 0) {
                            for (int i = 0; i < bannerList.size(); i++) {
                                imgList.add(bannerList.get(i).getPictureUrl());
                            }
                        }
                        // 初始化轮转
                        initBanner();
                        tvTitle.setText(mTitle);
                        tvDesc.setText(mDesc);
                        tvSlogan.setText(mSlogan);

                        tvApply.setText(mApplyNum + "");
                        tvPeople2.setText("满" + mPeople + "人自动开奖 已报名");
                        tvPeople.setText("满" + mPeople + "人自动开奖 已报名");
                        // Double.valueOf keeps the division from being integer division, which
                        // would give 0 for any count below the threshold; for example, 30 entrants
                        // out of 50 gives 30.0 / 50 * 100 = 60.
                        mProgress.setProgress((int) Math.round(Double.valueOf(mApplyNum) / mPeople * 100));// mApplyNum/mPeople * 100
                        tvMyRank.setText("第" + myRank + "名");
                        tvMyRate.setText(myRateRate + "%");

                        // 设置店铺名称等等
                        Glide.with(WaitRaffleShowActivity.this).load(storeImage).placeholder(R.mipmap.ic_app_launcher).into(imgStoreShow);
                        tvStoreName.setText(storeName);

                        // The notice ticker is shown only when inviteNotice has entries; otherwise
                        // it is hidden completely.
                        if (inviteNotice != null && inviteNotice.length() > 0) {
                            mFadingTextView.setVisibility(View.VISIBLE);
                            //增加滚动字幕显示
                            String[] myValue = new String[inviteNotice.length()];
                            for (int i = 0; i < inviteNotice.length(); i++) {
                                // Concatenating with an empty string turns each entry into text,
                                // including entries that are not strings.
                                myValue[i] = inviteNotice.get(i) + "";
                            }
                            mFadingTextView.setTexts(myValue);
                            mFadingTextView.setTextSize(13);
                        } else {
                            mFadingTextView.setVisibility(View.GONE);
                        }

                        // isBuy decides the button state: true shows it grayed out and disabled,
                        // false enables it for payment.
                        if (isBuy) { // 表示已报名
                            tvPay.setEnabled(false);
                            tvPay.setBackgroundResource(R.drawable.my_gray_corner_fill);
                            tvPay.setText("已参与");
                        } else {
                            tvPay.setEnabled(true);
                            tvPay.setBackgroundResource(R.drawable.gradient_red_corner23_show);
                            tvPay.setText("立即参与");
                        }

                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(WaitRaffleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(WaitRaffleShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
     * No thread mode is given, so this runs on whichever thread posts the event; it starts an
     * activity, so the event is expected to come from the main thread.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent msg) {

        // Only events whose msg equals 1655 open the success screen; the screen gets the same
        // extras and request code 123 as the Alipay success path.
        if (msg.getMsg() == 1655) {
            Intent it = new Intent(WaitRaffleShowActivity.this,RafflePaySuccessActivity.class);
            Bundle bd = new Bundle();
            bd.putString("title", mTitle);
            bd.putString("money", payAmount + "");
            it.putExtras(bd);
            startActivityForResult(it, 123);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker's cycling before teardown, and then unregisters from EventBus, so that
        // no event reaches a destroyed activity.
        mFadingTextView.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 获取抽奖报名人数
    private void getRafflePeople() {
        // Sends only drawId, so the entrant list does not depend on who is logged in.
        FormBody body = new FormBody.Builder()
                .add("drawId", drawId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.allDrawApplyUserListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleApplyPeople", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getRaffleApplyPeople", data);
                try {
                    JSONObject json = new JSONObject(data);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject oj = json.optJSONObject("data");
                        JSONArray userList = oj.optJSONArray("userList");
                        // A missing or empty userList keeps the previous pList, and initAdapter
                        // still runs, so the strip is rebuilt with whatever the list already
                        // holds.
                        if (userList != null && userList.length() > 0) {
                            pList = JsonUtils.jsonToList(userList.toString(), RafflePeopleShowBean.class);
                        }
                        initAdapter();

                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(WaitRaffleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(WaitRaffleShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    // 动态加入适配器
    private void initAdapter() {
        LinearLayoutManager layoutManager = null;
        // Caps the strip at eight people; for example, 12 entrants leave the first 8. subList
        // returns a view backed by the parsed list.
        if (pList.size() >= 8) {
            pList = pList.subList(0, 8);
        }
        // Each call builds a new horizontal layout manager and a new adapter, so repeated loads
        // replace the strip instead of adding to it.
        layoutManager = new LinearLayoutManager(WaitRaffleShowActivity.this, LinearLayoutManager.HORIZONTAL, false);
        pRecyclerView.setLayoutManager(layoutManager);
        pAdapter = new RafflePeople2Adapter(WaitRaffleShowActivity.this, pList);
        pRecyclerView.setAdapter(pAdapter);
    }


    // banner初始化 图片轮播的
    private void initBanner() {

        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(imgList);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否启软长按
        banner.setLongClickable(true);
        //开始调用的方法，启动轮播图。
        banner.start();
    }

    /**
     * 加一次分享
     */
    private void toSaveShare() {
        // Records one share on the server. The reply is only logged, and a failure has no visible
        // effect.
        FormBody body = new FormBody.Builder()
                .add("drawId", drawId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveDrawShareNumPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("toSaveShare", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("toSaveShare", data);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds a WeChat mini program card whose title and description come from the fields cached by
     * getData, then shares it through the umShareListener callbacks.
     */
    private void showShare() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Both images come from mImage, which getData sets, so sharing before that reply has no
        // picture source.
        UMImage thumbImage = new UMImage(this, mImage);// 网络图片
        final UMImage image = new UMImage(this, mImage);
        image.setThumb(thumbImage);// 缩略图
        // The link carries drawId and the sharer's userId as inviteUserId, so the opened page
        // receives both.
        String url = "https://www.shop.example/#/rewardDetail?drawId=" + drawId + "&inviteUserId=" + userId;// 带webview页面入口地址
        final UMWeb web = new UMWeb(url);
        web.setTitle("[免费抽奖]" + mTitle + "-" + storeName);//标题
        web.setDescription("满" + mPeople + "人自动开奖，已报名" + mApplyNum + "人");//描述
        web.setThumb(thumbImage);  //缩略图

        // miniProgram
        final UMMin min = new UMMin(url);
        min.setThumb(thumbImage);  //小程序消息封面图片
        min.setTitle("[免费抽奖]" + mTitle + "-" + storeName);//小程序消息title
        min.setDescription("满" + mPeople + "人自动开奖，已报名" + mApplyNum + "人");//小程序消息描述
        //小程序页面路径
        min.setPath("pages/draw/index?drawId=" + drawId + "&inviteUserId=" + userId);
        // The mini program page path repeats the same drawId and inviteUserId pair that the web
        // link carries.
        min.setUserName(MyApplication.mini_id);//小程序的原始id

        // Only the mini program object is passed to withMedia, and the target platform is WeChat.
        new ShareAction(this).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();

    }

    /**
     * Callbacks for showShare: a finished share counts the share on the server and reports it,
     * while errors and cancels only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The server count and the analytics report are both made only on a successful result,
            // not on error or cancel.
            toSaveShare();
            Toast.makeText(WaitRaffleShowActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // raffle, drawId,  抽奖名称
            EventReporter.reportShare("raffle", drawId + "", mTitle);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WaitRaffleShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WaitRaffleShowActivity.this, platform + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Forwarding to UMShareAPI lets the share SDK deliver its callbacks. Request 123 shows the
     * loader because getData dismisses it, and request 1 reloads after login without showing one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(WaitRaffleShowActivity.this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            LoadingUtils.show(WaitRaffleShowActivity.this, "加载中…");
            getData(); // 刷新页面
        } else if (requestCode == 1) {
            getData(); // 刷新页面
        }
    }


}
