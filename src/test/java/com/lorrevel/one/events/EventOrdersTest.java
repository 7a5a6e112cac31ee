package com.lorrevel.one.events;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.events.eventorder.EventObligationActivity;
import com.lorrevel.one.events.eventorder.EventObligationActivity_;
import com.lorrevel.one.events.eventorder.EventOrderPayActivity_;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventOrdersTest extends ServedTest {

    @Test
    public void theOrderTabsListTheOrdersAndAnUnpaidOneGoesToPayment() {
        Screen.login();
        EventObligationActivity orders = Robolectric.buildActivity(EventObligationActivity_.class).setup().get();

        assertTrue(waitUntil(() -> Screen.has(orders, "订单编号：A1001") && Screen.has(orders, "订单编号：A1002")));
        assertTrue(Screen.has(orders, "待支付") && Screen.has(orders, "已支付"));
        assertTrue(Screen.has(orders, "票价： 20.0元") && Screen.has(orders, "共 2 张票"));
        // userId=7 is the id of the user set up by Screen.login, and status=0 marks this tab's
        // request.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("storeActivityOrder/getUserActivityOrders")
                && r.contains("userId=7") && r.contains("status=0")));

        // Screen.find searches the whole window, so the first "去付款" found, in any tab, is the one
        // clicked. Its order id is 71.
        Screen.find(orders.getWindow().getDecorView(), "去付款").performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(EventOrderPayActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals(71, pay.getExtras().getInt("orderId"));
    }

    @Test
    public void anOrderTappedWhileTheListReloadsStillGoesToPayment() {
        Screen.login();
        EventObligationActivity orders = Robolectric.buildActivity(EventObligationActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screen.has(orders, "订单编号：A1001")));

        // Pulled to refresh, and the order tapped before the reload answers.
        Screen.drag(orders.findViewById(R.id.refreshLayout_all_orderEvent), 400);
        Screen.find(orders.getWindow().getDecorView(), "去付款").performClick();

        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(EventOrderPayActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals(71, pay.getExtras().getInt("orderId"));
        // Two status=0 requests are expected: the first load and the refresh. The tap must not
        // have cancelled the refresh.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().filter(r -> r.contains("status=0")).count() == 2));
    }

    @Test
    public void ordersLeftBeforeTheTabsAnswerCloseQuietly() {
        Screen.login();
        // The screen is destroyed right after setup, so all four tab answers arrive after it is
        // gone.
        Robolectric.buildActivity(EventObligationActivity_.class).setup().pause().stop().destroy();

        // The four tabs' lists answer after the screen is gone.
        assertTrue(waitUntil(() -> StandInServer.requests().size() == 4));
        // Idling 300 ms lets those late answers be handled. The test passes only if nothing throws
        // while that happens.
        idleFor(300);
    }

    @Test
    public void anUnpaidTabReloadedByAnEventPagesOnFromTheFirstPage() {
        Screen.login();
        EventObligationActivity orders = Robolectric.buildActivity(EventObligationActivity_.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.vp_fm_eventObligation)).setCurrentItem(1);
        assertTrue(waitUntil(() -> StandInServer.requests().size() == 4 && Screen.has(orders, "订单编号：A1001")));
        Screen.drag(orders.findViewById(R.id.refreshLayout_nopayEvent_fragment), -400);
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("pageNum=2"))));
        // The idle lets the second-page answer be handled before the footer's 500 ms close runs in
        // the 600 ms main-looper idle that follows.
        idleFor(200);
        // The footer closes 500 ms after the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // An order cancelled from the list reloads the tabs.
        EventBus.getDefault().post(new FirstEvent(1012));
        idleFor(200);
        // After the reload, the tab shows the first page's order again.
        assertTrue(Screen.has(orders, "订单编号：A1001"));
        // Reset comes after the reload, so the only recorded request is the next pull. It must ask
        // for pageNum=2, which means the reload set paging back to page 1.
        StandInServer.reset();
        Screen.drag(orders.findViewById(R.id.refreshLayout_nopayEvent_fragment), -400);
        assertTrue(waitUntil(() -> StandInServer.requests().size() == 1));
        assertTrue(StandInServer.requests().get(0).contains("pageNum=2"));
    }
}
