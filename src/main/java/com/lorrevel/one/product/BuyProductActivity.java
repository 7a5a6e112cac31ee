/*
 * Runs a single-product purchase screen. It loads the product, its store and the store's delivery
 * options from the server, and lets the user pick a delivery type, quantity, address or pickup
 * contact, and coupons while the shown total is recomputed after each change. initView reads the
 * user id and token from shared preferences and the product id from the intent extras. getProInfo
 * then chains into getRealName, getStoreInfo and getStoreSendGoods, and the last of these builds
 * the delivery grid through initAdapter. The fields typePost, postage, disMoney, exceedMoney and
 * the coupon codes are shared state: the total helpers read them, and defaultSend and
 * onActivityResult reset or overwrite them. Submitting either forwards everything to the payment
 * screen in toJson or, for a benefit item with a coupon code, posts an order and opens a mini
 * program to pay.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreSendAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PayBean;
import com.lorrevel.one.bean.StoreSendBean;
import com.lorrevel.one.culture.ChooseCityCouponActivity;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.userui.AddrChooseActivity_;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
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
 * 立即购买
 * 福利商品 -- 商品购买
 */
@EActivity(R.layout.activity_buy_product)
public class BuyProductActivity extends AppCompatActivity {
    @ViewById(R.id.img_buyPro_show)
    ImageView imgPro;
    @ViewById(R.id.title_buyPro_show)
    TextView txtTitle;
    @ViewById(R.id.desc_buyPro_show)
    TextView txtDesc;
    @ViewById(R.id.price_buyPro_show)
    TextView txtPrice;
    /**
     * Holds the quantity as text, and commit parses it back into buyNum. It is only ever set from
     * "" + buyCount, so it always contains a plain integer.
     */
    @ViewById(R.id.edt_proCount_show)
    TextView amountTxt;
    @ViewById(R.id.img_shopShow_buyProAt)
    CircleImageView imgStore;
    @ViewById(R.id.tv_shopName_buyProAt)
    TextView tvShopName;

    @ViewById(R.id.text_phone_buypro_show)
    TextView txtPhoneShow;
    @ViewById(R.id.text_addr_buypro_show)
    TextView txtAddrShow;
    @ViewById(R.id.txt_address_show)
    TextView txtAddr;
    @ViewById(R.id.txt_receiveInfo_show)
    TextView txtReceiveInfo;
    @ViewById(R.id.txt_receiveInfo_phone_show)
    TextView txtReceivePhone;

    @ViewById(R.id.rv_store_sendType_proBuy)
    RecyclerView sRecyclerView;
    /**
     * Created in initAdapter only after the delivery options arrive, so it stays null if that
     * request fails or returns an empty list.
     */
    private StoreSendAdapter sAdapter;
    @ViewById(R.id.postage_txt_show)
    TextView txtPostage;
    @ViewById(R.id.txt_totalCountMoney_show)
    TextView totalTxt;
    @ViewById(R.id.ll_toAddress_BuyPro)
    LinearLayout llchooseAddr;
    @ViewById(R.id.ll_toAddress_BuyPro_show)
    LinearLayout llchooseAddrShow;
    @ViewById(R.id.ll_ziti_buyerMsg_show)
    LinearLayout llBuyerMsgShow;
    @ViewById(R.id.edt_name_buyer_show)
    EditText edtName;
    @ViewById(R.id.edt_phone_buyer_show)
    EditText edtPhone;
    @ViewById(R.id.layout_coupon_buyProAt)
    LinearLayout layoutCoupon;
    @ViewById(R.id.tv_toUseCoupon_buyProAt)
    TextView tvShowCoupon;
    @ViewById(R.id.tv_toCultureCityCoupon_buyProAt)
    TextView tvCultureCityCoupon;
    @ViewById(R.id.edt_remark_buyProAt)
    EditText edtRemark;

    /**
     * Uses six spans so that span sizes of 6, 3 and 2 give one, two or three equal columns of
     * delivery options.
     */
    private GridLayoutManager gridLayoutManager;

    //联系人姓名和电话
    private String nameRv, telRv;
    /**
     * Receiver address. It comes from the address picker result (request 1) or is set to "" at
     * commit for pickup, and it is sent as the ship address.
     */
    private String addrRv;

    /**
     * Product id from the "id" extra. It is sent as itemId when loading, in the coupon request and
     * in the order.
     */
    private int producrId;
    /**
     * Filled from the product response and stays 0 until then. getStoreSendGoods and the coupon
     * screen read this field, so both must run after getProInfo succeeds.
     */
    private int storeId;

