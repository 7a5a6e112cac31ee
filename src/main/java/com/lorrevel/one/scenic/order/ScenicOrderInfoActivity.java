/*
 * Shows the details of one scenic-area ticket order and lets the user open its e-ticket, call the
 * store or request a refund. initView reads the user id and token from the "user" preferences and
 * the order number from the intent extras. It wires the click handlers, then posts to the
 * order-detail endpoint. A successful response fills the views and sets the shared fields status,
 * storeName, phone and the store coordinates. The ticket row, the phone dialog and the refund
 * button read those fields, so they act on defaults until the detail request has succeeded. A
 * successful refund sets status to 7 locally without reloading the order.
 */
package com.lorrevel.one.scenic.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PeopleInfoBean;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 景区门票订单详情*/
public class ScenicOrderInfoActivity extends AppCompatActivity {

    private ImageView imgBack,imgPhone;
    private TextView tvTitle,tvTime,tvAddress,tvPriceAndNum,tvPayType,tvPayTotal,
            tvStatus,tvDiscount,tvRealPay,tvOrderNo,tvCreateTime,tvStoreName,tvStoreAddress,tvRefund;
    private LinearLayout layoutTicket;
    /**
     * userId and token come from preferences and orderNo from the extras. storeName and phone are
     * assigned only in the success branch of getOrderInfo, and the phone dialog reads them.
     */
    private String userId,token,orderNo,storeName,phone;
    /**
     * Holds the order state from the detail response, and is set to 7 after a refund. It stays 0
     * until a detail response arrives, so the ticket row shows the invalid-ticket toast until
     * then.
     */
    private int status;

