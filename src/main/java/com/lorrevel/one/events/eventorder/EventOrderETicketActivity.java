/*
 * Shows the e-ticket for one event order. After views are bound, initView reads the user id and
 * token from the "user" preferences and takes orderId from the intent extras. It then posts all
 * three to the order-details endpoint. The success callback fills the title, order number, status,
 * price, start time, address and sponsor, stores orderNo, buyerId and activityId, and only then
 * calls getCode, which turns those three values into a QR code. onCreate only sets the status bar
 * colour, so the layout and views come from the generated subclass.
 */
package com.lorrevel.one.events.eventorder;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtils;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_event_order_eticket)
public class EventOrderETicketActivity extends AppCompatActivity{
    @ViewById(R.id.tTitle_eventOrderETicketAt)
    TextView tTitle;
    @ViewById(R.id.tOrderNo_eventOrderETicketAt)
    TextView tOrderNo;
    @ViewById(R.id.img_QrCode_eventOrderETicketAt)
    ImageView QrCodeShow;
    @ViewById(R.id.tPrice_eventOrderETicketAt)
    TextView tPrice;
    @ViewById(R.id.tOrderStatus_eventOrderETicketAt)
    TextView tStatus;
    @ViewById(R.id.tTime_eventOrderETicketAt)
    TextView tTime;
    @ViewById(R.id.tAddress_eventOrderETicketAt)
    TextView tAddr;
    @ViewById(R.id.tSponsor_eventOrderETicketAt)
    TextView tSponsor;
    /**
     * These are read from the private "user" preferences in initView and posted with the details
     * request; missing keys give empty strings, which are still sent.
     */
    private String userId;
    private String token;
    /**
     * Filled from the details response before getCode runs, which builds the QR content from them;
     * until then they hold their defaults.
     */
    private String orderNo;
    private int buyerId;
    private int activityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int barColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果 API level 是大于等于 23(Android 6.0) 时
            //将状态栏图标和文字颜色改为深色
            //需要将状态栏颜色改为白色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            barColor = R.color.colorWhite;
        } else {
            //API level 低于 23 时使用灰色状态栏
            barColor = R.color.colorGrayD;
        }
        // The colour resource chosen above is resolved to a colour int before it is applied to the
        // status bar.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, barColor), 0);
    }
    @AfterViews
    protected  void initView(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested and no loading indicator appears, so every field
        // stays empty.
        if (bundle!=null){
            //获取订单ID：
            int orderId = bundle.getInt("orderId");
            // getInt gives 0 if the extras lack "orderId", and that 0 is still requested. The
            // indicator shown here is dismissed in onSuccess or in onFailure.
            LoadingUtils.showLoading(this,"加载中…");
            getEventInfo(orderId);
        }
    }

    /**
     * userId, token and orderId are posted as form fields; the order id becomes its decimal
     * string, so 42 is sent as "42".
     */
    private void getEventInfo(int orderId) {
        //获取活动订单详情
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token",token)
                .add("orderId",orderId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.activityOrderDetailsPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getEventOrderInfo",result);
                LoadingUtils.dismissLoading();
                try {
                    // optJSONObject returns null when "data" is missing or is not an object, and
                    // then no view is filled and no QR code is drawn. Only malformed JSON in
                    // result reaches the catch.
                    JSONObject event = new JSONObject(result).optJSONObject("data");
                    if (event == null) {
                        return;
                    }
                    String title = event.optString("title");
                    // Absent keys fall back to 0 for numbers and to an empty string for text. The
                    // start time is treated as milliseconds since the epoch, since
                    // SimpleDateFormat.format reads a Number that way.
                    Long time = event.optLong("holdingStarttime");
                    String address = event.optString("holdingAddress");
                    String sponsor = event.optString("storeName");
                    orderNo = event.optString("orderNo");
                    buyerId = event.optInt("buyerUserId");
                    double price = event.optDouble("payment");
                    int status = event.optInt("status");
                    activityId = event.optInt("activityId");
                    tOrderNo.setText(orderNo+"");
                    // Only codes 1, 2, 5 and 6 have labels: unpaid, awaiting participation,
                    // completed and closed. Any other value, including 0 from a missing key, shows
                    // as an invalid activity.
                    if (status==1){
                        tStatus.setText("未支付");
                    }else if(status==2){
                        tStatus.setText("待参与");
                    }else if(status==5){
                        tStatus.setText("已完成");
                    }else if(status==6){
                        tStatus.setText("已关闭");
                    }else{
                        tStatus.setText("活动无效");
                    }
                    // Amounts under one cent, such as 0.005, show as free. Other amounts use
                    // Java's double formatting plus the yuan suffix, so 12.5 shows as "12.5元" and
                    // 10 as "10.0元".
                    if (price<0.01){
                        tPrice.setText("免费");
                    }else {
                        tPrice.setText(price+"元");
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    tTitle.setText(title+"");
                    tTime.setText(simpleDateFormat.format(time)+"");
                    tAddr.setText(address+"");
                    tSponsor.setText(sponsor+"");
                    // getCode is called last because it reads orderNo, buyerId and activityId,
                    // which are assigned above.
                    getCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the loading indicator is cleared here; the views keep their layout defaults.
            @Override
            public void onFailure(){
                Log.i("getEventOrderInfo","onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onFinish() {

            }

        });


    }
    /**
     * The generated subclass binds this to the back image; any other view id falls through and is
     * ignored.
     */
    @Click(R.id.back_img_eventOrderETicketAt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_eventOrderETicketAt:
                finish();
                break;
            default:
                break;
        }
    }
    private void getCode(){
        //根据订单，显示二维码
        String code = "checkStoreActivityTicket"+
                "/"+"event="+orderNo+"="+
                "@"+buyerId+"@#"+
                activityId+"#";
        Log.i("checkTicket",code+"");
        Bitmap bitmap = QrCodeUtils.createQrCode(code.trim(), 500);
        QrCodeShow.setImageBitmap(bitmap);
    }
}