    private String imgUrl;
    private String desc;
    private String title;
    private String userid, token;

    /**
     * On-screen quantity. It starts at 1, and the subtract handler refuses to go below 1.
     */
    private int buyCount = 1;
    /**
     * Set only at commit by parsing amountTxt, and carried into the order and the payment screen.
     */
    private int buyNum;
    /**
     * Null until the product response arrives. The total helpers unbox it through Double.toString,
     * so they must not run before getProInfo succeeds.
     */
    private Double price;
    /**
     * Delivery options. The server response replaces the whole list, and the pickup option is
     * moved to index 0.
     */
    private List<StoreSendBean> sList = new ArrayList<StoreSendBean>();
    //配送方式
    private int typePost = 2;
    private String storeName = "";
    //邮费
    private Double postage = 0.0;
    //优惠金额
    private double disMoney = 0.0;
    //商品超过多少金额
    private double exceedMoney = 0.0;
    //文旅城特权卡优惠券金额
    private double disCultureMoney = 0.0;
    /**
     * From the "from" extra. The value "expand" hides the coupon row and caps the quantity at one.
     * initView calls equals on it directly, so callers must supply this extra.
     */
    private String from = "";
    //优惠券ID
    private String couponId = "";
    //文旅城特权卡优惠券编码
    private String couponNo = "";
    //同城优惠券编码
    private String cityCouponNo = "";
    //VIP专享,商品是否已经领取,默认没领取
    private boolean benefitItemFlag;
    //当前选中的配送方式
    private int selected = 0;
    /**
     * Passed through unchanged to the payment screen and to the created order.
     */
    private String invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the views are bound. It prepares the screen and starts the request chain that
     * fills everything else.
     */
    @AfterViews
    protected void initView() {
        // The light-status-bar flag needs API 23. Older versions get a gray bar instead of a white
        // one so the status icons stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏字体黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // An empty string comes back for either key if nothing was stored under the "user"
        // preferences.
        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        token = pref.getString("usertoken", "");

        // getExtras is dereferenced without a check, so this screen must be started with extras
        // that include id and from.
        Bundle bundle = getIntent().getExtras();
        producrId = bundle.getInt("id");
        from = bundle.getString("from");
        invitationCode = bundle.getString("invitationCode");

        benefitItemFlag = bundle.getBoolean("benefitItemFlag");

        // The coupon row's visibility depends only on from here; judgeBenefit applies
        // benefitItemFlag separately.
        if (from.equals("expand")) {
            layoutCoupon.setVisibility(View.GONE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
        }
        gridLayoutManager = new GridLayoutManager(this, 6);
        sRecyclerView.setLayoutManager(gridLayoutManager);

        // The request is sent before the network check below, so that check only warns the user
        // and does not block loading.
        getProInfo();

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hides and disables the coupon row when the item has already been claimed (benefitItemFlag
     * true), and shows and enables it otherwise.
     */
    private void judgeBenefit() {
        if (benefitItemFlag) {
            layoutCoupon.setVisibility(View.GONE);
            //商品已领取禁用再次点击
            layoutCoupon.setEnabled(false);

        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
            layoutCoupon.setEnabled(true);
        }
    }

    /**
     * 商品信息获取
     */
    private void getProInfo() {
        FormBody body = new FormBody.Builder()
                .add("itemId", producrId + "")
                .build();
        // On success, sets price, title, image, description and storeId, fills the views, and only
        // then starts the store and delivery requests, because both need storeId.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // Closes any loading indicator on both success and failure paths.
                LoadingUtils.dismissLoading();
                Log.i("getSingleProInfo", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    // The status field is compared against the MyApplication constants for
                    // success, local failure and server failure. Any other value gets a generic
                    // toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        price = jsonData.optDouble("price");
                        title = jsonData.optString("title");
                        imgUrl = jsonData.optString("image");
                        desc = jsonData.optString("sellPoint");
                        storeId = jsonData.optInt("storeId");
                        txtTitle.setText(title);
                        txtDesc.setText(desc);
                        // The raw price is shown as the total at first. defaultSend overwrites it
                        // once a delivery option is applied.
                        txtPrice.setText("￥" + price);
                        totalTxt.setText("" + price);
                        amountTxt.setText("" + buyCount);

                        // Prefills the pickup phone from the logged-in user, and getRealName then
                        // fills the name field asynchronously.
                        edtPhone.setText("" + MyApplication.selfUser.getPhone());
                        getRealName();

                        // Both address rows stay hidden until a delivery option decides which one
                        // to show.
                        llchooseAddr.setVisibility(View.GONE);
                        llchooseAddrShow.setVisibility(View.GONE);

                        Glide.with(BuyProductActivity.this).load(imgUrl).placeholder(R.mipmap.ic_app_launcher).into(imgPro);
                        // getStoreInfo receives storeId as an argument, while getStoreSendGoods
                        // reads the field that was just assigned.
                        getStoreInfo(storeId);
                        getStoreSendGoods();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(BuyProductActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(BuyProductActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyProductActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getSingleProInfo", "onFailure");
                Toast.makeText(BuyProductActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取实名信息
     */
    private void getRealName() {
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .build();
        // Fills the pickup name field from the server's record for userid. A failed request leaves
        // the field unchanged.
        HttpUtils.postAsync(ApiPaths.orderBaseUrl() + ApiPaths.scanCashierInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                Log.i("huhuhu", "" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData != null) {
                            String username = jsonData.optString("username");
                            // A username containing the character 1 leaves the field empty, as do
                            // missing data and any non-success status.
                            if (username.contains("1")) {
                                edtName.setText("");
                            } else {
                                edtName.setText("" + username);
                            }
                        } else {
                            edtName.setText("");
                        }

                    } else {
                        edtName.setText("");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取店铺信息
     */
    private void getStoreInfo(int storeId) {
        FormBody body = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();
        // Only fills display fields (name, address, phone, image). A failure is logged and shows
        // nothing to the user.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getStoreInfo", data);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        // The store name is kept in a field in addition to being shown.
                        storeName = jsonData.optString("name");
                        String addr = jsonData.optString("address");
                        String storeImg = jsonData.optString("storeImage");
                        String phone = jsonData.optString("mobile");
                        txtPhoneShow.setText(phone);
                        txtAddrShow.setText("" + addr);
                        tvShopName.setText(storeName);
                        Glide.with(BuyProductActivity.this).load(storeImg).placeholder(R.mipmap.ic_app_launcher).into(imgStore);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(BuyProductActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(BuyProductActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyProductActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getStoreInfo", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取店铺配送方式
     */
    private void getStoreSendGoods() {
        // Sends the user's coordinates from MyApplication along with the store and user ids, so
        // the returned options can depend on location.
        FormBody body = new FormBody.Builder()
                .add("storeId", storeId + "")
                .add("userId", userid + "")
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", "" + MyApplication.getyPoint())
                .build();
        // The FormBody is serialized only for the log line; the request itself still sends the
        // original body.
        Gson gson = new Gson();
        String struct = gson.toJson(body);
        Log.i("getStorePostNew", struct);
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePostTypeBuyUserPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getStorePostNew", data);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonData = jsonObject.optJSONArray("data");
                        if (jsonData != null && jsonData.length() > 0) {
                            // Replaces the previous option list with the parsed beans.
                            sList = JsonUtils.fromJsonArray(jsonData.toString(), StoreSendBean.class);
                            //自提方式移到列表首位
                            for (int i = 0; i < sList.size(); i++) {
                                if (sList.get(i).getFeeType().equals("2")) {
                                    StoreSendBean sBean2 = new StoreSendBean();
                                    sBean2.setFeeType(sList.get(i).getFeeType());
                                    sBean2.setDname(sList.get(i).getDname());
                                    sBean2.setPrice(sList.get(i).getPrice());
                                    sList.remove(i);
                                    sList.add(0, sBean2);
                                }
                            }

                            // The grid is built only when at least one option exists. With an
                            // empty list the toast shows, no option is applied, and typePost keeps
                            // its default of 2.
                            initAdapter();

                        } else {
                            Toast.makeText(BuyProductActivity.this, "获取店铺相关配送信息异常", Toast.LENGTH_LONG).show();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(BuyProductActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(BuyProductActivity.this, "服务器异常\n" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyProductActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getStorePostNew", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initAdapter() {
        sAdapter = new StoreSendAdapter(this, sList);
        // The span size depends only on the option count, so every item gets the same width. One
        // option uses 6 of 6 spans, two use 3 each, and three use 2 each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (sList.size() > 0 && sList.size() <= 1) {
                    return 6;
                } else if (sList.size() > 1 && sList.size() <= 2) {
                    return 3;
                } else if (sList.size() > 2 && sList.size() <= 3) {
                    return 2;
                } else {
                    return 0;
                }
            }
        });
        sRecyclerView.setAdapter(sAdapter);
        //默认选中第一个配送方式
        defaultSend(0);
        // Highlights the first item to match defaultSend(0). Because selected already holds 0, a
        // later tap on that item is ignored by the listener below.
        sAdapter.refreshItem(0);
        //重新分配配送方式
        sAdapter.setOnItemClickListener(new StoreSendAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int selectedPos) {
                // Tapping the option that is already active returns early, so the inputs and
                // totals are not reset by defaultSend again.
                if (selected == selectedPos) {
                    return;
                }
                selected = selectedPos;
                defaultSend(selectedPos);
            }
        });
    }

    /**
     * Applies the delivery option at pos1. It sets typePost from the option's feeType, shows
     * either the address row or the buyer-message row, resets the contact fields through ClearStr,
     * takes postage from the option's price and recomputes the total. Every branch recomputes the
     * total with initResultExpress, so the option's price is added as postage for pickup as well.
     */
    private void defaultSend(int pos1) {
        // Pickup: both address rows are hidden and the name and phone inputs are shown instead.
        if (sList.get(pos1).getFeeType().equals("2")) {
            typePost = Integer.parseInt(sList.get(pos1).getFeeType());
            amountTxt.setText("" + buyCount);
            //调用清理数据,输入框不会滞留
            ClearStr();
            //typePost = 1快递/2自提
            llchooseAddr.setVisibility(View.GONE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.VISIBLE);
            // Adding 0.0 makes the expression a double so it can box into the Double postage
            // field.
            postage = sList.get(pos1).getPrice() + 0.0;
            totalTxt.setText("" + initResultExpress(buyCount, price));
            txtPostage.setText("" + postage);
        } else if (sList.get(pos1).getFeeType().equals("1")) {
            typePost = Integer.parseInt(sList.get(pos1).getFeeType());
            amountTxt.setText("" + buyCount);
            //调用清理数据,输入框不会滞留
            ClearStr();
            //typePost = 1快递/2自提
            llchooseAddr.setVisibility(View.VISIBLE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.GONE);
            postage = sList.get(pos1).getPrice() + 0.0;
            totalTxt.setText("" + initResultExpress(buyCount, price));
            txtPostage.setText("" + postage);
        } else if (sList.get(pos1).getFeeType().equals("3")) {
            typePost = Integer.parseInt(sList.get(pos1).getFeeType());
            amountTxt.setText("" + buyCount);
            //调用清理数据,输入框不会滞留
            ClearStr();
            //typePost = 1快递/2自提
            llchooseAddr.setVisibility(View.VISIBLE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.GONE);
            postage = sList.get(pos1).getPrice() + 0.0;
            totalTxt.setText("" + initResultExpress(buyCount, price));
            txtPostage.setText("" + postage);
        } else {
            Toast.makeText(BuyProductActivity.this, "配送方式异常，默认为-快递配送", Toast.LENGTH_SHORT).show();
            typePost = 1;
            amountTxt.setText("" + buyCount);
            //调用清理数据,输入框不会滞留
            ClearStr();
            //typePost = 1快递/2自提
            llchooseAddr.setVisibility(View.VISIBLE);
            llchooseAddrShow.setVisibility(View.GONE);
            llBuyerMsgShow.setVisibility(View.GONE);
            postage = sList.get(pos1).getPrice() + 0.0;
            totalTxt.setText("" + initResultExpress(buyCount, price));
            txtPostage.setText("" + postage);
        }
    }

    /**
     * One handler for every clickable view, dispatched by view id.
     */
    @Click({R.id.back_img_buyPro, R.id.ll_toAddress_BuyPro, R.id.commit_order_buyPro, R.id.subtract_amount_img, R.id.add_amount_img, R.id.img_toAddress_BuyPro, R.id.layout_coupon_buyProAt, R.id.layout_cultureCityCoupon_buyProAt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_buyPro:
                finish();
                break;
            case R.id.add_amount_img:
                // When from is "expand", the quantity is fixed at one and the increment is
                // refused.
                if (from.equals("expand")) {
                    Toast.makeText(this, "VIP会员商品限购一个", Toast.LENGTH_SHORT).show();
                } else {
                    buyCount++;
                    amountTxt.setText("" + buyCount);
                    // Pickup totals are recomputed without postage; every other type adds postage.
                    if (typePost == 2) {
                        totalTxt.setText(initResultZiTi(buyCount, price) + "");
                    } else {
                        totalTxt.setText(initResultExpress(buyCount, price) + "");
                    }
                }
                break;
            case R.id.subtract_amount_img:
                // The quantity never drops below 1; at 1 the user gets a toast and nothing
                // changes.
                if (buyCount == 1) {
                    Toast.makeText(this, "请选择正确数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                buyCount--;
                amountTxt.setText("" + buyCount);
                if (typePost == 2) {
                    totalTxt.setText(initResultZiTi(buyCount, price) + "");
                } else {
                    totalTxt.setText(initResultExpress(buyCount, price) + "");
                }
                break;
            case R.id.ll_toAddress_BuyPro:
            // Both address views open the picker with request code 1, and onActivityResult accepts
            // only result code 201 for it.
            case R.id.img_toAddress_BuyPro:
                Intent intent = new Intent(BuyProductActivity.this, AddrChooseActivity_.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_coupon_buyProAt:
                // Opens the coupon picker with request code 2. It passes the subtotal without
                // postage or discount, for example price 12.5 and count 2 gives "25.00 ", with a
                // trailing space from the format pattern.
                intent = new Intent(BuyProductActivity.this, UseCouponActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("storeId", storeId);
                bundle.putString("price", initResultZiTi2(buyCount, price) + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
            case R.id.layout_cultureCityCoupon_buyProAt:
                // Opens the city coupon picker with request code 4, passing the current quantity
                // and the product id.
                intent = new Intent(BuyProductActivity.this, ChooseCityCouponActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("buyNum", Integer.parseInt(amountTxt.getText().toString().trim()));
                bundle2.putInt("id", producrId);
                intent.putExtras(bundle2);
                startActivityForResult(intent, 4);
                break;
            case R.id.commit_order_buyPro:
                // The quantity is taken from the displayed text, which always matches buyCount.
                buyNum = Integer.parseInt(amountTxt.getText().toString().trim());
                // The checks run in order: an address is required unless the type is pickup, and
                // name and phone are required for pickup.
                if (TextUtils.isEmpty(txtAddr.getText().toString().trim()) && typePost != 2) {
                    Toast.makeText(BuyProductActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edtName.getText().toString().trim()) && typePost == 2) {
                    Toast.makeText(BuyProductActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim()) && typePost == 2) {
                    Toast.makeText(BuyProductActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone check runs for every delivery type. For non-pickup types it reads the
                // hidden field that ClearStr prefilled. The input must be 11 digits starting with
                // 1.
                if (!edtPhone.getText().toString().trim().matches("[1][0123456789]\\d{9}")) {
                    Toast.makeText(BuyProductActivity.this, "请填写正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For pickup, the contact details come from the inputs and the address is sent
                // empty. Other types already set nameRv, telRv and addrRv from the address picker
                // result.
                if (typePost == 2) {
                    nameRv = "" + edtName.getText().toString().trim();
                    telRv = "" + edtPhone.getText().toString().trim();
                    addrRv = "";
                }

                //从VIP专享中进入并使用了文旅城优惠券
                if (benefitItemFlag) {
                    // couponNo is only set by a request code 3 result. When it is empty, even a
                    // benefit item goes on to toJson.
                    if (couponNo != null && couponNo.length() > 0) {
                        // The loading indicator shown here is dismissed in getData's callbacks.
                        LoadingUtils.showLoading(BuyProductActivity.this, "订单生成中…");
                        toCultureOrder();
                        return;
                    }
                }
                //转入支付界面
                toJson();
                break;
        }
    }

    /**
     * 除去优惠金额，初始化总计付款
     */
    private String initResultExpress(int num, Double price) {
        // Computes price × num + postage − disMoney, formatted to two decimals with a trailing
        // space. For example, price 30, num 2, postage 5 and a "50 off 10" coupon: 60 is not below
        // 50, so the result is "55.00 ". With num 1, 30 is below 50, the coupon is dropped and the
        // result is "35.00 ".
        DecimalFormat df = new DecimalFormat("0.00 ");
        // Double.toString gives BigDecimal the short decimal form, such as 0.1 instead of its
        // binary expansion, so the sum has no floating-point noise.
        BigDecimal priceBD = new BigDecimal(Double.toString(price));
        BigDecimal numBD = new BigDecimal(Double.toString(num));
        // As a side effect, dropping a coupon below its threshold clears couponId, disMoney and
        // the coupon label. couponNo and cityCouponNo are left as they are.
        if (priceBD.multiply(numBD).doubleValue() < exceedMoney) {
            tvShowCoupon.setText("");
            couponId = "";
            disMoney = 0.0;
        }
        BigDecimal postageBD = new BigDecimal(Double.toString(postage));
        BigDecimal disMoneyBD = new BigDecimal(Double.toString(disMoney));
        return df.format(priceBD.multiply(numBD).add(postageBD).subtract(disMoneyBD));
    }

    private String initResultZiTi(int num, Double price) {
        // Same as the express formula but without postage. For example, price 30, num 2 and a 10
        // discount with a threshold of 50 gives "50.00 ".
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal priceBD = new BigDecimal(Double.toString(price));
        BigDecimal numBD = new BigDecimal(Double.toString(num));
        if (priceBD.multiply(numBD).doubleValue() < exceedMoney) {
            tvShowCoupon.setText("");
            couponId = "";
            disMoney = 0.0;
        }
        BigDecimal disMoneyBD = new BigDecimal(Double.toString(disMoney));
        return df.format(priceBD.multiply(numBD).subtract(disMoneyBD));
    }

    private String initResultZiTi2(int num, Double price) {
        // Plain subtotal price × num, with no threshold check, discount or side effects. It is
        // used as the amount passed to the coupon picker.
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal priceBD = new BigDecimal(Double.toString(price));
        BigDecimal numBD = new BigDecimal(Double.toString(num));
        return df.format(priceBD.multiply(numBD));
    }

    /**
     * 重置默认值
     */
    private void ClearStr() {
        // The name is fetched again asynchronously, so it may appear after this returns. Clearing
        // txtAddr makes commit ask for an address again until the picker returns.
        edtPhone.setText("" + MyApplication.selfUser.getPhone());
        getRealName();
        txtAddr.setText("");
    }

    /**
     * 接收返回的地址及优惠券信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is dereferenced without a check, so these results require an Intent carrying the
        // expected extras.
        if (requestCode == 1 && resultCode == 201) {
            llchooseAddrShow.setVisibility(View.VISIBLE);
            llchooseAddr.setVisibility(View.GONE);
            // Stores the picked receiver for the order and shows it in the filled address row,
            // which replaces the picker row.
            addrRv = data.getStringExtra("addrShow");
            nameRv = data.getStringExtra("name");
            telRv = data.getStringExtra("tel");
            txtReceiveInfo.setText("收货人：" + nameRv);
            txtReceivePhone.setText("" + telRv);
            txtAddr.setText("收货地址：" + addrRv);
        }
        if (requestCode == 2 && resultCode == 21) {
            // initCoupon runs first in each coupon branch, so only the most recently chosen
            // discount ever applies. Double.valueOf throws if the disMoney or exceedMoney extra is
            // missing or not numeric.
            initCoupon();
            couponId = data.getStringExtra("couponId");
            disMoney = Double.valueOf(data.getStringExtra("disMoney"));
            exceedMoney = Double.valueOf(data.getStringExtra("exceedMoney"));
            // The label shows the threshold and the discount amount, formatted by DoubleFormatter.
            tvShowCoupon.setText("满" + DoubleFormatter.formatDouble(exceedMoney) + "减" + DoubleFormatter.formatDouble(disMoney));
            if (typePost != 2) {
                totalTxt.setText(initResultExpress(buyCount, price) + "");
            } else {
                totalTxt.setText(initResultZiTi(buyCount, price) + "");
            }
        }
        // This branch sets couponNo and the discount but no threshold. exceedMoney stays 0 after
        // initCoupon, so the total helpers never drop this discount.
        if (requestCode == 3 && resultCode == 31) {
            initCoupon();
            couponNo = data.getStringExtra("couponNo");
            disCultureMoney = Double.valueOf(data.getStringExtra("disMoney"));
            disMoney = disCultureMoney;
            if (typePost != 2) {
                totalTxt.setText(initResultExpress(buyCount, price) + "");
            } else {
                totalTxt.setText(initResultZiTi(buyCount, price) + "");
            }
        }
        // City coupon: its code goes into cityCouponNo for the payment screen, and its amount
        // becomes the active discount. exceedMoney is again 0, so no threshold applies.
        if (requestCode == 4 && resultCode == 41) {
            initCoupon();
            cityCouponNo = data.getStringExtra("couponNo");
            disCultureMoney = Double.valueOf(data.getStringExtra("disMoney"));
            tvCultureCityCoupon.setText("￥-" + disCultureMoney);
            disMoney = disCultureMoney;
            if (typePost != 2) {
                totalTxt.setText(initResultExpress(buyCount, price) + "");
            } else {
                totalTxt.setText(initResultZiTi(buyCount, price) + "");
            }
        }
    }

    //初始化优惠信息，防止参数重复叠加使用
    private void initCoupon() {
        // Clears every coupon field and both coupon labels.
        couponId = "";
        disMoney = 0.0d;
        disCultureMoney = 0.0d;
        exceedMoney = 0.0d;
        tvShowCoupon.setText("");
        couponNo = "";
        cityCouponNo = "";
        tvCultureCityCoupon.setText("");
    }

    /**
     * 转到支付界面
     */
    private void toJson() {
        // Hands the order over to the payment screen as extras. The trimmed total is sent twice,
        // as payment1 and totalFee1.
        Intent intent = new Intent(BuyProductActivity.this, BuyProductPayActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putString("payment1", "" + totalTxt.getText().toString().trim());
        // intValue truncates the postage, so a postage of 5.8 is sent as 5.
        bundle.putInt("buyPostage1", postage.intValue());
        bundle.putString("buyerMessage1", "");
        bundle.putInt("storeId1", storeId);
        bundle.putString("couponId", couponId);
        bundle.putInt("typePost1", typePost);
        bundle.putInt("producrId1", producrId);
        bundle.putInt("buyNum1", buyNum);
        bundle.putString("title1", title);
        bundle.putDouble("price1", price);
        bundle.putString("from", from);
        bundle.putString("remark", edtRemark.getText().toString().trim());
        bundle.putString("totalFee1", totalTxt.getText().toString().trim());
        bundle.putString("picPath1", imgUrl);
        // These values come either from the pickup inputs at commit or from the address picker
        // result, depending on typePost.
        bundle.putString("name1", nameRv);
        bundle.putString("mobile1", telRv);
        bundle.putString("address1", addrRv);
        bundle.putString("invitationCode", invitationCode);
        bundle.putString("cityCouponNo", cityCouponNo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 生成联盟商户订单,获取单号和ID
     * type=1=联盟订单
     */
    private void toCultureOrder() {
        // Builds a single-entry order payload (order, items and ship info) from the current screen
        // state, serializes it with Gson and passes it to getData. The local sList in this method
        // shadows the delivery-option field.
        PayBean payOrder = new PayBean();
        List<PayBean.ListBean> orderList = new ArrayList<>();

        PayBean.ListBean lBean = new PayBean.ListBean();
        PayBean.ListBean.OrderBean oBean = new PayBean.ListBean.OrderBean();
        List<PayBean.ListBean.OrderBean> oList = new ArrayList<>();
        // The total is trimmed before parsing because the format pattern leaves a trailing space,
        // and the BigDecimal string constructor rejects spaces.
        oBean.setPayment(new BigDecimal(totalTxt.getText().toString().trim()));
        // Integer.valueOf throws on a non-numeric or empty stored user id.
        oBean.setUserId(Integer.valueOf(userid));
        oBean.setPostFee(postage.intValue());
        oBean.setId(null);
        oBean.setBuyerMessage("");
        oBean.setStoreId(storeId);
        oBean.setPostType(typePost);
        oBean.setOrderType(1);
        oBean.setUserDiscountCouponId(couponId);
        oBean.setCouponNo(couponNo);
        // The discount sent is the culture or city coupon amount, not the amount of a threshold
        // coupon.
        oBean.setDiscountMoney(disCultureMoney);
        oList.add(oBean);
        lBean.setOrder(oBean);

        PayBean.ListBean.ItemsBean iBean = new PayBean.ListBean.ItemsBean();
        List<PayBean.ListBean.ItemsBean> iList = new ArrayList<>();
        iBean.setItemId(producrId);
        iBean.setNum(buyNum);
        iBean.setTitle(title);
        iBean.setPrice(price);
        // totalFee equals the order payment, because the single item makes up the whole order.
        iBean.setTotalFee(new BigDecimal(totalTxt.getText().toString().trim()));
        iBean.setPicPath(imgUrl);
        iList.add(iBean);
        lBean.setItems(iList);

        PayBean.ListBean.ShipBean sBean = new PayBean.ListBean.ShipBean();
        List<PayBean.ListBean.ShipBean> sList = new ArrayList<>();
        sBean.setReceiverName(nameRv);
        sBean.setReceiverMobile(telRv);
        sBean.setReceiverAddress(addrRv);
        sBean.setReceiverZip("");
        sList.add(sBean);
        lBean.setShip(sBean);
        orderList.add(lBean);

        // The token and invitation code go on the outer payload rather than on each order entry.
        payOrder.setToken(token);
        payOrder.setInvitationCode(invitationCode);
        payOrder.setList(orderList);

        Gson gson2 = new Gson();
        String struct2 = gson2.toJson(payOrder);

        getData(struct2);
    }

    /**
     * 上传订单信息,返回ID生成订单
     */
    private void getData(String struct) {
        // Parses the serialized string back into a JSONObject for upJson. If parsing fails,
        // jsonObject stays null.
        org.json.JSONObject jsonObject = null;
        try {
            jsonObject = new org.json.JSONObject(struct);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        //创建订单
        PostRequest postRequest = (PostRequest) OkGo.post(ApiPaths.apiBaseUrl() + ApiPaths.orderCreateBenefitPath())
                .tag(this);
        // Sent with OkGo, tagged with this activity. Both callbacks dismiss the loading indicator
        // that onClick showed.
        postRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingUtils.dismissLoading();
                Log.i("createCultureOrder", response.body());
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Only the first returned entry is read. Its order id and order number
                            // are handed to getWakeMini for payment.
                            JSONObject jsonData = jsonArray.getJSONObject(0);
                            JSONObject jsonOrder = jsonData.optJSONObject("order");
                            int payOrderId = jsonOrder.optInt("id");
                            String payOrderNo = jsonOrder.optString("orderNo");
                            getWakeMini(payOrderNo, payOrderId + "");
                        }
                    } else {
                        // Status 401 opens the real-name dialog, 501, 502 and 505 map to fixed
                        // messages, and any other status shows the server's msg.
                        if (jsonObject.optInt("status") == 401) {
                            //判断未实名
                            showRealNameDialog();
                        } else {
                            if (jsonObject.optInt("status") == 501) {
                                Toast.makeText(BuyProductActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.optInt("status") == 502) {
                                Toast.makeText(BuyProductActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.optInt("status") == 505) {
                                Toast.makeText(BuyProductActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(BuyProductActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i("createCultureOrder", "onError");
                LoadingUtils.dismissLoading();
            }
        });
    }

    //唤起微信小程序支付,orderNo:订单号,orderID:订单ID
    private void getWakeMini(String orderNo, String orderID) {
        Log.i("showMini", orderNo + "\n" + orderID);
        // Reads the trimmed displayed total. BigDecimal.toString keeps the scale, so "55.00 "
        // becomes payBenefitMoney=55.00 in the path.
        final BigDecimal bigDecimal = new BigDecimal(totalTxt.getText().toString().trim());
        IWXAPI api = WXAPIFactory.createWXAPI(BuyProductActivity.this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MyApplication.mini_id;  // 填小程序原始id
        // The order number and id from the create-order response are passed to the mini program
        // page as query parameters.
        req.path = "pages/Goods/benefit/benefitPay/index?payBenefitMoney=" + bigDecimal.toString() + "&payBenefitOrderNo=" + orderNo + "&&payBenefitOrderId=" + orderID;  //拉起小程序页面的可带参路径,不填默认拉起小程序首页
        req.miniprogramType = 0;    //可选打开,体验,开发版,0正式,1测试,2预览
        api.sendReq(req);
    }

    //实名认证提示
    private void showRealNameDialog() {
        // The positive button opens real-name verification and the negative one only dismisses.
        // setCancelable(false) stops outside taps and the back key from closing the dialog.
        final MyDialog dialog = new MyDialog(this);
        dialog.setTitle("云帆提示");
        dialog.setMessage("实名认证后，可购买此商品");
        dialog.setYesOnclickListener("去认证", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                Intent intent = new Intent(BuyProductActivity.this, RealNameActivity_.class);
                startActivity(intent);
            }
        });
        dialog.setNoOnclickListener("关闭", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        //设置点击外围和按返回键，dialog不消失；
        dialog.setCancelable(false);
    }
}
