/*
 * Shows the cart items passed in through the intent and submits them as orders, one order per
 * store, to the order-create endpoint. Two delivery modes share state: ziti (POST_TYPE 2, the
 * default, with a typed name and phone and postage 0) and express (POST_TYPE 1, with an address
 * from AddrChooseActivity_ and postage 10). Tapping the create button validates the current mode,
 * then runs toMyMap, toJson and getData in turn. isPosting blocks repeat submissions while a
 * request is open. On a success status it opens ObligationActivity_ on tab 1 and finishes.
 */
package com.lorrevel.one.myactivityui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ShopCartBuyAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyShopCarBean;
import com.lorrevel.one.bean.PayBean;
import com.lorrevel.one.userui.AddrChooseActivity_;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation supplies the layout. The ShopCartBuyActivity_ subclass sets it, binds
 * recyclerView and the two click targets, and then calls initView.
 */
@EActivity(R.layout.activity_shop_cart_buy)
public class ShopCartBuyActivity extends AppCompatActivity {

    private ShopCartBuyAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    @ViewById(R.id.rv_shopCarBuyAt)
    RecyclerView recyclerView;

    /**
     * Grand total. toJson adds every store's payment into it on each submission, starting from
     * zero.
     */
    private BigDecimal allPrice = new BigDecimal("0");

    private View header;

    private TextView txtAddr, txtReceiveInfo;

    private String userid, token;

    /**
     * 2 selects ziti and 1 selects express. It chooses which checks onClick runs and is sent as
     * each order's postType.
     */
    private int POST_TYPE;

    private LinearLayout layoutMsg;

    private EditText edtName, edtPhone;

    /**
     * Cart items from the intent extra "listOrder". The adapter shows them, and toMyMap groups
     * them by store.
     */
    private ArrayList<MyShopCarBean> listOrder;
    private LinearLayout layoutExpress,layoutZiti,llAddr;

    private ImageView imgExpress,imgZiti;

    /**
     * Post fee written to every store's order. It is 0 until express is picked, which sets it to
     * 10, and ziti sets it back to 0.
     */
    private int buyPostage1;
    /**
     * Receiver details for the ship entry. onClick fills name and tel from the edit texts in ziti
     * mode, and onActivityResult fills all three after an address is chosen.
     */
    private String nameRv,addrRv,telRv;

    /**
     * True while an order create request is in flight.
     */
    private boolean isPosting;

    /**
     * Only delegates to the superclass. Views are not bound yet at this point, so setup happens in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the content view is set and recyclerView is bound. It loads the cart, the mode,
     * the stored credentials and the list with its header.
     */
    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so both the dark-icon flag
        // and the white bar are applied only from that level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //                      白色状态栏、深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // The caller must put a serializable ArrayList of MyShopCarBean under "listOrder", because
        // both the adapter and toMyMap read it directly.
        listOrder = (ArrayList<MyShopCarBean>) getIntent().getSerializableExtra("listOrder");

        // The default is ziti, which matches setHeader hiding the address row.
        POST_TYPE = 2;

