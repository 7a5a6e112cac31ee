/*
 * Shows one order's details: it reads the order id from the launching intent and the user id and
 * token from the "user" preferences, posts them to the order-detail endpoint, and fills a ListView
 * whose header and footer hold the order-wide fields. Each row of the response list becomes one
 * list entry. Store, receiver, delivery type, status, times and fees are all read from the first
 * row, while the product total and item count sum every row. After the rows arrive, a second
 * request fetches the store's phone and address by the first row's store id. The shared list mList
 * feeds the adapter, the item-click handler and the footer buttons, so those handlers depend on
 * the first request having filled it.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.OrderInfoAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewOrderInfo;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout named here is set by the subclass OrderInfoActivity_, whose onCreate then binds
 * listView and calls initView; this class's own onCreate sets no content view and never calls
 * initView.
 */
@EActivity(R.layout.activity_order_info)
public class OrderInfoActivity extends AppCompatActivity {

    /**
     * Assigned by the subclass once the content view exists; it is null before that, so initView
     * must not run earlier.
     */
    @ViewById(R.id.lv_myOrderInfo_show)
    ListView listView;

    private OrderInfoAdapter adapter;

    //用户msg
    private String userid, token;

    /**
     * Read from the launching intent's extras under the key orderId; Bundle.getInt yields 0 when
     * that key is absent.
     */
    private int orderId;

    private LinearLayout layoutCall;

    /**
     * All of these live in the inflated header or footer rather than the content view, so they are
     * looked up on those views in initView.
     */
    private TextView tStatus, Taddr, Tname, tvNum, tExceedMoney, tOrderNo, tTimeCreate, tTimePay, tProPrice,
            tExpressPrice, tAllPrice,
            //店铺头部
            tStoreName,
            //物流
            tvExpress,
            //店铺电话，地址
            tStorePhone, tStoreAddr;
    private ImageView imgStatus;

    private View header, footer;

    /**
     * Starts empty and is replaced as a whole by the parsed response rather than appended to;
     * mList index i sits at list position i + 1 because of the header.
     */
    private List<NewOrderInfo> mList = new ArrayList<>();

