/*
 * Shows one order's details, fetched from the server by the order number the launching Intent
 * carries, and offers actions on it. initView reads the user id and token from the "user"
 * preferences and starts getData. getData fills every view from the response and, for store pickup
 * only, chains getStoreInfo to fill the store name and address. The fields status, orderId,
 * zerobuyId and storePhone1 come from that response and stay 0 or null until it arrives, and
 * onClick reads them to decide what each tap does. Confirming receipt goes dialog, then
 * ensureOrder, then a fresh getData, while the post button goes getRelationInfo, then showDialog,
 * then ZeroMoneyGetActivity.
 */
package com.lorrevel.one.product.zeroOrder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.myactivityui.myorder.ExpressStepActivity_;
import com.lorrevel.one.myview.ZeroAdvDialog;
import com.lorrevel.one.product.zero.ZeroMoneyGetActivity;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zero_order_info)
public class ZeroOrderInfoActivity extends AppCompatActivity {
    @ViewById(R.id.img_sIcon_zeroOrderInfo)     ImageView imgSuccess;
    @ViewById(R.id.img_zeroPro_zeroOrderInfo)   ImageView imgProShow; //商品图片
    @ViewById(R.id.tv_titlePro_zeroOrderInfo)   TextView  tvTitlePro;//商品标题
    @ViewById(R.id.tv_pricePro_zeroOrderInfo)   TextView  tvPrice;   //商品价格
    @ViewById(R.id.tv_numPro_zeroOrderInfo)     TextView  tvNum;     //商品数量
    @ViewById(R.id.tv_priceProAll_zeroOrderInfo)TextView  tvOrderPriceAll;//商品总价格
    @ViewById(R.id.tvStatus_zeroOrder_info)     TextView  tvSuccess; //订单状态
    @ViewById(R.id.tv_orderTime_zeroOrderInfo)  TextView  tvOrderTime;   //订单时间
    @ViewById(R.id.tv_orderPayTime_zeroOrderInfo)  TextView  tvOrderPayTime; //付款时间
    @ViewById(R.id.tv_orderNo_zeroOrderInfo)    TextView  tvOrderNo; //订单号
    @ViewById(R.id.tv_postTypePro_zeroOrderInfo)TextView  tvPostType;  //配送方式
    @ViewById(R.id.tv_address_zeroOrderInfo)    TextView  tvAddress //地址
            ;
    @ViewById(R.id.tv_namePhone_zeroOrderInfo)  TextView  tvNamePhone; // 收货人
    @ViewById(R.id.tv_storeName_zeroOrderInfo)  TextView  tvStoreName; //门店名称
    @ViewById(R.id.tv_postagePro_zeroOrderInfo) TextView  tvPostage;   //邮费
    @ViewById(R.id.tv_price2Pro_zeroOrderInfo)  TextView  tvPrice2;    //商品总计
    @ViewById(R.id.tv_status_zeroOrderInfo)     TextView mLayout;   //发表说说的按钮
    @ViewById(R.id.layout_bottom_zeroOorderInfoAt) LinearLayout layoutBottom;//底层布局

    /**
     * Order status from the last getData response (1 unpaid, 2 paid, 4 shipped, 5 success, 6
     * closed). It stays 0 before the response, so the QR-code check rejects taps made too early.
     */
    private int status;
    private String userId,token,orderNo;
    private String receiverName,receiverMobile,receiverAddress;
    /**
     * Both stay 0 until getData succeeds, and onClick treats 0 as "no order data yet" before
     * opening other screens.
     */
    private int zerobuyId;
    private int orderId;

