/*
 * Runs the crowdfunding order screens against answers from StandInServer and checks both what they
 * show and what they send. Screen starts the screens, finds text, taps rows and pulls the list,
 * and Screen.sent returns the request made to a path, or null if none was made. Most screens get
 * only an orderNo through order(), so every other value they show or send comes from the server's
 * answers.
 */
package com.lorrevel.one.crowd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lorrevel.one.R;
import com.lorrevel.one.crowd.crowdOrder.CrowdObligationActivity_;
import com.lorrevel.one.crowd.crowdOrder.CrowdOrderEvaluateActivity_;
import com.lorrevel.one.crowd.crowdOrder.CrowdOrderInfoActivity_;
import com.lorrevel.one.crowd.crowdOrder.CrowdOrderPayActivity_;
import com.lorrevel.one.product.PayFailureActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crowdfunding orders: the tabs, order info, pay and evaluate. */
public class CrowdOrderTest extends PartTest {

    /**
     * The extras every detail screen is opened with; this orderNo is also the value the tapped
     * list row must pass on.
     */
    private static Bundle order() {
        Bundle extras = new Bundle();
        extras.putString("orderNo", "C20240501");
        return extras;
    }

    @Test
    public void theOrderTabsListTheOrdersAndOpenOne() {
        CrowdObligationActivity_ orders = Screen.start(CrowdObligationActivity_.class, null);
        // The first tab fills only after its request returns, so waiting for one order title shows
        // the list has arrived.
        assertTrue(waitUntil(() -> Screen.has(orders, "竹编灯")));
        assertTrue(Screen.has(orders, "待付款"));
        assertTrue(Screen.has(orders, "确认收货"));
        // Tapping this row must open the order info screen with that order's number as the orderNo
        // extra.
        Screen.tapRow(orders, "山居茶礼");
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(CrowdOrderInfoActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("C20240501", next.getStringExtra("orderNo"));
    }

    @Test
    public void orderInfoShowsTheServedOrder() {
        CrowdOrderInfoActivity_ info = Screen.start(CrowdOrderInfoActivity_.class, order());
        assertTrue(waitUntil(() -> Screen.has(info, "订单待付款")));
        assertEquals("李禾", Screen.text(info, R.id.tv_orderName_crowdOrderInfo));
        // The quantity is shown with a × prefix, shipping as free text and the pay time as a dash.
        assertEquals("×2", Screen.text(info, R.id.tv_numPro_crowdOrderInfo));
        assertEquals("免运费", Screen.text(info, R.id.tv_expressPricePro_crowdOrderInfo));
        assertEquals("——", Screen.text(info, R.id.tv_payTime_crowdOrderInfo));
    }

    @Test
    public void payingAnOrderThroughAlipayEndsUnpaid() {
        CrowdOrderPayActivity_ pay = Screen.start(CrowdOrderPayActivity_.class, order());
        assertTrue(waitUntil(() -> Screen.has(pay, "山居茶礼")));
        pay.findViewById(R.id.tv_pay_crowdOrderPay).performClick();
        // Waiting with peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
        // can still read it below.
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        String sent = Screen.sent("api.shop.example/crowdfunding/alipay");
        // setmealId 31 is not among the extras, so the pay request must take it from the order
        // detail the screen loaded.
        assertTrue(sent, sent.contains("orderNo=C20240501") && sent.contains("setmealId=31"));
    }

    @Test
    public void anEmptyEvaluationIsRefusedAndAWrittenOneIsSent() {
        CrowdOrderEvaluateActivity_ evaluate = Screen.start(CrowdOrderEvaluateActivity_.class, order());
        assertTrue(waitUntil(() -> Screen.has(evaluate, "山居茶礼")));
        // A commit with empty text must only show a toast and send nothing.
        evaluate.findViewById(R.id.tCommit_crowdOrderEvaluateAt).performClick();
        assertEquals("输入评价内容", ShadowToast.getTextOfLatestToast());
        assertNull(Screen.sent("api.shop.example/crowdfundingComment/addComment"));
        ((EditText) evaluate.findViewById(R.id.edt_crowdOrderEvaluateAt_msg)).setText("good");
        evaluate.findViewById(R.id.tCommit_crowdOrderEvaluateAt).performClick();
        assertTrue(waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = Screen.sent("api.shop.example/crowdfundingComment/addComment");
        // crowdfundingId 7 is not among the extras either; it too comes from the order detail
        // loaded at start.
        assertTrue(sent, sent.contains("commentMsg=good") && sent.contains("crowdfundingId=7"));
    }

    @Test
    public void anEvaluationOpenedWithoutExtrasIsSent() {
        // With null extras there is no orderNo, yet a written comment must still be sent.
        CrowdOrderEvaluateActivity_ evaluate = Screen.start(CrowdOrderEvaluateActivity_.class, null);
        ((EditText) evaluate.findViewById(R.id.edt_crowdOrderEvaluateAt_msg)).setText("good");
        evaluate.findViewById(R.id.tCommit_crowdOrderEvaluateAt).performClick();
        assertTrue(waitUntil(() -> Screen.sent("api.shop.example/crowdfundingComment/addComment") != null));
    }

    @Test
    public void orderDetailScreensLeftBeforeTheDetailReturnsStandIt() {
        // Each detail screen is created and destroyed at once, before its order-detail answer can
        // come back, and that late answer must not break the test.
        for (Class<? extends Activity> screen : Arrays.asList(CrowdOrderEvaluateActivity_.class,
                CrowdOrderInfoActivity_.class, CrowdOrderPayActivity_.class)) {
            // Clearing the recorded requests for each screen makes the sent check below apply only
            // to this screen's request.
            StandInServer.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(order());
            Robolectric.buildActivity(screen, intent).create().destroy();
            assertTrue(waitUntil(() -> Screen.sent("api.shop.example/crowdfunding/getOrderDetail") != null));
            // idleFor(300) gives the answer time to reach the destroyed screen's callbacks before
            // the next screen starts.
            idleFor(300);
        }
    }

    /** Four tabs are built at start (the fifth lies beyond the offscreen limit); each asks for its list. */
    private static long listRequests() {
        // Counts the recorded requests whose line contains the list path, across all tabs.
        return StandInServer.requests().stream().filter(r -> r.contains("/crowdfundingOrder/getList")).count();
    }

    @Test
    public void theOrderTabsStandAListWithoutResultList() {
        // data is an empty object with no result list inside, which every tab has to tolerate.
        StandInServer.answer("api.shop.example/crowdfundingOrder/getList", "{\"status\":200,\"data\":{}}");
        CrowdObligationActivity_ orders = Screen.start(CrowdObligationActivity_.class, null);
        // At least four requests means every tab built at start has asked for its list.
        assertTrue(waitUntil(() -> listRequests() >= 4));
        idleFor(300);
        // The first tab must show its empty-state text rather than failing on the missing list.
        assertTrue(orders.findViewById(R.id.txt_allOrderCrowdfm_empty).isShown());
    }

    @Test
    public void loadingMoreAfterAFailedFirstPageShowsTheOrders() {
        // Every first page answers with status 500, so no tab has any orders.
        StandInServer.answer("api.shop.example/crowdfundingOrder/getList", "{\"status\":500}");
        CrowdObligationActivity_ orders = Screen.start(CrowdObligationActivity_.class, null);
        assertTrue(waitUntil(() -> listRequests() >= 4));
        idleFor(300);
        // reset drops both the 500 answer and the recorded requests, so the next page gets the
        // usual orders and Screen.sent sees only the load-more request.
        StandInServer.reset();
        Screen.pullUp(orders.findViewById(R.id.refreshLayout_allOrderCrowd_fragment));
        assertTrue(waitUntil(() -> Screen.has(orders, "竹编灯")));
        String more = Screen.sent("api.shop.example/crowdfundingOrder/getList");
        // The load-more asks for page 2 even though page 1 never loaded.
        assertTrue(more, more.contains("pageNum=2"));
    }
}
