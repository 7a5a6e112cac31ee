/*
 * Shows the cart items passed in the launching intent as a vertical list, with a footer for
 * picking a payment method. initView runs once the views are bound; it sets the status bar, reads
 * the list from the "myshopcar" extra, logs each item, builds the adapter over that list, inflates
 * the footer and wires its two payment rows, then adds the footer and sets the adapter again. The
 * back image ends the activity through onClick.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewRecyclerAdapter;
import com.lorrevel.one.bean.ShopBuyBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

//购物车列表
@EActivity(R.layout.activity_buy_shopcar)
public class BuyShopcarActivity extends AppCompatActivity {

    /**
     * Filled in by the subclass's onViewChanged before initView runs.
     */
    @ViewById(R.id.list_buyShopcar)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private NewRecyclerAdapter mAdapter;
    private View view;
    private ImageView img_Ali, img_We;
    private LinearLayout ll_Ali, ll_We;

    /**
     * Raised once per cart item in initView and never reset, so another call to initView keeps
     * counting.
     */
    private int num = 0;


    /**
     * Replaced by the list from the launching intent in initView; the adapter is built over that
     * same list.
     */
    private List<ShopBuyBean> aList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // Only on API 23 and above, where the light status bar flag exists; it makes the icons
        // dark so they stay visible on the white bar, and older versions keep their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //白色状态栏，深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        Intent intent = getIntent();
        // The intent must carry a list under "myshopcar"; the loop below walks it straight away.
        aList = (List<ShopBuyBean>) intent.getSerializableExtra("myshopcar");
        for (ShopBuyBean item : aList) {
            String sName = item.getShoppingName();
            int sNum = item.getCount();
            double sMoney = item.getPrice();
            int sSize = item.getDressSize();
            String sAttr = item.getAttribute();
            int sId = item.getId();
            ++num;
            Log.i("wowowo3", sId + "----id---" + sName + "---" + sNum + "---" + sMoney + "--size----" + sSize + "--attr---" + sAttr);

        }

        linearLayoutManager = new LinearLayoutManager(BuyShopcarActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(BuyShopcarActivity.this, DividerItemDecoration.VERTICAL));

        initMadapter();

        // The RecyclerView's parent is passed only to size the footer; with false it is not
        // attached there, and the adapter shows it instead.
        View view = LayoutInflater.from(this).inflate(R.layout.item_shopcarbuy_footer, (ViewGroup) mRecyclerView.getParent(), false);
        img_Ali = view.findViewById(R.id.img_AliPay_buyShopCar);
        img_We = view.findViewById(R.id.img_wChatPay_buyShopCar);
        ll_Ali = view.findViewById(R.id.ll_alipay_buyShopCar);
        ll_We = view.findViewById(R.id.ll_wChat_buyShopCar);
        // The two rows act like a pair of radio buttons: tapping one shows its tick image and
        // hides the other, and INVISIBLE keeps its space so the row does not shift.
        ll_Ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_Ali.setVisibility(View.VISIBLE);
                img_We.setVisibility(View.INVISIBLE);
            }
        });
        ll_We.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_We.setVisibility(View.VISIBLE);
                img_Ali.setVisibility(View.INVISIBLE);
            }
        });
        mAdapter.addFooterView(view);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initMadapter() {
        mAdapter = new NewRecyclerAdapter(R.layout.item_shopcarbuy_show, aList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Click(R.id.back_img_buyShopCar)
    public void onClick(View view) {
        // Only the back image id is handled; any other view falls through the switch and nothing
        // happens.
        switch (view.getId()) {
            case R.id.back_img_buyShopCar:
                finish();
                break;

        }
    }
}