    /**
     * These six fields are written by getRelationInfo and read only by showDialog, which it calls
     * right after writing them.
     */
    private String relationImage = "";  //张贴的图片地址
    private String relationContent = "";//获取到的说明信息
    private String storeName = "";      //门店名称
    private String storeImage = "";     //门店图片
    private String storeAddress = "";   //门店地址
    private String storePhone = "";     //门店电话
    /**
     * The number the "contact seller" button dials, taken from the order response rather than from
     * getStoreInfo. It is null before getData succeeds, so the dial URI is then "tel:null".
     */
    private String storePhone1 = "";    //门店电话拨号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No view work here: the injected views exist only once the generated subclass has set the
        // content view, which is why setup lives in the @AfterViews method.
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so dark status-bar icons on a
        // white bar are applied only from that version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //更改状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this,Color.WHITE,0);
        }

        // Missing keys give empty strings, so an unsigned-in user still sends a request, just with
        // an empty token and userId.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid","");
        token = sp.getString("usertoken","");
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the Intent has no extras, so callers have to pass a Bundle
        // with "orderNo". Every request in this class that sends the order uses this value.
        orderNo = bundle.getString("orderNo");

        tvOrderNo.setText("订单编号：" + orderNo);

        //获取数据
        LoadingUtils.showLoading(this,"加载中…");
        // The loading indicator shown just above is closed in both onFailure and onSuccess of
        // getData's callback.
        getData();
    }
    //获取订单数据
    private void getData() {
        // The server finds the order by orderNo and checks the token and userId pair sent with it.
        FormBody requestBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userId)
                .add("orderNo",orderNo)
                .build();

        // The response is JSON with "status", "msg" and "data". status is compared against the
        // MyApplication constants for success, local failure and server failure, and any other
        // value gives a generic toast.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroBuyByOrderNoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getZeroOrderInfo","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getZeroOrderInfo",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // optInt returns 0 when "status" is absent, so a response without it falls
                    // into whichever branch matches 0, or into the final else.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String image = data.optString("image");//商品图片
                        String goodsTitle = data.optString("goodsTitle");//商品标题
                        orderId = data.optInt("id");//订单ID
                        receiverName = data.optString("receiverName");//收货人
                        receiverMobile = data.optString("receiverMobile");//收货人手机号
                        receiverAddress = data.optString("receiverAddress");//地址
                        zerobuyId= data.optInt("zerobuyId");//0元购商品ID

                        // optDouble returns NaN for a missing key, optInt and optLong return 0,
                        // and optString returns an empty string, so absent fields never throw
                        // here. The NaN case is handled further down.
                        double payAmount = data.optDouble("payAmount");//商品总价
                        int postType = data.optInt("postType");//配送方式   2自取门店 3物流 1 同城配送
                        status = data.optInt("status");//1未付款   2已付款   4已发货   5交易成功   6交易关闭
                        int buyNum = data.optInt("buyNum");//商品数量
                        int storeId = data.optInt("storeId");//门店id
                        double goodsPrice = data.optDouble("goodsPrice");//商品价格
                        double expressPrice = data.optDouble("expressPrice");//邮费
                        long createTime = data.optLong("createTime");//订单创建时间戳
                        long paymentTime = data.optLong("paymentTime");//付款时间戳
                        storePhone1 = data.optString("storePhone");//获取门店电话的拨号
                        // The formatter uses the device's default locale and time zone.
                        // format(Object) accepts the Long millisecond value directly, so a missing
                        // createTime of 0 prints the epoch.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        //操作Button
                        layoutBottom.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
                        mLayout.setVisibility(status == 5 ? View.VISIBLE : View.GONE);

                        //订单状态
                        if (status == 5){
                            tvSuccess.setText("购买成功");
                            imgSuccess.setImageResource(R.mipmap.ic_order_status_5);
                        }else if (status == 1){
                            tvSuccess.setText("未付款");
                            imgSuccess.setImageResource(R.mipmap.ic_order_status_1);
                        }else if (status == 2){
                            tvSuccess.setText("支付成功");
                            imgSuccess.setImageResource(R.mipmap.ic_order_status_2);
                        }else if (status == 4){
                            tvSuccess.setText("已发货");
                            imgSuccess.setImageResource(R.mipmap.ic_order_status_4);
                        }else if (status == 6){
                            tvSuccess.setText("交易关闭");
                            imgSuccess.setImageResource(R.mipmap.ic_order_status_6);
                        }else {
                            tvSuccess.setText("未知状态");
                            imgSuccess.setImageResource(R.mipmap.ic_zero_order_fail);
                        }
                        //订单时间
                        tvOrderTime.setText("订单时间：" + sdf.format(createTime));
                        // A paymentTime of 0, whether sent as 0 or missing, is read as unpaid
                        // instead of being formatted as the epoch.
                        if (paymentTime == 0){
                            tvOrderPayTime.setText("支付时间：未支付");
                        }else {
                            tvOrderPayTime.setText("支付时间：" + sdf.format(paymentTime));
                        }
                        //收货人
                        if (postType == 1) {
                            tvNamePhone.setText("收货人：" + receiverName + "-" + receiverMobile);
                            tvAddress.setText("收货地址：" + receiverAddress);
                        } else if (postType == 2) {
                            tvNamePhone.setText("提货人：" + receiverName + "-" + receiverMobile);
                            // This second request runs independently. Its callback later writes
                            // the store name and the merchant address into tvStoreName and
                            // tvAddress.
                            getStoreInfo(storeId);
                        } else if (postType == 3) {
                            tvNamePhone.setText("收货人：" + receiverName + "-" + receiverMobile);
                            tvAddress.setText("收货地址：" + receiverAddress);
                        }
                        //邮费、商品数量
                        tvPostage.setText(expressPrice + "");
                        tvNum.setText("×" + buyNum);
                        tvTitlePro.setText(goodsTitle + "");
                        // The subtotal below passes NaN straight to the text, because new
                        // BigDecimal("NaN") throws NumberFormatException. Otherwise it multiplies
                        // exact decimals, so 9.9 × 3 gives exactly 29.7, with no binary rounding
                        // tail.
                        tvPrice.setText("￥" + goodsPrice);
                        // The item subtotal is goodsPrice multiplied by buyNum.
                        tvPrice2.setText((Double.isNaN(goodsPrice) ? goodsPrice
                                : new BigDecimal(Double.toString(goodsPrice)).multiply(new BigDecimal(buyNum))) + "");
                        // The total shown is payAmount plus postage, e.g. 9.9 + 10.0 gives 19.9. A
                        // missing payAmount or expressPrice makes optDouble return NaN, and the
                        // total is then left blank.
                        tvOrderPriceAll.setText((Double.isNaN(payAmount) || Double.isNaN(expressPrice)
                                ? "" : addMethod(payAmount,expressPrice)) + "");
                        //配送方式
                        if (postType == 1) {
                            tvPostType.setText("同城配送");
                        } else if (postType == 2) {
                            tvPostType.setText("到店自取");
                        } else if (postType == 3) {
                            tvPostType.setText("全国快递");
                        }
                        // image is the URL string from the order data. Glide loads it
                        // asynchronously, tied to this activity's lifecycle.
                        Glide.with(ZeroOrderInfoActivity.this).load(image).into(imgProShow);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ZeroOrderInfoActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(ZeroOrderInfoActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroOrderInfoActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    //获取门店数据
    private void getStoreInfo(int storeId) {
        // The store endpoint needs only the id. A missing storeId arrives here as 0 and is sent as
        // "0".
        FormBody requestBody = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSoreData","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSoreData",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // On success the merchant address and store name fill the views that getData
                    // left empty for pickup orders. On each failure branch tvAddress shows an
                    // error text, so the address line is never left stale.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String name = data.optString("name");//门店名称
                        String address = data.optString("address");//门店地址
                        String mobile = data.optString("mobile");//提货门店电话

                        //配送方式为门店时
                        tvAddress.setText("商家地址：" + address);
                        tvStoreName.setText(name);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail){
                        tvAddress.setText("数据错误");
                        Toast.makeText(ZeroOrderInfoActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        tvAddress.setText("数据错误");
                        Toast.makeText(ZeroOrderInfoActivity.this, "服务器异常请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        tvAddress.setText("数据错误");
                        Toast.makeText(ZeroOrderInfoActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    @Click(
        {R.id.back_img_zeroOrderInfo ,R.id.tv_showQRCode_zeroOrderInfo,
                R.id.tv_appPhone_zeroOrderInfoAt,R.id.tv_expressStep_zeroOrderInfoAt,
                R.id.tv_storePhone_zeroOrderInfoAt,R.id.tv_ensureGoods_zeroOrderInfoAt,
                R.id.layout_zeroShow_orderInfo,R.id.tv_status_zeroOrderInfo}
    )
    public void onClick(View V){
        switch (V.getId()){
            case R.id.back_img_zeroOrderInfo://返回按钮
                finish();
                break;
            case R.id.tv_status_zeroOrderInfo://发表说说
                getRelationInfo();
                break;
            case R.id.layout_zeroShow_orderInfo: //商品 交易信息
                // A zerobuyId of 0 means the order data has not arrived or had no product id, so
                // the tap is ignored rather than opening the product screen with id 0.
                if (zerobuyId == 0){
                    return;
                }
                Intent intent4 = new Intent(this,ZeroProShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", zerobuyId);
                intent4.putExtras(bundle);
                startActivity(intent4);
                break;
            case R.id.tv_appPhone_zeroOrderInfoAt://平台客服
                Intent intent0 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                startActivity(intent0);
                break;
            case R.id.tv_expressStep_zeroOrderInfoAt://查看物流
                // The logistics screen is opened with "postName" and "postId" extras, both set to
                // empty strings.
                Intent intent1 = new Intent(ZeroOrderInfoActivity.this, ExpressStepActivity_.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("postName", "");
                bundle1.putString("postId", "");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.tv_storePhone_zeroOrderInfoAt://联系卖家
                // This dials storePhone1 from the order response. ACTION_DIAL only opens the
                // dialer with the number filled in and places no call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storePhone1));
                startActivity(intent2);
                break;
            case R.id.tv_showQRCode_zeroOrderInfo://自动提货码
                // orderId is checked first so that taps made before getData succeeds get a
                // data-error toast instead of the payment message.
                if (orderId == 0){
                    Toast.makeText(this, "订单数据异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The pickup code opens only for paid (2), shipped (4) or completed (5) orders.
                // Both ids go as strings, and orderNo + "" turns a null into "null".
                if (status == 2 || status == 4 || status == 5) {
                    Intent intent3 = new Intent(this,ZeroAutoCodeActivity_.class);
                    Bundle bundle1_ = new Bundle();
                    bundle1_.putString("orderId",orderId + "");
                    bundle1_.putString("orderNo",orderNo + "");
                    intent3.putExtras(bundle1_);
                    startActivity(intent3);
                }else {
                    Toast.makeText(this, "付款成功才可以查看", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_ensureGoods_zeroOrderInfoAt://确认收货
                showEnsureDialog();
                break;
        }
    }

    //确认收货的dialog显示
    private void showEnsureDialog(){
        // A null negative listener just dismisses the dialog. Only the positive button sends the
        // confirmation request.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("操作提示");
        normalDialog.setMessage("是否确认收货");
        normalDialog.setNegativeButton("取消",null);
        normalDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //确认收货
                ensureOrder();
            }
        });

        normalDialog.show();
    }

    //确认收货
    private void ensureOrder() {
        // This sends the same credential and order fields as getData. The server decides whether
        // the order can be confirmed, and its status picks the toast.
        FormBody requestBody = new FormBody.Builder()
                .add("token",token)
                .add("userId",userId)
                .add("orderNo",orderNo)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.confirmGoodsPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ensureOrder","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("ensureOrder",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // On success the activity posts a FirstEvent on the default EventBus for other
                    // subscribers, then calls getData again. It does this instead of changing
                    // status locally, so the status label and buttons always come from the server.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        Toast.makeText(ZeroOrderInfoActivity.this, "已确认收货", Toast.LENGTH_SHORT).show();
                        //通知更新列表
                        EventBus.getDefault().post(new FirstEvent(2031));
                        //重新获取数据
                        getData();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(ZeroOrderInfoActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ZeroOrderInfoActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ZeroOrderInfoActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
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
    /***
     * a+b 精确加法
     */
    private BigDecimal addMethod(Double a, Double b){
        BigDecimal bigDecimalA = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimalB = new BigDecimal(Double.toString(b));
        return bigDecimalA.add(bigDecimalB);
    }



    //获取可张贴的说说信息
    private void getRelationInfo() {
        // The request is keyed only by zerobuyId, which is 0 when getData has not succeeded.
        FormBody requestBody = new FormBody.Builder()
                .add("zerobuyId",zerobuyId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroGoodsRelationInfoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroRelationInfo","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZeroRelationInfo",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // The fields are written before showDialog because the dialog reads them from
                    // there. A status matching none of the three constants does nothing at all.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = jsonObject.optJSONObject("data");
                        relationImage = data.optString("relationImage");//说说对应的图片
                        relationContent = data.optString("relationContent");//说说内容信息
                        storeName = data.optString("storeName");//门店名称
                        storeImage = data.optString("storeImage");//门店图片
                        storeAddress = data.optString("storeAddress");//门店地址
                        storePhone = data.optString("storePhone");//门店电话
                        //显示dialog
                        showDialog();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ZeroOrderInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(ZeroOrderInfoActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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
    //箭头点击时候跳转
    private void showDialog(){
        // setData is called after show(). The Android platform's setCanceledOnTouchOutside(true)
        // also makes a dialog cancelable again, so after these calls both an outside touch and the
        // back key close it.
        final ZeroAdvDialog dialog = new ZeroAdvDialog(this, R.style.dialog);
        dialog.show();
        dialog.setData(this,relationContent,relationImage,storePhone,storeAddress,
                storeName,storeImage);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setNextListener(new ZeroAdvDialog.OnNextListener() {
            @Override
            public void onNext() {
                // The dialog is dismissed before the next screen starts, so it does not outlive
                // the tap. ZeroMoneyGetActivity receives only the order number as "orderNo".
                dialog.dismiss();

                Intent intent = new Intent(ZeroOrderInfoActivity.this, ZeroMoneyGetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderNo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
