/*
 * Shows a checkout screen for one crowdfunding payback option and hands the order on to payment.
 * initView reads id, payBackId and maxNum from the launching Intent and posts payBackId as
 * setmealId to the detail endpoint. The response fills price and postPrice, which the quantity
 * buttons reuse with buyCount to recompute the goods subtotal and the total including postage. The
 * address row opens AddrChooseActivity_ for a result, and onActivityResult stores the chosen
 * addressId. Submitting requires an address and starts CrowdProPayActivity_ with the ids,
 * quantity, total and addressId.
 */
package com.lorrevel.one.crowd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.userui.AddrChooseActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_crowd_pro_buy)
public class CrowdProBuyActivity extends AppCompatActivity {

    @ViewById(R.id.edt_crowdProCount_show)
    TextView amountTxt;
    @ViewById(R.id.total_txt_showCrowdPro)
    TextView totalCountMoneyShow; //商品金额
    @ViewById(R.id.txt_totalCount_showCrowdPro)
    TextView totalCountShow; //商品数量
    @ViewById(R.id.txt_totalPrice_showCrowdPro)
    TextView totalTxt; //总金额
    @ViewById(R.id.txt_buyerAddress_crowdProBuy)
    TextView txtAddr;
    @ViewById(R.id.txt_buyerName_crowdProBuy)
    TextView txtReceiveInfo;//收获人
    @ViewById(R.id.img_buyCrowdPro_show)
    ImageView imgPro;
    @ViewById(R.id.title_buyCrowdPro_show)
    TextView txtTitle;
    @ViewById(R.id.desc_buyCrowdPro_show)
    TextView txtDesc;
    @ViewById(R.id.price_buyCrowdPro_show)
    TextView txtPrice;
    @ViewById(R.id.postage_txt_showCrowdPro)
    TextView txtPostage; //运费
    @ViewById(R.id.ll_toAddress_buyCrowdPro)
    LinearLayout llchooseAddr;//选择地址的地方
    @ViewById(R.id.ll_toAddress_BuyCrowdPro_show)
    LinearLayout llchooseAddrShow;
    @ViewById(R.id.txt_buyerPhone_crowdProBuy)
    TextView txtReceivePhone;

