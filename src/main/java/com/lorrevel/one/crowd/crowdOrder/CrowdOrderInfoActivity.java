/*
 * Shows the detail of one crowdfunding order. After the layout's views are bound, initView styles
 * the status bar and reads the user id and token from the "user" preferences. If the launching
 * intent carries extras, it posts those values with the order number to the order-detail endpoint.
 * The success callback fills the text views and the product image from the JSON "data" object, and
 * keeps the crowdfunding id, order status, courier fields and store phone in fields. onClick later
 * reads those fields to open the product page, the courier tracking screen or the dialer, so what
 * it does depends on whether the request has finished.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
import com.lorrevel.one.myactivityui.myorder.ExpressStepActivity_;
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

@EActivity(R.layout.activity_crowd_order_info)
public class CrowdOrderInfoActivity extends AppCompatActivity {

    /**
     * View fields are assigned by the subclass's onViewChanged from these ids before initView
     * runs.
     */
    @ViewById(R.id.tv_orderNo_crowdOrderInfo)
    TextView tOrderNo;
    @ViewById(R.id.tv_orderTime_crowdOrderInfo)
    TextView tOrderTime;
    @ViewById(R.id.tv_payTime_crowdOrderInfo)
    TextView tPayTime;
    @ViewById(R.id.tv_payType_crowdOrderInfo)
    TextView tPayType;
    @ViewById(R.id.tv_orderName_crowdOrderInfo)
    TextView tName;
    @ViewById(R.id.tv_orderPhone_crowdOrderInfo)
    TextView tPhone;
    @ViewById(R.id.tv_titlePro_crowdOrderInfo)
    TextView tTitle;
    @ViewById(R.id.tv_DesPro_crowdOrderInfo)
    TextView tDes;
    @ViewById(R.id.tv_pricePro_crowdOrderInfo)
    TextView tPrice;
    @ViewById(R.id.iv_imgPro_crowdOrderInfo)
    RoundedImageView imgPro;
    @ViewById(R.id.tv_numPro_crowdOrderInfo)
    TextView tNumPro;
    @ViewById(R.id.tv_priceTotalPro_crowdOrderInfo)
    TextView tPriceTotal;
    @ViewById(R.id.tv_expressPricePro_crowdOrderInfo)
    TextView tPriceExpress;
    @ViewById(R.id.tvStatus_crowdOrder_info)
    TextView tStatus;

    /**
     * Session values read in initView; a missing preference key gives an empty string, which is
     * still sent in the request.
     */
    private String token, userId;
    /**
     * Order status from the last successful response; it stays 0 until then, so onClick treats an
     * order not yet loaded like an unpaid one.
     */
    private int status;
    /**
     * Courier fields read with optString; a JSON null arrives as the text "null", which onClick
     * checks for postId.
     */
    private String postId, postName;
    /**
     * Crowdfunding id passed as "id" to the product page; it is 0 until the detail arrives.
     */
    private int id;
    private String storePhone, orderNo;

    /**
     * The subclass wraps this call with its own setup and sets the layout afterwards, so no view
     * is touched here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //只有6.0以上才有默认为灰色的状态栏反转黑色字体图标功能
            //设置状态栏样式
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置亮色状态栏后  设置状态栏颜色为白色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            //低版本使用灰色状态栏
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // The session lives in the private "user" preferences file under the keys "userid" and
        // "usertoken".
        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        Bundle bundle = this.getIntent().getExtras();
        // Without extras no request is made and the screen keeps its layout defaults.
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            // Dismissed in onSuccess or onFailure once the request ends.
            LoadingUtils.show(this,"加载中…");
            getData();
        }
    }


    /**
     * Sends token, userId and orderNo as a form body. Both onFailure and onSuccess dismiss the
     * loading dialog shown by initView, and onFinish does nothing.
     */
    private void getData() {
        FormBody body=new FormBody.Builder()
                .add("token",token)
                .add("userId",userId)
                .add("orderNo",orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingOrderDetailPath(),  body, new HttpUtils. Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdOrderInfo", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("getCrowdOrderInfo", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int state = object.optInt("status");
                    if (state == MyApplication.dataStateSucc) {

                        JSONObject data = object.optJSONObject("data");
                        // Formats createTime and payTime as epoch milliseconds in the device's
                        // default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        String OderNo = data.optString("orderNo");
                        long createTime = data.optLong("createTime");
                        String payType = data.optString("payType");
                        id=data.optInt("crowdfundingId");
                        String title = data.optString("title");
                        String setMealTitle = data.optString("setmealTitle");
                        double singlePrice = data.optDouble("singlePrice");
                        double totlePrice = data.optDouble("totlePrice");
                        String mainImage = data.optString("mainImage");

                        String name = data.optString("receiverName");
                        String phone = data.optString("receiverMobile");
                        int payNum = data.optInt("payNum");
                        double price = data.optDouble("postPrice");
                         status =data.optInt("status");
                        postId = data.optString("postId");
                        postName = data.optString("postName");
                        // optDouble gives NaN when postPrice is missing or not numeric. NaN or any
                        // value under 0.01, such as 0.0 or 0.005, shows the free-shipping text,
                        // while 12.5 shows "12.5" by plain double concatenation.
                        if (Double.isNaN(price) || price<0.01){
                            tPriceExpress.setText("免运费");
                        }else {
                            tPriceExpress.setText(price+"");//快递费用
                        }

                        // A payNum of 3 shows "×3"; a missing value shows "×0".
                        tNumPro.setText("×" + payNum);

                        // Kept for the call-store button; an absent key gives an empty string.
                        storePhone = data.optString("mobile");


                        long payTime=data.optLong("payTime");
                        // A missing or zero payTime means the order has no payment time, so a dash
                        // is shown instead of the formatted epoch start.
                        if (payTime==0L){
                            tPayTime.setText("——");
                        }else {
                            tPayTime.setText(formatter.format(payTime));
                        }


                        tTitle.setText(title);
                        tDes.setText(setMealTitle);
                        // Prices concatenate the double directly, so 20 is shown as "￥20.0".
                        tPrice.setText("￥" + singlePrice);

                        tPriceTotal.setText("￥" +totlePrice);
                        tPayType.setText(payType);
                        tOrderTime.setText(formatter.format(createTime));
                        tOrderNo.setText(OderNo);
                        //收货地址
                        if (name==null || name.equals("null"))
                            tName.setText("——");
                        else
                            tName.setText(name);
                        // As with the name, a receiver phone that was JSON null arrives as the
                        // text "null" and is shown as a dash.
                        if (phone==null || phone.equals("null"))
                            tPhone.setText("——");
                        else
                            tPhone.setText(phone);
                        // Skips the image when the activity was destroyed while the request was in
                        // flight, since Glide.with rejects a destroyed activity.
                        if (!isDestroyed()) {
                            Glide
                                    .with(CrowdOrderInfoActivity.this)
                                    .load(mainImage)
                                    .placeholder(R.mipmap.ic_placeholder_event)
                                    .into(imgPro);
                        }
                        // Statuses 4 and 5 share the completed label. Any unlisted value, such as
                        // 6, shows the order label followed by the raw number.
                        if (status == 0) {// 待付款
                            tStatus.setText("订单待付款");
                        } else if (status == 1) {
                            tStatus.setText("订单已付款");

                        } else if (status == 2) {
                            tStatus.setText("众筹已成功");

                        } else if (status == 3) {
                            tStatus.setText("待收货");

                        } else if (status == 4) {
                            tStatus.setText("订单已完成");

                        } else if (status == 5) {
                            tStatus.setText("订单已完成");

                        }  else if (status == 7) {
                            tStatus.setText("众筹失败");

                        }else if (status == 8) {
                            tStatus.setText("订单已关闭");

                        } else {
                            tStatus.setText("众筹订单" + status);
                        }


                    } else {
                        // Re-reads the same status. Only MyApplication.localFail shows the
                        // server's "msg"; any other failure status shows nothing.
                        int msg = object.optInt("status");
                        if (msg == MyApplication.localFail) {
                            Toast.makeText(CrowdOrderInfoActivity.this, "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CrowdOrderInfoActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * One handler serves four views; the subclass attaches it to each of them that exists in the
     * layout.
     */
    @Click({R.id.back_img_crowdOrderInfo, R.id.tv_callStore_crowdOrderInfo,
            R.id.tv_express_crowdOrderInfo, R.id.crowd_pro_crowdOrderInfoAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_crowdOrderInfo:
                this.finish();
                break;
            case R.id.crowd_pro_crowdOrderInfoAt:
                // Opens the product page with the stored crowdfunding id, which is still 0 if the
                // detail has not loaded.
                Intent intent = new Intent(CrowdOrderInfoActivity.this,
                        CrowdProShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_express_crowdOrderInfo:
                // Each status either returns with a hint or, for 3, 4 and 5 only, falls through to
                // open tracking. Unlisted values such as 6 return without any message.
                String hint = "";
                if (status == 0){
                    hint = "买家未付款";
                    Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
                    return;
                } else if (status == 1) {
                    hint = "众筹暂未完成";
                    Toast.makeText(this,hint, Toast.LENGTH_SHORT).show();
                    return;
                } else if (status == 2) {
                    hint = "等待商家发货";
                    Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
                    return;
                } else if (status == 3 || status == 4 || status == 5) {
                }else if (status==8){
                    hint="众筹订单关闭，无法查看快递信息";
                    Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
                    return;
                }else if (status==7){
                    hint="众筹失败，无法查看快递信息";
                    Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    return;
                }
                // Tracking needs both courier fields; a postId equal to the text "null" means the
                // server sent none.
                if (postId!=null&&postName!=null&&!postId.equals("null")) {
                    Intent expIntent = new Intent(CrowdOrderInfoActivity.this, ExpressStepActivity_.class);
                    Bundle expBundle = new Bundle();
                    expBundle.putString("postId",postId);
                    expBundle.putString("postName",postName);
                    expIntent.putExtras(expBundle);
                    startActivity(expIntent);
                }else {
                    Toast.makeText(this, "暂无快递单号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_callStore_crowdOrderInfo:
                // 联系商家
                if (storePhone != null && storePhone.length() > 0) {
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse
                            ("tel:" + storePhone));
                    startActivity(it);
                } else {
                    Toast.makeText(this, "未能获得商家电话", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

}
