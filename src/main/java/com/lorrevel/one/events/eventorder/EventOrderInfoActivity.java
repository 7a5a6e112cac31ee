/*
 * Shows one event order's details by chaining two POST requests. initView reads the saved user id
 * and token and the order id from the launching extras. getOrderInfo fetches the order, fills the
 * poster, store, time, address, ticket, price, order number and payment labels, then stores
 * activityId and passes it on to getEventInfo. getEventInfo only stores the venue address and
 * coordinates, which onClick later hands to whichever map app CheckMapType finds first. Until
 * those requests succeed, activityId stays 0, the coordinates 0.0 and the address empty.
 */
package com.lorrevel.one.events.eventorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动订单详情
 */
@EActivity(R.layout.activity_event_order_info)
public class EventOrderInfoActivity extends AppCompatActivity {

    /**
     * Poster image, which is also a click target that opens the event page once activityId is
     * known.
     */
    @ViewById(R.id.img_eventImg_eventOrderInfoAt)  // 活动图片
            ImageView imgEvent;           // 图片
    @ViewById(R.id.txt_eventTitle_eventOrderInfoAt)
            TextView eTitle;              // 活动标题
    @ViewById(R.id.txt_eventTime_eventOrderInfoAt)
    TextView eTime;      // 活动开始时间
    @ViewById(R.id.txt_eventAddr_eventOrderInfoAt)  // 活动地址
            TextView eAddr;              // 活动地址
    @ViewById(R.id.txt_eventAddr2_eventOrderInfoAt) // 活动地址
            TextView eAddr2;             // 活动地址
    @ViewById(R.id.txt_eventPricePay_eventOrderInfoAt)  // 支付价格
            TextView ePay;               // 支付价格
    @ViewById(R.id.txt_eventNum_eventOrderInfoAt)   // 购买票数
            TextView eNum;               // 购买票数
    @ViewById(R.id.txt_eventOrderNo_eventOrderInfoAt)   // 订单编号
            TextView eOrderNo;           // 订单编号
    @ViewById(R.id.txt_eventOrderTime_eventOrderInfoAt)
    TextView eOrderTime;     // 下单时间
    @ViewById(R.id.txt_eventOrderPay_eventOrderInfoAt)
    TextView eOrderPay;       // 支付方式
    @ViewById(R.id.tv_storePhone_eventOrderInfoAt)
    TextView tvStorePhone;       //店铺电话
    @ViewById(R.id.tv_storeName_eventOrderInfoAt)
    TextView tvStoreName;        //店铺名字
    @ViewById(R.id.img_storeShow_eventOrderInfoAt)
    RoundedImageView imgStoreShow;   //店铺封面
    /**
     * Order id from the "orderId" extra; Bundle.getInt yields 0 if the key is absent, and that 0
     * is still sent to the server.
     */
    private int id;
    /**
     * Event id read from the order details; it stays 0 until that response is parsed, and onClick
     * uses this to ignore early taps on the poster.
     */
    private int activityId;
    private String userId;          // 用户id
    private String token;           // 用户token

    /**
     * Venue address from getEventInfo, passed to the map intents; it starts empty, so a tap before
     * that request succeeds sends an empty destination name.
     */
    private String holdingAddress = "";
    /**
     * Store phone from the order details, both shown on screen and used in the tel: URI for the
     * dial action.
     */
    private String storePhone;
    private String storeName;
    private String storeImage;

    /**
     * Venue longitude and latitude, filled from xpoint and ypoint by getEventInfo and left at 0.0
     * until then.
     */
    private double mLong;
    private double mLat;

    /**
     * Only defers to the superclass; field setup waits for initView, which runs after the views
     * are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the annotated view fields are bound, so it may start requests whose callbacks
     * write to those fields.
     */
    @AfterViews
    protected void initView() {
        // The light status bar flag, which darkens the status icons, exists only from API 23, so
        // older devices keep their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);            //实现状态栏图标和文字颜色为暗色
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Both values default to empty strings when nothing is saved, and those empty strings are
        // still posted.
        SharedPreferences p1 = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = p1.getString("userid", ""); //ID
        token = p1.getString("usertoken", "");  // token

        Bundle bundle = this.getIntent().getExtras();
        // Without extras no request is made and the labels keep their layout text.
        if (bundle != null) {
            id = bundle.getInt("orderId");
            // Dismissed when the order details succeed or fail. The follow-up event request dismisses
            // again on failure or completion.
            LoadingUtils.show(this, "加载中…");
            // 获取订单详情
            getOrderInfo();
        }
    }