        // userid later goes through Integer.valueOf in toJson, so it must be a decimal integer
        // string by the time an order is submitted. Both values default to "".
        SharedPreferences preferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShopCartBuyAdapter(this, listOrder);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists, because setHeader calls adapter.setHeaderView.
        setHeader(recyclerView);
    }

    /**
     * 将订单bean按店铺分类
     */
    private void toMyMap() {
        //        创建一个hashmap对象 key为店家
        Map<Integer, List<MyShopCarBean>> map = new HashMap<>();
        // Groups the items by store id and keeps the cart order within each store. For example,
        // items a, b and c with store ids 5, 3 and 5 become {5:[a,c], 3:[b]}. HashMap order
        // decides the store order later in the request.
        for (MyShopCarBean buff : listOrder) {
            int k = buff.getStoreId();
            if (map.containsKey(k)) {
                map.get(k).add(buff);
            } else {
                List<MyShopCarBean> list = new ArrayList<>();
                list.add(buff);
                map.put(k, list);
                int k1 = list.get(0).getStoreId();
            }
        }
        // The grouped map goes straight into building and sending the request.
        toJson(map);
    }

    /**
     * 设置头部
     */
    private void setHeader(RecyclerView recyclerView) {
        // Passing the RecyclerView as parent with attachToRoot false gives the header proper
        // layout params. The adapter does the actual attaching through setHeaderView.
        header = LayoutInflater.from(this).inflate(R.layout.item_header_shopcartbuyat,
                recyclerView, false);

        adapter.setHeaderView(header);

        layoutExpress = header.findViewById(R.id.ll_postType_express_shopCart);
        layoutZiti = header.findViewById(R.id.ll_postType_ziTi_shopCart);

        layoutMsg = header.findViewById(R.id.layout_ziti_userMsg_edit);
        edtName = header.findViewById(R.id.shopCarBuy_userName_edit);
        edtPhone = header.findViewById(R.id.shopCarBuy_userPhone_edit);

        llAddr = header.findViewById(R.id.ll_toAddress_BuyPro_shopCart);

        txtReceiveInfo = header.findViewById(R.id.txt_receiveInfo_show_shopCart);
        txtAddr = header.findViewById(R.id.txt_address_show_shopCart);

        imgExpress = header.findViewById(R.id.img_express_buyPro_shopCart);
        imgZiti = header.findViewById(R.id.img_ziti_buyPro_shopCart);

        // The address row starts hidden to match the default ziti mode.
        llAddr.setVisibility(View.GONE);

        layoutZiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to ziti clears txtAddr and the postage. An express submission
                // afterwards therefore needs a fresh address choice, because the express check
                // requires txtAddr to be non-empty.
                POST_TYPE = 2;

                layoutMsg.setVisibility(View.VISIBLE);
                imgExpress.setVisibility(View.GONE);
                imgZiti.setVisibility(View.VISIBLE);
                llAddr.setVisibility(View.GONE);

                buyPostage1 = 0;
                txtReceiveInfo.setText("请选择收货地址");
                txtAddr.setText("");
            }
        });

        // Switching to express leaves the texts untouched, so an address chosen earlier stays
        // valid for the express check.
        layoutExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMsg.setVisibility(View.GONE);
                imgExpress.setVisibility(View.VISIBLE);
                imgZiti.setVisibility(View.GONE);
                llAddr.setVisibility(View.VISIBLE);
                POST_TYPE = 1;
                buyPostage1 = 10;
            }
        });

        llAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopCartBuyActivity.this, AddrChooseActivity_.class);
                // Request code 1 is the one onActivityResult looks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Builds one PayBean.ListBean per store key, holding that store's items, an order with the
     * summed payment and one shared ship block. It then serializes the whole thing with the token.
     */
    private void toJson(final Map<Integer, List<MyShopCarBean>> map) {
        Set<Integer> set = map.keySet();

        List<PayBean.ListBean> myList = new ArrayList<>();
        PayBean myPayBean = new PayBean();

        for (int k : set) {
            PayBean.ListBean myListBean = new PayBean.ListBean();
            PayBean.ListBean.OrderBean myOrderBean = new PayBean.ListBean.OrderBean();
            //                重置
            BigDecimal allPrice1 = new BigDecimal("0");
            //                创建存储订单详情的list
            List<PayBean.ListBean.ItemsBean> listItem = new ArrayList<>();

            //                每个店铺循环几次 就有几个订单详情
            for (int i = 0; i < map.get(k).size(); i++) {
                // One item entry per cart line of this store.
                PayBean.ListBean.ItemsBean buffItem = new PayBean.ListBean.ItemsBean();
                //                    获得商品id并传值
                buffItem.setItemId(map.get(k).get(i).getItemId());

                // The quantity is used both as the item's num and as the multiplier for its total.
                int itemNme = map.get(k).get(i).getNum();
                buffItem.setNum(map.get(k).get(i).getNum());
                buffItem.setTitle(map.get(k).get(i).getTitle());

                // 获取商品单价
                double brcharge = map.get(k).get(i).getPrice();
                // The raw double price is passed through unchanged, and the BigDecimal totals
                // below are derived from the same value.
                buffItem.setPrice(map.get(k).get(i).getPrice());
                // TODO: 保留2位小数

                //                    求得每个商品总价
                buffItem.setTotalFee(BigDecimal.valueOf(brcharge).multiply(new BigDecimal(itemNme)));

                // 每个商品的总价，累加到店铺总价
                BigDecimal brshop = BigDecimal.valueOf(brcharge).multiply(new BigDecimal(itemNme));

                // For example, price 12.5 with num 3 gives 37.5, which is added to this store's
                // payment. No rounding is applied. A price like 0.1 enters as its shortest decimal
                // form.
                allPrice1 = allPrice1.add(brshop);

                //                    获取商品图片路径
                buffItem.setPicPath(map.get(k).get(i).getImage());

                listItem.add(buffItem);
            }
            // The store's sum is added to the grand total.
            allPrice = allPrice.add(allPrice1);

            // The payment covers only the items. postFee is a separate per-store field, so express
            // with two stores sends 10 on each order.
            myOrderBean.setPayment(allPrice1);
            // Integer.valueOf throws NumberFormatException when userid is not numeric, for example
            // the "" default.
            myOrderBean.setUserId(Integer.valueOf(userid));
            myOrderBean.setPostFee(buyPostage1);
            myOrderBean.setBuyerMessage("");
            myOrderBean.setStoreId(k);
            // POST_TYPE and buyPostage1 are read at submit time, so the mode last tapped is the
            // one that applies.
            myOrderBean.setPostType(POST_TYPE);
            myOrderBean.setOrderType(1);

            myListBean.setOrder(myOrderBean);
            myListBean.setItems(listItem);

            // Every store's entry gets the same receiver name, phone and address.
            PayBean.ListBean.ShipBean myShipBean = new PayBean.ListBean.ShipBean();
            myShipBean.setReceiverName(nameRv);
            myShipBean.setReceiverMobile(telRv);
            myShipBean.setReceiverAddress(addrRv);
            myShipBean.setReceiverZip("277100");

            myListBean.setShip(myShipBean);

            myList.add(myListBean);
        }
        myPayBean.setToken(token);
        myPayBean.setList(myList);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson serializes the beans by their fields into the request body.
        String strJson = gson.toJson(myPayBean);

        Log.i("hahaha", strJson);
        getData(strJson);
    }

    /**
     * 调取订单创建接口
     */
    private void getData(String json) {
        // The Gson string is parsed back into a JSONObject for upJson. If parsing fails, the stack
        // trace is printed and null is passed on as the body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set before the request goes out, so a second tap in onClick is ignored until a callback
        // clears it.
        isPosting = true;
        // Tagging with the activity lets onDestroy cancel this request.
        OkGo.<String>post(ApiPaths.apiBaseUrl() + ApiPaths.orderCreatePath())
                .tag(this)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("shopcartorder", response.body());

                        try {
                            JSONObject object = new JSONObject(response.body());
                            // optInt returns 0 when "status" is missing. Any value other than
                            // MyApplication.dataStateSucc clears isPosting so the user can retry.
                            if (object.optInt("status") != MyApplication.dataStateSucc) {
                                isPosting = false;
                                Toast.makeText(ShopCartBuyActivity.this, "订单创建失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(ShopCartBuyActivity.this, "订单创建成功", Toast.LENGTH_SHORT).show();

                            // On success isPosting stays true, because the activity finishes right
                            // after launching the next screen.
                            Intent intent = new Intent(ShopCartBuyActivity.this, ObligationActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabPosition", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            isPosting = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP failure re-enables submission.
                        isPosting = false;
                        Log.i("shopcartorder", "onError");
                    }
                });
    }

    /**
     * Handles both the back button and the create-order button. The subclass forwards clicks on
     * both ids to this method.
     */
    @Click({R.id.back_img_shopCarBuyActivity, R.id.txt_createShopcarOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_shopCarBuyActivity:
                finish();
                break;
            case R.id.txt_createShopcarOrder:
                // Ignores taps while a create request is still open.
                if (isPosting) {
                    break;
                }
                if (POST_TYPE == 2) {
                    // The name must be non-empty after trimming, otherwise a toast asks for it.
                    if (!edtName.getText().toString().trim().equals("") &&
                            !TextUtils.isEmpty(edtName.getText().toString().trim())) {
                        if (!edtPhone.getText().toString().trim().equals("") &&
                                !TextUtils.isEmpty(edtName.getText().toString().trim())) {
                            // The typed name and phone replace any values from the address
                            // chooser. addrRv keeps whatever the chooser last returned.
                            nameRv = edtName.getText().toString().trim();
                            telRv = edtPhone.getText().toString().trim();
                            toMyMap();
                        } else {
                            Toast.makeText(this, "请输入提货人电话", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入提货人姓名", Toast.LENGTH_SHORT).show();
                    }
                } else if (POST_TYPE == 1) {
                    // Express needs non-empty receiver info and a non-empty address. txtAddr is
                    // filled by onActivityResult and cleared by the ziti click.
                    if (!TextUtils.isEmpty(txtReceiveInfo.getText().toString().trim()) &&
                            !TextUtils.isEmpty(txtAddr.getText().toString())) {
                        toMyMap();
                    } else {
                        Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result of 201 for request 1 updates the receiver, so a cancelled chooser leaves
        // the fields as they were. data must not be null when 201 comes back.
        if (requestCode == 1 && resultCode == 201) {
            addrRv = data.getStringExtra("addrShow");
            nameRv = data.getStringExtra("name");
            telRv = data.getStringExtra("tel");

            // Name and phone are joined with no separator for display.
            txtReceiveInfo.setText(nameRv + telRv);
            txtAddr.setText(addrRv + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, which means the order post from getData.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