    private TextView tvBuyerName,tvBuyerCardNo;
    /**
     * Replaced by the parsed buyer list when the response has a non-empty buyerList; otherwise it
     * stays an empty list.
     */
    private List<PeopleInfoBean> pList = new ArrayList<>();
    /**
     * Store coordinates from the detail response; org.json optDouble returns NaN when a key is
     * missing.
     */
    private Double xpoint,ypoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_order_info);

        int statusbarColor;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). Newer devices get dark
        // icons on yellow; older ones get gray, because their white icons cannot be darkened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusbarColor = R.color.yellow_ff356;
        }else {
            statusbarColor = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(ScenicOrderInfoActivity.this, ContextCompat.getColor(ScenicOrderInfoActivity.this,statusbarColor),0);

        initView();
    }

    private void initView(){

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Missing keys yield empty strings, which are sent unchanged in both requests.
        userId = sp.getString("userid","");
        token = sp.getString("usertoken","");

        Bundle b = getIntent().getExtras();
        // Without extras, orderNo stays null and is passed to the form builders as is.
        if (b != null){
            orderNo = b.getString("orderNo");
        }

        imgBack = findViewById(R.id.img_back_scenicOrderInfoAt);
        imgPhone = findViewById(R.id.img_phone_scenicOrderInfoAt);
        tvTitle = findViewById(R.id.tv_title_scenicOrderInfoAt);
        tvTime = findViewById(R.id.tv_time_scenicOrderInfoAt);
        tvAddress = findViewById(R.id.tv_address_scenicOrderInfoAt);
        tvPriceAndNum = findViewById(R.id.tv_priceAndNum_scenicOrderInfoAt);
        tvOrderNo = findViewById(R.id.tv_orderNo_scenicOrderInfoAt);
        tvCreateTime = findViewById(R.id.tv_createTime_scenicOrderInfoAt);
        tvPayType = findViewById(R.id.tv_payType_scenicOrderInfoAt);
        tvPayTotal = findViewById(R.id.tv_totalPrice_scenicOrderInfoAt);
        tvStatus = findViewById(R.id.tv_status_scenicOrderInfoAt);
        tvDiscount = findViewById(R.id.tv_discount_scenicOrderInfoAt);
        tvRealPay = findViewById(R.id.tv_realPay_scenicOrderInfoAt);
        tvStoreName = findViewById(R.id.tv_storeName_scenicOrderInfoAt);
        tvStoreAddress = findViewById(R.id.tv_storeAddress_scenicOrderInfoAt);
        tvRefund = findViewById(R.id.tv_refund_scenicOrderInfoAt);

        tvBuyerName = findViewById(R.id.tv_buyerName_scenicOrderInfoAt);
        tvBuyerCardNo = findViewById(R.id.tv_buyerCardNo_scenicOrderInfoAt);

        layoutTicket = findViewById(R.id.layout_ticekt_scenicOrderInfoAt);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPhoneDialog();
            }
        });


        layoutTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 2 (to be used) or 5 (redeemed) opens the e-ticket screen, with the
                // same order number. Every other value, including the initial 0 and the
                // post-refund 7, shows the invalid-ticket toast.
                if (status == 2 || status == 5){
                    Intent intent = new Intent(ScenicOrderInfoActivity.this,ScenicETicketActivity.class);
                    Bundle b = new Bundle();
                    b.putString("orderNo",orderNo);
                    intent.putExtras(b);
                    startActivity(intent);
                }else {
                    Toast.makeText(ScenicOrderInfoActivity.this,"电子票已失效",Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The loading view is shown here and closed in onSuccess or onFailure of getOrderInfo.
        LoadingUtils.show(this,"加载中…");
        getOrderInfo();

        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefund();
            }
        });
    }

    /**
     * Posts the refund request for this order with the same credentials as the detail call. The
     * caller has already shown the loading view, and both the success and failure callbacks
     * dismiss it first.
     */
    private void toRefund(){
        FormBody body = new FormBody.Builder()
                .add("token",token)
                .add("userId",userId)
                .add("orderNo",orderNo)
                .add("enterCode","")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.refundTicketOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicOrderRefund","onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(ScenicOrderInfoActivity.this,"退款申请失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getScenicOrderRefund",result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jb = new JSONObject(result);
                    String msg = jb.optString("msg");
                    int dataStatus = jb.optInt("status");
                    // The refund succeeds only when the status equals MyApplication.dataStateSucc.
                    // Any other status shows the server's msg text.
                    if (dataStatus == MyApplication.dataStateSucc){
                        Toast.makeText(ScenicOrderInfoActivity.this,"退款成功",Toast.LENGTH_SHORT).show();
                        tvRefund.setVisibility(View.GONE);
                        // The local state is updated instead of refetching the order. Setting 7
                        // hides the refund button and makes later ticket-row taps show the
                        // invalid-ticket toast.
                        status = 7;
                        tvStatus.setText("已退款");
                    }else {
                        Toast.makeText(ScenicOrderInfoActivity.this,""+msg,Toast.LENGTH_SHORT).show();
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

    /*申请*/
    private void showRefund(){
        // Confirm dialog for the refund. The loading view is shown before toRefund and closed in
        // its onSuccess or onFailure.
        final MyDialog dialog = new MyDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("申请景区门票退款");
        dialog.setYesOnclickListener("立即退款", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                LoadingUtils.show(ScenicOrderInfoActivity.this,"申请中……");
                toRefund();
            }
        });

        dialog.setNoOnclickListener("关闭", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Applied after show but still in effect: back presses and outside taps do not close the
        // dialog, so only its two buttons do.
        dialog.setCancelable(false);
    }


    //拨打电话
    private void initPhoneDialog(){
        // Builds a confirmation dialog from phone_show_dialog showing storeName. Confirming opens
        // the dialer with the store's number filled in; ACTION_DIAL does not place the call
        // itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.phone_show_dialog,null);
        builder.setView(view);
        TextView tvSure = view.findViewById(R.id.tv_sure_phone_showDialog);
        TextView tvCancel = view.findViewById(R.id.tv_cancel_phone_showDialog);
        TextView tvName = view.findViewById(R.id.tv_storeName_phone_showDialog);

        tvName.setText(storeName);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK launches the dialer in its own task rather than on top of this
                // activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fetches the order and store details. Both callbacks dismiss the loading view shown in
     * initView. Only a status equal to dataStateSucc updates the views; any other status leaves
     * the screen with its layout defaults.
     */
    private void getOrderInfo(){
        FormBody body = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("orderNo",orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.myTicketOrderDetailPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicOrderInfo","onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getScenicOrderInfo",result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jb = new JSONObject(result);
                    int dataStatus = jb.optInt("status");
                    if (dataStatus == MyApplication.dataStateSucc){
                        JSONObject data = jb.optJSONObject("data");
                        JSONObject order_obj = data.optJSONObject("ticketOrder");
                        String refundResult = order_obj.optString("refundResult");//退款结果
                        // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the
                        // long times are passed directly. A missing time is read as 0 by optLong.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        //门票信息
                        String ticketName = order_obj.optString("ticketName");
                        String weekDay = order_obj.optString("enterWeekday");
                        double payment = order_obj.optDouble("payment");//实际支付
                        double totalPrice = order_obj.optDouble("ticketPrice");//门票价格
                        long createTime = order_obj.optLong("createTime");//创建时间
                        status = order_obj.optInt("status");//订单状态2待使用，3已过期；5已核销，6已失效
                        long useTime = order_obj.optLong("enterDate");//入园时间
                        int payType = order_obj.optInt("paymentType");//支付方式1微信；2支付宝支付
                        int num = order_obj.optInt("ticketNum");//门票份数
                        JSONArray pJa = order_obj.optJSONArray("buyerList");
                        // Each buyer adds one line to each text, and every line ends with a
                        // newline. With two buyers, tvBuyerName gets two "购票人：" lines and
                        // tvBuyerCardNo gets two "身份证：" lines.
                        if (pJa != null && pJa.length() > 0){
                            pList = JsonUtils.fromJsonArray(pJa.toString(), PeopleInfoBean.class);
                            String pName = "",pCardNo="";
                            for (int k = 0;k<pList.size();k++){
                                pName += "购票人："+pList.get(k).getName()+"\n";
                                pCardNo += "身份证："+pList.get(k).getCertificateNo()+"\n";
                            }
                            tvBuyerName.setText(pName);
                            tvBuyerCardNo.setText(pCardNo);
                        }

                        //状态

                        if (status == 1){//1未付款  2待使用  3已过期  5已核销  6已失效  7已退款
                            tvStatus.setText("未付款");
                        }else if (status == 2){
                            tvStatus.setText("待使用");
                            tvRefund.setVisibility(View.VISIBLE);
                        }else if (status == 3) {
                            tvStatus.setText("已过期");
                            tvRefund.setVisibility(View.VISIBLE);
                        }else if (status == 5){
                            tvStatus.setText("已核销");
                        }else if (status == 6){
                            tvStatus.setText("已失效");
                        }else if (status == 7){
                            tvStatus.setText("已退款");
                        }

                        tvTitle.setText(ticketName);
                        // The weekday string is appended directly after the formatted date, with
                        // no separator.
                        tvTime.setText(sdf.format(useTime)+weekDay);
                        // Shows the unit price as raw double text, for example 35.5 with 3 tickets
                        // gives "35.5元  ×  3".
                        tvPriceAndNum.setText(totalPrice+"元  ×  "+num);

                        tvOrderNo.setText(orderNo);
                        tvCreateTime.setText(sdf.format(createTime));

                        // Double.toString keeps BigDecimal to the decimal text instead of the
                        // binary value. With a 35.5 price and 3 tickets, 35.5 × 3.0 gives 106.50,
                        // and the "0.00 " pattern renders "￥106.50 " with a trailing space.
                        DecimalFormat dd = new DecimalFormat("0.00 ");
                        BigDecimal bg1 = new BigDecimal(Double.toString(totalPrice));
                        BigDecimal bg2 = new BigDecimal(Double.toString(num));
                        BigDecimal tPrice = bg1.multiply(bg2);
                        tvPayTotal.setText("￥"+dd.format(tPrice));

                        // Unlike the total and the discount, payment is shown as plain double
                        // text, so 100 appears as "￥100.0".
                        tvRealPay.setText("￥"+payment);

                        //优惠 price - payment
                        BigDecimal bb1 = new BigDecimal(Double.toString(payment));
                        // The discount is the computed total minus the paid amount. Continuing the
                        // example, 106.50 − 100.0 shows "￥6.50 ".
                        BigDecimal discountP = tPrice.subtract(bb1);
                        tvDiscount.setText("￥"+dd.format(discountP));

                        // Only 1 and 2 map to the named payment methods. Any other value,
                        // including the 0 that optInt returns for a missing key, is shown as
                        // balance payment.
                        if (payType == 1){
                            tvPayType.setText("微信支付");
                        }else if (payType == 2){
                            tvPayType.setText("支付宝支付");
                        }else {
                            tvPayType.setText("余额支付");
                        }

                        // The store block supplies the name and number used by the phone dialog.
                        // The same address is written to both the ticket header and the store
                        // section.
                        JSONObject storeObj = data.optJSONObject("store");
                        storeName = storeObj.optString("name");
                        String storeAddress = storeObj.optString("address");
                        xpoint = storeObj.optDouble("xpoint");
                        ypoint = storeObj.optDouble("ypoint");
                        phone = storeObj.optString("mobile");

                        tvStoreName.setText(storeName);
                        tvStoreAddress.setText(storeAddress);
                        tvAddress.setText(storeAddress);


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

}
