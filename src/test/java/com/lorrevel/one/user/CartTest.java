/*
 * Covers the shopping cart under Robolectric after a login before each test. It checks that
 * ticking a store's lines gives the right totals and that the ticked lines are handed to checkout.
 * It also checks that checkout creates the order and that a double tap creates only one. It covers
 * refusing a checkout with nothing ticked and showing an empty cart when the cart answer fails.
 * Checkout receives the lines as a serializable list under listOrder, so a test can also build
 * that list itself and skip the cart. Created orders are checked in the JSON body that
 * StandInServer recorded.
 */
package com.lorrevel.one.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.bean.MyShopCarBean;
import com.lorrevel.one.myactivityui.ObligationActivity_;
import com.lorrevel.one.myactivityui.ShopCartBuyActivity_;
import com.lorrevel.one.myactivityui.ShoppingCarActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends ServedTest {

    @Before
    public void logIn() {
        Screens.login();
    }

    @Test
    public void tickingAStoreTotalsItsLinesAndCheckoutCreatesTheOrder() {
        ShoppingCarActivity_ cart = Robolectric.buildActivity(ShoppingCarActivity_.class).setup().get();
        // The cart answer in effect when none is set is expected to hold lines from two stores.
        assertTrue(waitUntil(() -> Screens.has(cart, "老街小馆") && Screens.has(cart, "果园铺子")));
        assertTrue(Screens.has(cart, "枣庄辣子鸡"));

        RecyclerView rows = cart.findViewById(R.id.rv_shopCarAt);
        // Ticking the store selector in the first row ticks every line of that store.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_shopcart_shopselect).performClick();
        // 12.5 × 2 + 3 × 1 of the first store; the second store stays unticked.
        assertEquals("总价：28.0", Screens.text(cart, R.id.tv_shopCarAt_totalprice));
        // The count is the summed quantity of the ticked lines: 2 + 1 = 3.
        assertEquals("共3件商品", Screens.text(cart, R.id.tv_shopCarAt_totalnum));

        cart.findViewById(R.id.tv_shopCarAt_submit).performClick();
        Intent buy = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopCartBuyActivity_.class.getName(), buy.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<MyShopCarBean> lines = (List<MyShopCarBean>) buy.getSerializableExtra("listOrder");
        // Both lines of the ticked store are passed on, and none from the other store.
        assertEquals(2, lines.size());

        ShopCartBuyActivity_ checkout = Robolectric.buildActivity(ShopCartBuyActivity_.class, buy).setup().get();
        assertTrue(Screens.has(checkout, "枣庄辣子鸡"));
        Screens.type(checkout, R.id.shopCarBuy_userName_edit, "张三");
        Screens.type(checkout, R.id.shopCarBuy_userPhone_edit, "13900000001");
        // Submitting after typing name and phone posts the order. The test expects a JSON body
        // with storeId 7, the receiver name and itemId 32, and then the unpaid-order screen to
        // open.
        checkout.findViewById(R.id.txt_createShopcarOrder).performClick();

        assertTrue(waitUntil(checkout::isFinishing));
        assertEquals("订单创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ObligationActivity_.class.getName(),
                shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/create ")
                && r.contains("\"storeId\":7") && r.contains("\"receiverName\":\"张三\"") && r.contains("\"itemId\":32")));
    }

    @Test
    public void aDoubleTappedCheckoutCreatesOneOrderWithExactAmounts() {
        // A single line built by hand at price 0.1 and quantity 3 tests amount formatting. In
        // double arithmetic 0.1 * 3 is 0.30000000000000004.
        MyShopCarBean line = new MyShopCarBean();
        line.setItemId(40);
        line.setStoreId(7);
        line.setTitle("豆浆");
        line.setPrice(0.1);
        line.setNum(3);
        ArrayList<MyShopCarBean> lines = new ArrayList<>();
        lines.add(line);
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), ShopCartBuyActivity_.class).putExtra("listOrder", lines);
        ShopCartBuyActivity_ checkout = Robolectric.buildActivity(ShopCartBuyActivity_.class, buy).setup().get();
        Screens.type(checkout, R.id.shopCarBuy_userName_edit, "张三");
        Screens.type(checkout, R.id.shopCarBuy_userPhone_edit, "13900000001");
        checkout.findViewById(R.id.txt_createShopcarOrder).performClick();
        // The second click comes straight after the first, before any answer is handled, so
        // exactly one create request must be recorded.
        checkout.findViewById(R.id.txt_createShopcarOrder).performClick();

        assertTrue(waitUntil(checkout::isFinishing));
        // idleFor after finishing gives a late second request time to arrive before the requests
        // are counted.
        idleFor(200);
        List<String> creates = new ArrayList<>();
        for (String r : StandInServer.requests()) {
            if (r.startsWith("POST /api.shop.example/order/create ")) {
                creates.add(r);
            }
        }
        assertEquals(1, creates.size());
        // 0.1 × 3 is sent as 0.3, not as the binary expansion of the double 0.1.
        assertTrue(creates.get(0).contains("\"payment\":0.3,"));
        // totalFee is matched without a trailing comma, so it may be the last field in its object.
        assertTrue(creates.get(0).contains("\"totalFee\":0.3"));
        assertFalse(creates.get(0).contains("0.3000"));
    }

    @Test
    public void checkoutWithNothingTickedIsRefused() {
        ShoppingCarActivity_ cart = Robolectric.buildActivity(ShoppingCarActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(cart, "老街小馆")));
        // Nothing is ticked, so submit must only toast and start no activity.
        cart.findViewById(R.id.tv_shopCarAt_submit).performClick();

        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void aFailedCartAnswerShowsAnEmptyCart() {
        StandInServer.answer("api.shop.example/cart/list", "{\"status\":500,\"msg\":\"error\"}");
        ShoppingCarActivity_ cart = Robolectric.buildActivity(ShoppingCarActivity_.class).setup().get();

        // A failed cart answer leaves a count of zero and nothing after the total label. The wait
        // is on the count text, which changes once the answer is handled.
        assertTrue(waitUntil(() -> "共0件商品".equals(Screens.text(cart, R.id.tv_shopCarAt_totalnum))));
        assertEquals("总价：", Screens.text(cart, R.id.tv_shopCarAt_totalprice));
    }
}
