/*
 * Robolectric tests for the scenic ticket order screens. Each test drives an activity against JSON
 * registered on StandInServer by path, then checks what the screen shows and which requests were
 * recorded. A logged-in user is written to preferences before every test. The tests cover paying
 * an unpaid order through the payment-way sheet, loading a second page of the order list after a
 * pull-up, asking for that page again after an unreadable reply, and deleting two orders whose
 * confirmations overlap. The helpers build order JSON and tap rows found by their order number
 * text.
 */
package com.lorrevel.one.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.scenic.order.ScenicOrderActivity;
import com.lorrevel.one.scenic.order.ScenicOrderNoPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenicOrderPayTest extends ServedTest {

    @Before
    public void logIn() {
        // Writes user id 7 and token t7 to the "user" preferences the order screens read, before
        // any activity is built.
        Shown.login();
    }

    @Test
    public void anUnpaidAlipayPaymentIsReportedAsFailed() {
        // The detail carries order id 31 while the intent carries order number T31. The payment
        // request later has to send the id, not the number.
        StandInServer.answer("api.shop.example/ticketOrder/getMyTicketOrderDetail",
                "{\"status\":200,\"data\":{\"ticketOrder\":{\"id\":31,\"ticketName\":\"Adult\",\"payment\":88.0,"
                        + "\"ticketPrice\":88.0,\"status\":1,\"ticketNum\":1,\"createTime\":" + System.currentTimeMillis()
                        + ",\"enterDate\":1700000000000,\"enterWeekday\":\"Mon\",\"buyerList\":[]},"
                        + "\"store\":{\"name\":\"West Lake\",\"address\":\"1 Lake Rd\",\"xpoint\":120.1,\"ypoint\":30.2,\"mobile\":\"1\"}}}");
        StandInServer.answer("api.shop.example/ticketOrder/alipay", "{\"status\":200,\"msg\":\"ok\",\"data\":\"order-info\"}");
        // As the scenic order list opens an unpaid order.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicOrderNoPayActivity.class)
                .putExtra("orderNo", "T31");
        ScenicOrderNoPayActivity order = Robolectric.buildActivity(ScenicOrderNoPayActivity.class, start).setup().get();
        assertTrue(waitUntil(() -> Shown.has(order, "未付款")));

        // Tapping buy opens the payment-way sheet as a dialog, which ShadowDialog.getLatestDialog
        // then returns.
        order.findViewById(R.id.btnBuy_scenicOrderNoPayAt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView ways = sheet.findViewById(R.id.rv_dialog_order_pay_show);
        // The sheet's list has no size until it is measured and laid out, and until then it has no
        // child views, so getChildAt(1) would be null.
        ways.measure(0, 0);
        ways.layout(0, 0, 480, 600);
        ways.getChildAt(1).performClick(); // 支付宝支付, id 2
        sheet.findViewById(R.id.tvPay_dialog_order_pay_show).performClick();

        // The Alipay stand-in answers unpaid (6001).
        assertTrue(waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // orderId=31 is the id from the detail reply, which shows it was read from that reply and
        // not from the intent's T31.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("ticketOrder/alipay") && r.contains("orderId=31")));
        // A failed payment must not move on: no activity start was recorded.
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void theOrderListShowsItsSecondPageAfterAPullUp() {
        StandInServer.answer("api.shop.example/ticketOrder/getMyTicketOrderList", orders("T31"));
        ScenicOrderActivity list = Robolectric.buildActivity(ScenicOrderActivity.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(list, "订单编号：T31")));

        // From here the same path answers with T32, so a T32 row can only come from the request
        // made after the pull-up.
        StandInServer.answer("api.shop.example/ticketOrder/getMyTicketOrderList", orders("T32"));
        // A pull-up on the refresh layout asks for the next page.
        PerformanceTest.pullUp(list.findViewById(R.id.refresh_scenicOrderAt));
        assertTrue(waitUntil(() -> Shown.has(list, "订单编号：T32")));
        // The first page's row is still shown, so the second page is appended rather than
        // replacing the list.
        assertTrue(Shown.has(list, "订单编号：T31"));
        // The next-page request must carry both page number 2 and the list's status=1 filter.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("pageNum=2") && r.contains("status=1")));
    }

    @Test
    public void aPullUpAfterAGarbledSecondPageAsksForPageTwoAgain() {
        String path = "api.shop.example/ticketOrder/getMyTicketOrderList";
        StandInServer.answer(path, orders("T31"));
        ScenicOrderActivity list = Robolectric.buildActivity(ScenicOrderActivity.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(list, "订单编号：T31")));

        // An HTML body where JSON is expected, so the second page cannot be parsed.
        StandInServer.answer(path, "<html>busy</html>");
        PerformanceTest.pullUp(list.findViewById(R.id.refresh_scenicOrderAt));
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("pageNum=2"))));
        // Idling after the request is seen lets the unreadable reply be handled before the next
        // pull-up.
        idleFor(200);
        // The path is answered again after reset, and the final check is meant to match the retry:
        // after the unreadable reply, the page asked for must still be 2.
        StandInServer.reset();
        StandInServer.answer(path, orders("T32"));
        PerformanceTest.pullUp(list.findViewById(R.id.refresh_scenicOrderAt));
        assertTrue(waitUntil(() -> Shown.has(list, "订单编号：T32")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("pageNum=2")));
    }

    @Test
    public void deletingASecondOrderWhileTheFirstDeleteIsUnderwayDeletesThoseTwo() {
        // Four orders with status 5, T51 to T54, in one page; every delete below answers status
        // 200.
        StandInServer.answer("api.shop.example/ticketOrder/getMyTicketOrderList", "{\"status\":200,\"data\":["
                + done("T51") + "," + done("T52") + "," + done("T53") + "," + done("T54") + "]}");
        StandInServer.answer("api.shop.example/ticketOrder/delTicketOrder", "{\"status\":200}");
        ScenicOrderActivity list = Robolectric.buildActivity(ScenicOrderActivity.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(list, "订单编号：T54")));
        RecyclerView rows = list.findViewById(R.id.rv_scenicOrderAt);

        // confirm stops once the dialog closes, so the delete reply for T51 is still queued when
        // the dialog for T53 opens.
        confirm(askToDelete(rows, "T51"));
        AlertDialog second = askToDelete(rows, "T53");
        // The first reply comes back while the second dialog is open.
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 3));
        // T53 was at position 2 of 4 when its dialog opened. After T51 is removed it is at
        // position 1 of 3, and the delete must still name T53 and remove that row.
        confirm(second);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 2));
        List<String> deletes = StandInServer.requests().stream()
                .filter(r -> r.contains("ticketOrder/delTicketOrder")).collect(Collectors.toList());
        // Exactly two deletes in tap order, each naming its own order number, which leaves T52 and
        // T54 shown.
        assertEquals(2, deletes.size());
        assertTrue(deletes.get(0), deletes.get(0).contains("orderNo=T51"));
        assertTrue(deletes.get(1), deletes.get(1).contains("orderNo=T53"));
        assertTrue(Shown.has(list, "订单编号：T52"));
        assertTrue(Shown.has(list, "订单编号：T54"));
    }

    /** Taps 删除 on the row of the order and returns the dialog that asks. */
    private static AlertDialog askToDelete(RecyclerView rows, String orderNo) {
        // Only rows currently attached as children are searched, so an order that is not laid out
        // ends in the AssertionError instead of a tap.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView number = rows.getChildAt(i).findViewById(R.id.tvOrderNo_item_scenic_order_show);
            if (("订单编号：" + orderNo).equals(number.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.tvBtnStatus2_item_scenic_order_show).performClick();
                // The tap opens the confirmation as an AlertDialog, and the latest one is taken to
                // be it.
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        throw new AssertionError(orderNo + " is not shown");
    }

    /** Confirms the dialog, running only the tasks up to its dismiss, so a reply is handled later. */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One main-looper task runs per pass, and the loop ends as soon as the dialog is no longer
        // showing.
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * One order row with status 5, the state whose 删除 button the delete test taps. Its other
     * fields match orders().
     */
    private static String done(String orderNo) {
        return "{\"orderNo\":\"" + orderNo + "\",\"ticketName\":\"Adult\",\"enterDate\":1700000000000,"
                + "\"enterWeekday\":\"Mon\",\"storeAddress\":\"1 Lake Rd\",\"ticketPrice\":88.0,\"ticketNum\":1,\"payment\":88.0,\"status\":5}";
    }

    /**
     * A whole one-page list reply with a single status 1 row carrying the given order number.
     */
    private static String orders(String orderNo) {
        return "{\"status\":200,\"data\":[{\"orderNo\":\"" + orderNo + "\",\"ticketName\":\"Adult\",\"enterDate\":1700000000000,"
                + "\"enterWeekday\":\"Mon\",\"storeAddress\":\"1 Lake Rd\",\"ticketPrice\":88.0,\"ticketNum\":1,\"payment\":88.0,\"status\":1}]}";
    }
}