    private String nameRv;
    private String telRv;
    private String addrRv;
    /**
     * Quantity being ordered; the subtract button keeps it at 1 or more.
     */
    private int buyCount = 1;
    private Double price;
    private int id;
    private int pId;
    /**
     * Per-order purchase limit. A value of 0, which is also what a missing extra reads as, means
     * the add button enforces no limit.
     */
    private int maxNum;
    /**
     * Postage added to the total; it is forced to 0.0 when the response has none, so the total can
     * still be computed.
     */
    private Double postPrice = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {

        // The light-status-bar flag exists from Android M and gives dark icons on the white bar
        // set below. Older versions get a gray bar instead, so white icons stay visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        int color;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);//透明的Alpha值(0-255)
        // An extra that is missing from the Bundle reads as 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            pId = bundle.getInt("payBackId");
            maxNum = bundle.getInt("maxNum");
        }
        // The loading dialog is dismissed in both onSuccess and onFailure of the request below.
        LoadingUtils.show(this, "加载中…");
        getPayback();
    }

    private void getPayback() {
        FormBody fm = new FormBody.Builder()
                .add("setmealId", "" + pId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingSetmealDetailPath(), fm, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPaybackDes", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(CrowdProBuyActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getPaybackDes", str);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    // Status is compared with MyApplication's constants. Success fills the screen,
                    // localFail shows the server's msg and dataStateFail shows a generic error;
                    // any other status leaves the screen unchanged.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject response = object.optJSONObject("data");
                        price = response.optDouble("price");
                        String title = response.optString("title");
                        String detail = response.optString("detail");
                        // optDouble yields NaN when postPrice is missing or not a number.
                        postPrice = response.optDouble("postPrice");


                        // Zero or NaN postage shows the free-shipping label and resets postPrice
                        // to 0.0, because the BigDecimal constructor in initReultExpress cannot
                        // parse Double.toString(NaN). Example: a missing postPrice gives NaN, the
                        // label shows, and the total equals the subtotal.
                        if (postPrice != 0 && !Double.isNaN(postPrice)) {
                            txtPostage.setText("" + String.valueOf(postPrice));
                        } else {
                            txtPostage.setText("商家包邮");
                            postPrice = 0.0;
                        }
                        txtPrice.setText("￥" + String.valueOf(price));
                        amountTxt.setText(buyCount + "");
                        totalCountShow.setText(buyCount + "");
                        // The first display uses buyCount 1, so the subtotal equals the unit
                        // price.
                        totalCountMoneyShow.setText(initReultZiTi(buyCount, price) + "");
                        totalTxt.setText(initReultExpress(buyCount, price) + "");
                        // The image URL is taken from the detail field.
                        Glide.with(CrowdProBuyActivity.this).load(detail)
                                .placeholder(R.mipmap.ic_placeholder_event)
                                .into(imgPro);
                        txtTitle.setText(title);
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CrowdProBuyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CrowdProBuyActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Computes price × quantity + postPrice with BigDecimals built from decimal strings, so 0.1 ×
     * 3 gives 0.30 rather than carrying the double error of 0.30000000000000004. Example: price
     * 12.5, count 3 and postage 8 give 37.5 + 8 = 45.50. The pattern appends a space, so the text
     * reads "45.50 ". DecimalFormat rounds half-even by default.
     */
    private String initReultExpress(int num, Double returnPrice) {
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal b1 = new BigDecimal(Double.toString(returnPrice));
        BigDecimal b2 = new BigDecimal(Double.toString(num));
        BigDecimal b3 = new BigDecimal(Double.toString(postPrice));
        BigDecimal result = b1.multiply(b2).add(b3);
        return df.format(result);
    }

    /**
     * Same as initReultExpress without postage: price 12.5 and count 3 give "37.50 ".
     */
    private String initReultZiTi(int num, Double returnPrice) {
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal b1 = new BigDecimal(Double.toString(returnPrice));
        BigDecimal b2 = new BigDecimal(Double.toString(num));
        BigDecimal result = b1.multiply(b2);
        return df.format(result);
    }

    @Click({R.id.add_amount_imgCrowdPro, R.id.subtract_amount_imgCrowdPro, R.id.back_img_buyCrowdPro,
            R.id.ll_toAddress_buyCrowdPro, R.id.img_toAddress_BuyCrowdPro, R.id.commit_order_buyCrowdPro})
    void onClick(View v) {
        // Each button that changes the quantity rewrites all four count and amount views together,
        // so they stay in step.
        switch (v.getId()) {
            case R.id.img_toAddress_BuyCrowdPro:
            case R.id.ll_toAddress_buyCrowdPro: {
                //去选择收货地址
                Intent intent = new Intent(CrowdProBuyActivity.this, AddrChooseActivity_.class);
                startActivityForResult(intent, 21);
            }
            break;
            case R.id.back_img_buyCrowdPro: {
                finish();
            }
            break;
            case R.id.add_amount_imgCrowdPro: {
                // With maxNum 2 and buyCount 2, the check 2 < 3 holds, so a limit toast is shown
                // and nothing changes. With maxNum 0 the count grows without a bound.
                if (maxNum != 0) {
                    if (maxNum < buyCount + 1) {
                        String a = "该众筹限购" + maxNum + "份";
                        Toast.makeText(this, a, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        buyCount++;
                        amountTxt.setText("" + buyCount);
                        totalCountShow.setText("" + buyCount);
                        totalCountMoneyShow.setText("" + initReultZiTi(buyCount, price));
                        totalTxt.setText("" + initReultExpress(buyCount, price));
                    }
                } else {
                    buyCount++;
                    amountTxt.setText("" + buyCount);
                    totalCountShow.setText("" + buyCount);
                    totalCountMoneyShow.setText("" + initReultZiTi(buyCount, price));
                    totalTxt.setText("" + initReultExpress(buyCount, price));

                }
            }
            break;
            case R.id.subtract_amount_imgCrowdPro: {
                // Quantity cannot drop below 1; pressing subtract at 1 only shows a toast.
                if (buyCount == 1) {
                    String a = "请选择正确数量";
                    Toast.makeText(this, a, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    buyCount--;
                    amountTxt.setText("" + buyCount);
                    totalCountShow.setText("" + buyCount);
                    totalCountMoneyShow.setText("" + initReultZiTi(buyCount, price));
                    totalTxt.setText("" + initReultExpress(buyCount, price));
                }
            }
            break;
            case R.id.commit_order_buyCrowdPro: {
                //提交订单去支付
                if (TextUtils.isEmpty(txtAddr.getText().toString().trim())) {
                    String a = "请选择地址";
                    Toast.makeText(this, a, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    Intent intentPay = new Intent(CrowdProBuyActivity.this, CrowdProPayActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putInt("num", buyCount);
                    bundle.putInt("payBackId", pId);
                    // The total is read back from its TextView. trim removes the trailing space
                    // added by the format pattern before parsing, so "45.50 " becomes 45.5.
                    bundle.putDouble("price", Double.valueOf(totalTxt.getText().toString().trim()));
                    bundle.putString("addressId", addressId);
                    intentPay.putExtras(bundle);
                    startActivity(intentPay);
                }
            }
            break;
        }
    }

    /**
     * Set only when an address comes back from the chooser; passed to payment as the selected
     * address.
     */
    private String addressId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 matches the request sent from the address row, and 201 is the result code this screen
        // accepts as a selection. Any other result leaves the address untouched.
        if (requestCode == 21 && resultCode == 201) {
            //选取了收货地址
            llchooseAddrShow.setVisibility(View.VISIBLE);
            llchooseAddr.setVisibility(View.GONE);
            addressId = data.getStringExtra("addrId");
            addrRv = data.getStringExtra("addrShow");
            nameRv = data.getStringExtra("name");
            telRv = data.getStringExtra("tel");
            txtReceiveInfo.setText("收货人：" + nameRv);
            txtReceivePhone.setText("" + telRv);
            txtAddr.setText("收货地址：" + addrRv);

        }
    }
}