    /**
     * 获取订单详情信息
     */
    private void getOrderInfo() {
        // The order id is sent as text, e.g. 42 becomes "42".
        FormBody params = new FormBody.Builder()
                .add("userId", userId)      // 用户id
                .add("token", token)        // 用户token
                .add("orderId", id + "")    // 订单id
                .build();

        // On success the callback fills the screen and then chains getEventInfo, so the event
        // request never starts when this one fails or carries no data.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityOrderDetailsPath(), params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                Log.i("getEventOrderInfo", response);
                // Closes the loading dialog before parsing, so a JSON error below cannot leave the
                // dialog showing.
                LoadingUtils.dismiss();
                try {
                    JSONObject json = new JSONObject(response);

                    JSONObject data = json.optJSONObject("data");
                    // A missing or non-object "data" means the server refused the order; its msg
                    // is shown and nothing else on screen changes.
                    if (data == null) {
                        Toast.makeText(EventOrderInfoActivity.this, "" + json.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String posterImage = data.optString("posterImage");         // 图片地址
                    // Stored in the field rather than a local because onClick and getEventInfo
                    // read it after this callback returns.
                    activityId = data.optInt("activityId");             // 活动id
                    String title = data.optString("title");             // 活动标题
                    int num = data.optInt("ticketNum");                 // 购票张数
                    Long starttime = data.optLong("holdingStarttime");       // 活动开始时间
                    String address = data.optString("holdingAddress");    // 活动地址
                    // Kept in a field because the dial action reads storePhone after this callback
                    // returns.
                    storePhone = data.optString("storePhone");   // 店电；
                    storeImage = data.optString("storeImage");   //店铺封面；
                    storeName = data.optString("storeName");   //店铺名称；

                    String storeAddress = data.optString("cityName");   // 城市名称
                    long orderTime = data.optLong("createTime");        // 下单时间
                    Double realPay = data.optDouble("payment");         // 实际支付
                    int orderPayType = data.optInt("paymentType");     // 支付方式 1、微信支付；2、支付宝支付；3、余额支付

                    String orderNo = data.optString("orderNo");         // 订单编号

                    // 活动图片
                    if (!EventOrderInfoActivity.this.isDestroyed()) {
                        Glide.with(EventOrderInfoActivity.this).load(posterImage).placeholder(R.mipmap.ic_launcher).into(imgEvent);
                    }

                    // 店铺图片
                    if (!EventOrderInfoActivity.this.isDestroyed()) {
                        Glide.with(EventOrderInfoActivity.this).load(storeImage).placeholder(R.mipmap.ic_launcher).into(imgStoreShow);
                    }


                    // Timestamps are epoch milliseconds shown in the device's default time zone as
                    // a four-digit year, month and day joined by dots, then 24-hour time; format
                    // accepts the boxed Long as a Number.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    eTime.setText("活动开始时间：" + df.format(starttime));
                    eTitle.setText(title);
                    eAddr.setText(address);
                    eAddr2.setText("活动地址：" + address);
                    // For 2 tickets this reads 共2张票，总价, with the price itself shown separately in
                    // ePay.
                    eNum.setText("共" + num + "张票，总价");
                    tvStoreName.setText(storeName);
                    tvStorePhone.setText(storePhone);

                    // Codes 1, 2 and 3 get fixed labels; any other code leaves eOrderPay with the
                    // text it already had.
                    if (orderPayType == 1) {
                        eOrderPay.setText("支付方式：微信支付");
                    } else if (orderPayType == 2) {
                        eOrderPay.setText("支付方式：支付宝支付");
                    } else if (orderPayType == 3) {
                        eOrderPay.setText("支付方式：余额支付");
                    }
                    // Amounts under one cent count as free; otherwise Double's own text is used,
                    // so 30 shows as ¥ 30.0 and 25.5 as ¥ 25.5.
                    if (realPay < 0.01) {
                        ePay.setText("免费");
                    } else {
                        ePay.setText("¥ " + realPay);
                    }
                    eOrderNo.setText("订单编号：" + orderNo);
                    eOrderTime.setText("下单时间：" + df.format(orderTime));
                    // Called last, after activityId has been set from this response, because the
                    // event request is keyed on it.
                    getEventInfo();
                } catch (JSONException e) {
                    // A malformed body is only logged; the dialog is already closed, and any
                    // labels set before the error keep their values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // On network failure only the dialog closes; the labels stay as laid out and no
                // retry is made.
                LoadingUtils.dismiss();
                Log.i("getEventOrderInfo", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取活动详情信息
     */
    private void getEventInfo() {
        // Sends activityId and the app's stored coordinates; unlike the order request, no token is
        // included.
        FormBody params = new FormBody.Builder()
                .add("storeActivityId", activityId + "")    // 活动id
                .add("xpoint", MyApplication.getxPoint())  // 经度
                .add("ypoint", MyApplication.getyPoint()) // 纬度
                .add("userId", userId)      // 用户id
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeActivityByIdPath(), params, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Dismisses the dialog still open from initView; onFinish below dismisses it as
                // well.
                LoadingUtils.dismiss();
                Log.i("getEventMoreShow", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventMoreShow", response);

                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    // Only the success status updates the map fields; the known failure codes and
                    // any other status just show a toast and leave the fields as they were.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = json.optJSONObject("data");

                        int distance = data.optInt("distance");// 距离
                        //获取经纬度和地址；
                        holdingAddress = data.optString("holdingAddress");
                        // ypoint is latitude and xpoint longitude, matching the lat-then-lng order
                        // taken by the map methods below.
                        mLat = data.optDouble("ypoint");
                        mLong = data.optDouble("xpoint");
                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventOrderInfoActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventOrderInfoActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventOrderInfoActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog that stayed open across both requests.
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * getPackageInfo throws when the package is not installed; the catch leaves packageInfo null,
     * so the result is false.
     */
    private boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    // 1：高德地图，2：百度地图，3：腾讯地图，0：未安装
    private int CheckMapType() {
        // Apps are checked in a fixed order and the first hit wins: with the second and third
        // installed but not the first, the result is 2.
        int MapType = 0;
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            MapType = 1;
        } else {
            if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
                MapType = 2;
            } else {
                if (checkMapAppsIsExist(this, "com.tencent.map")) {
                    MapType = 3;
                }
            }
        }
        return MapType;
    }

    /**
     * Re-checks the package and pins the intent to it, so nothing opens if it is gone; the route
     * URI carries the percent-encoded destination name and the coordinates as plain decimals.
     */
    private void openGaoDeMap(double lat, double lng, String address) {
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            StringBuffer stringBuffer = new StringBuffer()
                    .append("androidamap://route?sourceApplication=")
                    .append(getString(R.string.app_name))
                    .append("&sname=我的位置&dlat=")
                    .append(lat)
                    .append("&dlon=")
                    .append(lng)
                    .append("&dname=")
                    .append(Uri.encode(address))
                    .append("&dev=0&m=0&t=1");
            intent.setData(Uri.parse(stringBuffer.toString()));
            this.startActivity(intent);
        }
    }

    /**
     * Not pinned to a package, so the qqmap scheme alone picks the handler; the destination goes
     * in as "lat,lng", for example 31.2,121.4.
     */
    private void openTencent(double lat, double lng, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        StringBuffer stringBuffer = new StringBuffer()
                .append("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=")
                .append(Uri.encode(address))
                .append("&tocoord=")
                .append(lat)
                .append(",")
                .append(lng)
                .append("&policy=1&referer=myapp");
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);

    }

    /**
     * The destination joins the encoded name and "latlng:lat,lng"; like openTencent, this relies
     * on the URI scheme rather than a package.
     */
    private void openBaiduMap(double lat, double lng, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        StringBuffer stringBuffer = new StringBuffer()
                .append("baidumap://map/direction?origin=")
                .append("我的位置")
                .append("&destination=name:")
                .append(Uri.encode(address))
                .append("|latlng:")
                .append(lat)
                .append(",")
                .append(lng)
                .append("&mode=transit&sy=3&index=0&target=1");

        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    //    主线程处理点击事件
    @Click({R.id.img_eventImg_eventOrderInfoAt, R.id.back_img_eventOrderInfoAt, R.id.txt_eventOrderHotLine_eventOrderInfoAt, R.id.tv_location_event_orderInfoAy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_eventImg_eventOrderInfoAt:
                // activityId is 0 until the order details arrive, so taps on the poster before
                // then do nothing.
                if (activityId == 0) {
                    return;
                }
                Intent intent = new Intent(this, EventsMoreShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", activityId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.back_img_eventOrderInfoAt:
                finish();
                break;
            case R.id.txt_eventOrderHotLine_eventOrderInfoAt:
                // 拨通电话
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storePhone)));
                break;
            case R.id.tv_location_event_orderInfoAy:
                // 导航
                switch (CheckMapType()) {
                    case 0:
                        Toast.makeText(EventOrderInfoActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(mLat, mLong, holdingAddress);
                        break;
                    case 2:
                        openBaiduMap(mLat, mLong, holdingAddress);
                        break;
                    case 3:
                        openTencent(mLat, mLong, holdingAddress);
                        break;
                }
                break;

        }
    }
}