    /**
     * Stays empty until the store request succeeds; the dial listener reads it at click time, so a
     * click before then only shows a toast.
     */
    private String storePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // The light-status-bar flag exists only from API 23, so dark status icons on a white bar
        // are applied only on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //改变状态栏颜色长使用
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(OrderInfoActivity.this, Color.WHITE, 0);
        }

        // Both values fall back to empty strings when nothing is stored, and they are sent
        // unchanged in the order request.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        //线接收数据，再加载数据。
        orderId = getIntent().getExtras().getInt("orderId");

        // Inflated without a parent, so these views are reached only through the fields below,
        // never by findViewById on the activity.
        header = LayoutInflater.from(this).inflate(R.layout.orderinfo_more_header, null);
        footer = LayoutInflater.from(this).inflate(R.layout.orderinfo_more_footer, null);

        //header
        tStatus = (TextView) header.findViewById(R.id.txt_status_show_orderInfo);
        imgStatus = (ImageView) header.findViewById(R.id.img_status_show_orderInfo);
        Taddr = (TextView) header.findViewById(R.id.addressTxt_orderShowMore_header);
        Tname = (TextView) header.findViewById(R.id.nameTxt_orderShowMore_header);
        tStoreName = (TextView) header.findViewById(R.id.tvStoreName_orderShowMore_header);


        //footer
        tvNum = (TextView) footer.findViewById(R.id.proNum_orderShowMore_footer);
        //店铺电话
        layoutCall = (LinearLayout) footer.findViewById(R.id.layoutCall_orderShowMore_footer);
        //优惠
        tExceedMoney = (TextView) footer.findViewById(R.id.exceedMoney_orderShowMore_footer);
        //订单信息
        tOrderNo = (TextView) footer.findViewById(R.id.orderNo_orderShowMore_footer);
        tTimeCreate = (TextView) footer.findViewById(R.id.timeCreate_orderShowMore_footer);
        tTimePay = (TextView) footer.findViewById(R.id.timePay_orderShowMore_footer);
        //费用
        tAllPrice = (TextView) footer.findViewById(R.id.allPrice_orderShowMore_footer);
        tExpressPrice = (TextView) footer.findViewById(R.id.expressPrice_orderShowMore_footer);
        tProPrice = (TextView) footer.findViewById(R.id.proPrice_orderShowMore_footer);
        //物流
        tvExpress = (TextView) footer.findViewById(R.id.express_orderShowMore_footer);
        //店铺电话，地址
        tStorePhone = (TextView) footer.findViewById(R.id.storePhone_orderShowMore_footer);
        tStoreAddr = (TextView) footer.findViewById(R.id.storeAddress_orderShowMore_footer);
        // The footer is not in the content view that the click binding searched, so its two
        // buttons are wired here.
        tvExpress.setOnClickListener(this::onClick);
        footer.findViewById(R.id.qrCode_orderShowMore_footer).setOnClickListener(this::onClick);

        //listview添加头其、尾部
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);

        //获取商品列表
        getOrderInfo();

        //进入商品详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderInfoActivity.this, ProductShowMoreActivity_.class);
                Bundle bundle = new Bundle();
                //获取商品id
                bundle.putInt("id", mList.get(position - 1).getItemId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //商店电话，拨号进入
        layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storePhone != null && storePhone.length() > 0) {
                    //联系可爱的收银们（店员）
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + storePhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(OrderInfoActivity.this, "未查询到店铺电话", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds through BigDecimal values built from each number's decimal string, so 0.1 + 0.2 yields
     * 0.3 rather than 0.30000000000000004; both arguments must be non-null because toString is
     * called on them.
     */
    private Double add(Double d1, Double d2) {
        BigDecimal b1 = new BigDecimal(d1.toString());
        BigDecimal b2 = new BigDecimal(d2.toString());
        return b1.add(b2).doubleValue();
    }

    //获取订单列表,不分页
    private void getOrderInfo() {
        // The order id goes as its decimal string alongside the stored token and user id.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", "" + orderId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDetailPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getOrdersList", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getOrdersList", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // A missing status reads as 0; any value other than
                    // MyApplication.dataStateSucc is dropped without a message, leaving the screen
                    // unfilled.
                    int status = jsonObject.optInt("status");

                    if (status == MyApplication.dataStateSucc) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // mList is replaced first, then header and footer are filled and the
                        // adapter is bound; getStoreInfo comes last because it reads the first
                        // row's store id.
                        mList = JsonUtils.fromJsonArray(data.toString(), NewOrderInfo.class);
                        // 信息初始化
                        initMsg();
                        // listview 数据填充
                        initAdapter();

                        //获取店铺电话，地址
                        getStoreInfo();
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
     * Expects mList to hold at least one row; every order-wide field is read from row 0, and only
     * the product total and item count look at all rows.
     */
    private void initMsg() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //店铺名
        tStoreName.setText("" + mList.get(0).getStoreName());
        //连系人
        Tname.setText("收货人：" + mList.get(0).getReceiverName() + mList.get(0).getReceiverMobile());

        //流转方式
        if (mList.get(0).getPostType() == 3) {
            Taddr.setText("收货地址：" + mList.get(0).getReceiverAddress());
            tvExpress.setText("全国快递");
        } else if (mList.get(0).getPostType() == 1) {
            Taddr.setText("收货地址：商城配送");
            tvExpress.setText("商城配送");
        } else {
            Taddr.setText("到店自取，无需配送");
            tvExpress.setText("到店自取");
        }

        //订单状态
        if (mList.get(0).getStatus() == 1) {
            tStatus.setText("未付款");
            tTimePay.setText("未付款");
            imgStatus.setImageResource(R.mipmap.ic_order_status_1);
        } else if (mList.get(0).getStatus() == 2) {
            tStatus.setText("已付款");
            tTimePay.setText(sdf.format(mList.get(0).getPaymentTime()));
            imgStatus.setImageResource(R.mipmap.ic_order_status_2);
        } else if (mList.get(0).getStatus() == 4) {
            tStatus.setText("已发货");
            tTimePay.setText(sdf.format(mList.get(0).getPaymentTime()));
            imgStatus.setImageResource(R.mipmap.ic_order_status_4);
        } else if (mList.get(0).getStatus() == 5) {
            tStatus.setText("交易成功");
            tTimePay.setText(sdf.format(mList.get(0).getPaymentTime()));
            imgStatus.setImageResource(R.mipmap.ic_order_status_5);
        } else if (mList.get(0).getStatus() == 6) {
            tStatus.setText("交易关闭");
            tTimePay.setText("交易关闭");
            imgStatus.setImageResource(R.mipmap.ic_order_status_6);
        } else if (mList.get(0).getStatus() == 7) {
            tStatus.setText("退款中");
            tTimePay.setText("退款中");
            imgStatus.setImageResource(R.mipmap.ic_order_status_7);
        }

        //优惠
        if (mList.get(0).getDiscountMoney() == 0d) {
            tExceedMoney.setText("未使用");
        } else
            tExceedMoney.setText("优惠：￥" + DoubleFormatter.formatDouble(mList.get(0).getDiscountMoney()));

        //订单信息
        tTimeCreate.setText(sdf.format(mList.get(0).getOrderCreated()));
        tOrderNo.setText("" + mList.get(0).getOrderNo());

        //费用
        double proPrice = 0;
        for (int i = 0; i < mList.size(); i++) {
            proPrice = add(proPrice, mList.get(i).getTotalFee());
        }
        tProPrice.setText("¥ " + proPrice);


        // A post fee of zero shows the free-shipping label instead of a price.
        if (Double.valueOf(mList.get(0).getPostFee()) == 0) {
            tExpressPrice.setText("包邮");
        } else
            tExpressPrice.setText("¥ " + mList.get(0).getPostFee());


        // The total is the first row's payment plus its post fee, e.g. payment 20.8 and post fee 6
        // show ¥ 26.8.
        tAllPrice.setText("¥ " + add(Double.valueOf(mList.get(0).getPayment()), Double.valueOf(mList.get(0).getPostFee())));

        //商品数量
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            num = num + mList.get(i).getNum();
        }
        tvNum.setText("共" + num + "个商品（合计）");

    }

    //店铺地址电话
    private void getStoreInfo() {
        // Only the first row's store id is sent, so this must run after mList is filled.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", "" + mList.get(0).getStoreId())
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("proMore", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("proMore", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // On success the mobile number is kept in storePhone for the dial button and
                    // both values are shown; any other status puts failure text in both footer
                    // fields.
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String phoneAndAddress = data.optString("address");
                        storePhone = data.optString("mobile");

                        tStorePhone.setText(storePhone);
                        tStoreAddr.setText(phoneAndAddress);
                    } else {
                        tStorePhone.setText("电话查询失败");
                        tStoreAddr.setText("地址查询失败");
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

    //数据填充
    private void initAdapter() {
        // A new adapter wrapping the current mList is built on each successful load.
        adapter = new OrderInfoAdapter(this, mList);
        listView.setAdapter(adapter);
    }

    /**
     * The back button reaches this through the binding, while the two footer ids arrive through
     * the listeners set in initView; the branch is chosen by the view id alone.
     */
    @Click({R.id.back_img_orderInfo, R.id.express_orderShowMore_footer, R.id.qrCode_orderShowMore_footer})
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭
            case R.id.back_img_orderInfo:
                finish();
                break;

            //物流步骤
            case R.id.express_orderShowMore_footer:

                //获取物流信息
                if (mList.get(0).getExpressNumber() != null && mList.get(0).getExpressNumber().length() > 0) {
                    Intent intent1 = new Intent(this, ExpressStepActivity_.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("postId", mList.get(0).getExpressNumber());
                    bundle1.putString("postName", mList.get(0).getExpressCompany());
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } else {
                    Toast.makeText(this, "暂无物流信息", Toast.LENGTH_SHORT).show();
                }

                break;

            //核销二维码
            case R.id.qrCode_orderShowMore_footer:

                //二维码核销
                if (mList.get(0).getStatus() == 2) {
                    Intent intent3 = new Intent(this, OrderCodeShowActivity_.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("orderId", "" + mList.get(0).getOrderId());
                    bundle3.putString("storeId", "" + mList.get(0).getStoreId());
                    bundle3.putString("orderNo", mList.get(0).getOrderNo());
                    bundle3.putLong("orderTime", mList.get(0).getPaymentTime());
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                } else {
                    // Each other listed status gets its own message; any status not listed, such
                    // as 3, keeps the generic abnormal-state text.
                    String msgInfo = "异常状态";
                    if (mList.get(0).getStatus() == 1)
                        msgInfo = "当前订单未付款";
                    else if (mList.get(0).getStatus() == 4)
                        msgInfo = "当前订单已发货";
                    else if (mList.get(0).getStatus() == 5)
                        msgInfo = "该订单已交易成功";
                    else if (mList.get(0).getStatus() == 6)
                        msgInfo = "该订单已关闭交易";
                    else if (mList.get(0).getStatus() == 7)
                        msgInfo = "该订单退款中…";

                    ToastUtil.showToast(OrderInfoActivity.this, msgInfo);
                }

                break;


        }

    }
}
