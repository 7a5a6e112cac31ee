/*
 * Drives the zero-order screens under Robolectric after a login before each test. It covers the
 * order list, its detail screen, cancelling an order, and how a failed list answer or an order
 * answer without payAmount is shown. Each test builds an activity with setup() and uses waitUntil
 * until the asynchronous answer reaches the views. It then checks texts, the next started Intent,
 * the latest dialog or toast, and the requests recorded for a path. ORDER is an order answer left
 * open at its end, so each test closes it with or without a payAmount field.
 */
package com.lorrevel.one.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.zeroOrder.ZeroObligationActivity_;
import com.lorrevel.one.product.zeroOrder.ZeroOrderInfoActivity_;
import com.lorrevel.one.product.zeroOrder.ZeroOrderPayActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZeroOrderTest extends ServedTest {

    /**
     * Runs before every test through the Shop helper, so every screen here is opened by a
     * logged-in user.
     */
    @Before
    public void logIn() {
        Shop.login();
    }

    /**
     * Waits until the order list's adapter holds exactly one row, so the test stops here if the
     * answer has no orders or several. The row's view is read only after that wait succeeds,
     * because assertTrue ends the test otherwise.
     */
    private View firstRow(ZeroObligationActivity_ orders) {
        RecyclerView rows = orders.findViewById(R.id.rv_zeroAllOrder_show);
        assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        Shop.texts(orders.getWindow().getDecorView());
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void anUnpaidOrderIsListedOpensItsInfoAndCanBeCancelled() {
        // The list answer in effect when no answer is set is expected to hold one order that still
        // shows both pay and cancel actions.
        ZeroObligationActivity_ orders = Robolectric.buildActivity(ZeroObligationActivity_.class).setup().get();
        View row = firstRow(orders);
        assertTrue(Shop.has(orders, "农家土鸡蛋") && Shop.has(orders, "立即支付") && Shop.has(orders, "取消订单"));

        // Clicking the row must start the info screen with the order number in the orderNo extra.
        // That same Intent then builds the info screen, so it loads the order the row showed.
        row.performClick();
        Intent info = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZeroOrderInfoActivity_.class.getName(), info.getComponent().getClassName());
        assertEquals("Z202501010001", info.getStringExtra("orderNo"));
        ZeroOrderInfoActivity_ detail = Robolectric.buildActivity(ZeroOrderInfoActivity_.class, info).setup().get();
        // The status is polled rather than read at once, because the detail arrives from the
        // server after setup() has returned.
        assertTrue(waitUntil(() -> "未付款".equals(Shop.text(detail, R.id.tvStatus_zeroOrder_info))));
        assertEquals("农家土鸡蛋", Shop.text(detail, R.id.tv_titlePro_zeroOrderInfo));
        assertEquals("提货人：张三-13900000001", Shop.text(detail, R.id.tv_namePhone_zeroOrderInfo));
        assertEquals("到店自取", Shop.text(detail, R.id.tv_postTypePro_zeroOrderInfo));

        // The row's second button opens a confirm dialog, and only confirming it sends the close
        // request. The test checks both the toast and that the first recorded close request names
        // the order.
        row.findViewById(R.id.txt_zero_order_btn2).performClick();
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Shop.sent("api.shop.example/closeZerobuyOrder").get(0).contains("orderNo=Z202501010001"));
    }

    @Test
    public void aFailedOrderListShowsTheEmptyView() {
        // The list path is given a status 500 body before the screen is built, because the screen
        // sends its request during setup().
        StandInServer.answer("api.shop.example/findListByUserId", "{\"status\":500,\"msg\":\"error\"}");
        ZeroObligationActivity_ orders = Robolectric.buildActivity(ZeroObligationActivity_.class).setup().get();
        View empty = orders.findViewById(R.id.layout_empty_zeroAllOrder_show);
        // Seeing the request only proves it went out, so idleFor(500) lets the answer be handled
        // before the empty view's visibility is read.
        assertTrue(waitUntil(() -> Shop.sent("api.shop.example/findListByUserId").size() >= 1));
        idleFor(500);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(!Shop.has(orders, "农家土鸡蛋"));
    }

    /**
     * Stops inside the data object with no closing braces, so each test appends either a payAmount
     * field and two braces or only the braces. buyNum 2 at goodsPrice 15.0 gives 2 × 15.0 = 30.0,
     * the same as the payAmount used below.
     */
    private static final String ORDER = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"id\":9001,\"zerobuyId\":501,"
            + "\"orderNo\":\"Z202501010001\",\"image\":\"\",\"goodsTitle\":\"农家土鸡蛋\",\"receiverName\":\"张三\","
            + "\"receiverMobile\":\"13900000001\",\"receiverAddress\":\"\",\"postType\":2,\"status\":1,\"buyNum\":2,"
            + "\"storeId\":7,\"goodsPrice\":15.0,\"expressPrice\":0.0,\"createTime\":1735700000000,\"paymentTime\":0";

    /**
     * Both the info and pay screens are given the order number through the orderNo extra, so one
     * builder serves both.
     */
    private Intent order(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("orderNo", "Z202501010001");
        return intent;
    }

    @Test
    public void theOrderInfoTotalsTheItemsBought() {
        StandInServer.answer("api.shop.example/getZeroBuyByOrderNo", ORDER + ",\"payAmount\":30.0}}");
        ZeroOrderInfoActivity_ detail = Robolectric.buildActivity(ZeroOrderInfoActivity_.class,
                order(ZeroOrderInfoActivity_.class)).setup().get();
        // With buyNum 2 the count reads ×2. The total 30.0 equals both payAmount and 2 × 15.0, so
        // this check cannot tell which of the two values the screen shows.
        assertTrue(waitUntil(() -> "×2".equals(Shop.text(detail, R.id.tv_numPro_zeroOrderInfo))));
        assertEquals("30.0", Shop.text(detail, R.id.tv_price2Pro_zeroOrderInfo));
    }

    @Test
    public void anOrderWithoutAPayAmountSaysTheServerFailed() {
        StandInServer.answer("api.shop.example/getZeroBuyByOrderNo", ORDER + "}}");
        ZeroOrderPayActivity_ pay = Robolectric.buildActivity(ZeroOrderPayActivity_.class,
                order(ZeroOrderPayActivity_.class)).setup().get();
        // Without payAmount the pay screen shows the server-error toast, yet the test still
        // expects the title from the same answer to be filled in.
        assertTrue(waitUntil(() -> "服务器异常，请稍候再试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("农家土鸡蛋", Shop.text(pay, R.id.title_txt_zeroOrder_payShow));
    }
}
