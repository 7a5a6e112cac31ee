/*
 * Shows the signed-in user's shopping cart, grouped by store, with a running total of the selected
 * items. Once the views are bound, initView reads userid and token from the "user" preferences and
 * getDataShow posts them to the cart-list endpoint. The reply is grouped into mAllOrderList and
 * handed to a fresh NewShopCarAdapter. The adapter's callbacks drive toSummary, which recalculates
 * the totals, and getDelete, which removes an item and reloads the cart. Submit copies the
 * selected items into the next screen's intent, and EventBus FirstEvent messages with code 165 or
 * 61 also trigger a reload.
 */
package com.lorrevel.one.myactivityui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewShopCarAdapter;
import com.lorrevel.one.adapter.SpecialtyAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CategoryBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyShopCarBean;
import com.lorrevel.one.bean.ShopBean;
import com.lorrevel.one.bean.ShopCarBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ShopCartGrouper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_shopping_car)
public class ShoppingCarActivity extends AppCompatActivity {

    /**
     * Read in initView and sent with every request; missing preferences leave them as empty
     * strings, and the requests are still sent.
     */
    private String userid;
    private String token;
    @ViewById(R.id.rv_shopCarAt)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_shopCarAt_totalprice)
    TextView tvShopCartTotalPrice;
    @ViewById(R.id.tv_shopCarAt_totalnum)
    TextView tvShopCartTotalNum;
    @ViewById(R.id.refresh_shopCarAt)
    SmartRefreshLayout refreshLayout;

    private NewShopCarAdapter mAdapter;
    private SpecialtyAdapter rAdapter;

    private List<CategoryBean> rList = new ArrayList<>();
    private List<ShopBean> tList = new ArrayList<>();
    /**
     * Shared by the adapter, toSummary and toMakeData. It can hold other objects, but only
     * MyShopCarBean entries count toward totals or the order. It is replaced on each non-empty
     * load.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit, so earlier submits leave nothing behind.
     */
    private List<MyShopCarBean> sList;
    /**
     * Total quantity of the selected items. It is written only by toSummary and initSummary, and
     * onClick uses it to decide whether submit may proceed.
     */
    private int allNum;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second registration of the same subscriber from reaching EventBus,
        // which rejects duplicates.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // From Android M onward the light-status-bar flag gives dark icons, so the bar can be
        // white. Older versions keep light icons and get gray instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Both codes lead to the same reload; any other code is ignored.
        if (event.getMsg() == 165) {
            getDataShow();
        }
        else if(event.getMsg()==61){
            getDataShow();
        }
    }


    @AfterViews
    protected void initView() {
        SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        token = pref.getString("usertoken", "");
        // Pull-to-refresh zeroes the totals before reloading, since the reloaded list starts the
        // summary over. The indicator closes after 400 ms whether or not the request has finished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initSummary();
                getDataShow();
                refreshLayout.finishRefresh(400);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        getDataShow();
    }

    private void getDataShow() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cartListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shopcarshow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("shopcarshow", result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Three outcomes are possible. Non-empty data rebuilds the list, while empty
                    // data or a non-success status clears the list and resets both labels. A
                    // malformed reply only prints the stack trace and keeps the current list.
                    if (resultJson.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataJson = resultJson.optJSONArray("data");
                        if (dataJson != null && dataJson.length() > 0) {
                            tList = JsonUtils.fromJsonArray(dataJson.toString(), ShopBean.class);
                            // A new adapter is built because the old one still points at the
                            // previous list.
                            mAllOrderList = ShopCartGrouper.groupByStore(tList);
                            initAdapter();
                        } else {
                            mAllOrderList.clear();
                            initAdapter();
                            tvShopCartTotalPrice.setText("总价：");
                            tvShopCartTotalNum.setText("共0件商品");
                        }
                    } else {
                        mAllOrderList.clear();
                        initAdapter();
                        tvShopCartTotalPrice.setText("总价：");
                        tvShopCartTotalNum.setText("共0件商品");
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


    private void initAdapter() {
        // Both listeners are reattached on every rebuild, because each load creates a new adapter.
        mAdapter = new NewShopCarAdapter(this,mAllOrderList, userid, token);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRefreshListener(new NewShopCarAdapter.ShopCarRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter calls this when selection or quantity changes, so the totals follow
                // the checkboxes.
                toSummary();
            }

        });
        mAdapter.setOnDelClickListener(new NewShopCarAdapter.ShopCarDelClickListener() {
            @Override
            public void onDelClick(View view, int itemId) {
                getDelete(itemId);
            }
        });
    }

    /**
     * Sends a single id as the itemIds field. A success status zeroes the totals and reloads, a
     * failure status shows a toast, and a network failure is only logged.
     */
    private void getDelete(final int itemId) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId",userid)
                .add("itemIds",itemId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cartDeletePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shopcardelete", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("shopcardelete", result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.optInt("status") == MyApplication.dataStateSucc) {
                        initSummary();
                        getDataShow();
                    }else{
                        Toast.makeText(ShoppingCarActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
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

    private void initSummary() {
        allNum = 0;
        tvShopCartTotalPrice.setText("总价：0");
        tvShopCartTotalNum.setText("共" + allNum + "件商品");
    }

    // Sums quantity and price of the selected cart items
    private void toSummary() {
        // BigDecimal keeps the sum exact. For example, 0.1 × 3 plus 19.9 × 2 adds up to 40.1 and
        // allNum becomes 5. valueOf goes through Double.toString, so 0.1 enters as 0.1 rather than
        // as its binary approximation.
        BigDecimal decimal=new BigDecimal("0");
        allNum = 0;

        for (int i = 0; i <mAllOrderList.size() ; i++) {
            if(mAllOrderList.get(i) instanceof MyShopCarBean){
                if (((MyShopCarBean)mAllOrderList.get(i)).isSelect()){
                    allNum = allNum + ((MyShopCarBean)mAllOrderList.get(i)).getNum();
                    BigDecimal temp = BigDecimal.valueOf(((MyShopCarBean)mAllOrderList.get(i)).getPrice()).multiply(new BigDecimal(((MyShopCarBean)mAllOrderList.get(i)).getNum()));
                    decimal = decimal.add(temp);
                }
            }
        }
        // doubleValue drops trailing zeros, so a sum of 12.50 is shown as 12.5.
        tvShopCartTotalPrice.setText("总价：" + decimal.doubleValue());
        tvShopCartTotalNum.setText("共" + allNum + "件商品");
    }

    @Click({R.id.tv_shopCarAt_submit, R.id.back_img_shopCarActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_shopCarActivity:
                finish();
                break;
            case R.id.tv_shopCarAt_submit:
                // This relies on allNum from the most recent toSummary or initSummary.
                if(allNum<1){
                    Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
                }else{
                    toMakeData();
                }
                break;
        }
    }

    private void toMakeData(){
        // Each selected item is copied field by field, so only the eight fields set below reach
        // the next screen.
        sList = new ArrayList<>();
        for (int i = 0; i < mAllOrderList.size(); i++) {
            if(mAllOrderList.get(i) instanceof MyShopCarBean){
                if (((MyShopCarBean)mAllOrderList.get(i)).isSelect()){
                    MyShopCarBean bean = new MyShopCarBean();
                    bean.setNum(((MyShopCarBean)mAllOrderList.get(i)).getNum());
                    bean.setPrice(((MyShopCarBean)mAllOrderList.get(i)).getPrice());
                    bean.setId(((MyShopCarBean)mAllOrderList.get(i)).getId());
                    bean.setItemId(((MyShopCarBean)mAllOrderList.get(i)).getItemId());
                    bean.setTitle(((MyShopCarBean)mAllOrderList.get(i)).getTitle());
                    bean.setImage(((MyShopCarBean)mAllOrderList.get(i)).getImage());
                    bean.setStoreId(((MyShopCarBean)mAllOrderList.get(i)).getStoreId());
                    bean.setStoreName(((MyShopCarBean)mAllOrderList.get(i)).getStoreName());
                    sList.add(bean);
                }
            }
        }
        Intent intent = new Intent(ShoppingCarActivity.this, ShopCartBuyActivity_.class);
        // The cast compiles and holds because ArrayList implements Serializable.
        intent.putExtra("listOrder", (Serializable) sList);
        startActivity(intent);
    }

    // Marks the first item of each store run with 1, the following ones with 2
    public static void isSelectFirst(List<ShopCarBean.ListBean> list) {
        if (list.size()>0) {
            list.get(0).setIsFirst(1);
            for (int i = 1; i < list.size(); i++) {
                // Only neighbouring entries are compared, so the list must already be ordered by
                // store. For example, store ids 5, 5, 7, 5 produce marks 1, 2, 1, 1, and an empty
                // list is left untouched.
                if (list.get(i).getStoreId() == list.get(i - 1).getStoreId()) {
                    list.get(i).setIsFirst(2);
                } else {
                    list.get(i).setIsFirst(1);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the check in onCreate, so destroying the activity never unregisters a
        // subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
