package com.lorrevel.one.crowd;

import android.content.Intent;

import com.lorrevel.one.R;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.zuzufm.ZuzuCodeShowActivity;
import com.lorrevel.one.zuzufm.ZuzuObligationActivity_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuOrderInfoActivity_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuOrdrTopayActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Zuzu orders: the tabs, an order's info and code, and paying an unpaid order. */
public class ZuzuOrderTest extends PartTest {

    private static ZuzuObligationActivity_ orders() {
        ZuzuObligationActivity_ orders = Screen.start(ZuzuObligationActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(orders, "订单编号：R2001")));
        return orders;
    }

    @Test
    public void theOrderTabsOpenAnOrdersInfoAndCode() {
        ZuzuObligationActivity_ orders = orders();
        assertTrue(Screen.has(orders, "去付款"));
        Screen.tapRow(orders, "订单编号：R2001");
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZuzuOrderInfoActivity_.class.getName(), next.getComponent().getClassName());

        ZuzuOrderInfoActivity_ info = Screen.start(ZuzuOrderInfoActivity_.class, next.getExtras());
        assertEquals("未付款", Screen.text(info, R.id.txt_status_show_zuZuOrderInfo));
        assertEquals("￥ 80.0", Screen.text(info, R.id.txt_price_show_zuZuOrderInfo));
        assertEquals("8866(点击生成二维码)", Screen.text(info, R.id.textCode_zuzuorderInfo_show));
        info.findViewById(R.id.textCode_zuzuorderInfo_show).performClick();
        Intent code = shadowOf(info).getNextStartedActivity();
        assertEquals(ZuzuCodeShowActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("8866", code.getStringExtra("rentNo"));
    }

    @Test
    public void payingAnUnpaidOrderThroughAlipayEndsUnpaid() {
        ZuzuObligationActivity_ orders = orders();
        orders.findViewById(R.id.itemZuzuOrderShow_txt_rOne).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZuzuOrdrTopayActivity_.class.getName(), next.getComponent().getClassName());

        ZuzuOrdrTopayActivity_ pay = Screen.start(ZuzuOrdrTopayActivity_.class, next.getExtras());
        assertEquals("￥ 160.0", Screen.text(pay, R.id.txt_price_show_zuZuOrderTopayAt));
        pay.findViewById(R.id.ll_zuzuorderToPay).performClick();
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        String sent = Screen.sent("api.shop.example/orderrent/alipay");
        assertTrue(sent, sent.contains("\"orderNo\":\"R2001\"") && sent.contains("\"rentId\":21"));
    }
}
