package com.lorrevel.one.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.zero.ZeroProBuyActivity_;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
import com.lorrevel.one.product.zero.ZeroProPayActivity_;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZeroProductTest extends ServedTest {

    @Before
    public void logIn() {
        Shop.login();
    }

    @Test
    public void aListedZeroPriceProductOpensAndCanBeBought() {
        ZeroProListActivity_ list = Robolectric.buildActivity(ZeroProListActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shop.has(list, "农家土鸡蛋")));
        assertTrue(Shop.has(list, "￥30.0") && Shop.has(list, "去抢购") && Shop.has(list, "枣庄•市中区"));

        RecyclerView rows = list.findViewById(R.id.rv_zeroProList);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals(ZeroProShowActivity_.class.getName(), show.getComponent().getClassName());
        assertEquals(501, show.getIntExtra("id", 0));

        ZeroProShowActivity_ product = Robolectric.buildActivity(ZeroProShowActivity_.class, show).setup().get();
        assertTrue(waitUntil(() -> "农家土鸡蛋".equals(Shop.text(product, R.id.tv_title_zeroProShowAt))));
        assertEquals("￥30.0", Shop.text(product, R.id.price_textShow_zeroProShow));
        assertEquals("30天", Shop.text(product, R.id.tv_stagesCount_zeroProShow));
        assertEquals("1.00元", Shop.text(product, R.id.tv_stagesMoney_zeroProShow));
        assertEquals("立即抢购", Shop.text(product, R.id.buy_text_zeroProductShow));

        product.findViewById(R.id.buy_text_zeroProductShow).performClick();
        Intent buy = shadowOf(product).getNextStartedActivity();
        assertEquals(ZeroProBuyActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals(501, buy.getIntExtra("id", 0));
    }

    @Test
    public void payingAZeroPriceOrderByAlipayEndsUnpaidOnTheFailureScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeroProPayActivity_.class);
        intent.putExtra("productId", "501");
        intent.putExtra("shippingId", "");
        intent.putExtra("buyNum", "1");
        intent.putExtra("goodsTitle", "农家土鸡蛋");
        intent.putExtra("postType", "2");
        intent.putExtra("buyerName", "张三");
        intent.putExtra("buyerPhone", "13900000001");
        intent.putExtra("totalFee", "30.00");
        ZeroProPayActivity_ pay = Robolectric.buildActivity(ZeroProPayActivity_.class, intent).setup().get();
        assertEquals("30.00", Shop.text(pay, R.id.txt_money_BuyProPayAt0));

        pay.findViewById(R.id.txt_toPay_buyProPayAt0).performClick();
        assertTrue(waitUntil(pay::isFinishing));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Shop.sent("api.shop.example/paymentZerobuyByAliPay").get(0).contains("zerobuyId=501"));
    }

    @Test
    public void aFailedListAnswerShowsNoProducts() {
        StandInServer.answer("api.shop.example/findZeroBuyGoodsList", "{\"status\":500,\"msg\":\"error\"}");
        ZeroProListActivity_ list = Robolectric.buildActivity(ZeroProListActivity_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_zeroProList);
        assertTrue(waitUntil(() -> rows.getAdapter() != null));
        assertTrue(!Shop.has(list, "农家土鸡蛋"));
    }
}
