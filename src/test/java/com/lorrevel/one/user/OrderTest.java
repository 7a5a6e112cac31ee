/*
 * Robolectric tests for the order screens: the order list tabs, order detail, payment by Alipay
 * and by balance, parcel tracking, evaluation and refund. Every test runs with the stored login.
 * Most screens are opened for order 501 through the order helper's intent extra, and the text
 * checks expect the answers served for that order, such as store 老街小馆, a 28.0 total and order
 * number NO501. Tests click views found by id, or by adapter position in RecyclerViews. They then
 * check started intents, toasts, dialogs and the request lines StandInServer records, usually by
 * path prefix plus substrings of the body. Two private helpers count order-list requests per page
 * and read the evaluation adapter's item count.
 */
package com.lorrevel.one.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.ObligationActivity_;
import com.lorrevel.one.myactivityui.OrderEvaluteActivity_;
import com.lorrevel.one.myactivityui.myorder.ApplyForRefundActivity_;
import com.lorrevel.one.myactivityui.myorder.ExpressStepActivity_;
import com.lorrevel.one.myactivityui.myorder.OrderInfoActivity_;
import com.lorrevel.one.myactivityui.myorder.OrderToPayActivity_;
import com.lorrevel.one.product.PayFailureActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ServedTest {

    @Before
    public void logIn() {
        Screens.login();
    }

    /**
     * orderId is put as the int 501, not as a String.
     */
    private static Intent order(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", 501);
    }

    @Test
    public void theOrderTabsListTheServedOrdersAndOpenPayment() {
        ObligationActivity_ orders = Robolectric.buildActivity(ObligationActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(orders, "老街小馆") && Screens.has(orders, "果园铺子")));
        assertTrue(Screens.has(orders, "共3件商品，合计¥"));
        assertTrue(Screens.has(orders, "去付款"));
        assertTrue(Screens.has(orders, "写评价"));
        // The first load must ask order/list with status=0, the filter that allOrderPages also
        // counts.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/list ")
                && r.contains("status=0")));

        // Rows: store, two lines and the footer of order 501, then order 502.
        RecyclerView rows = orders.findViewById(R.id.rv_proOrder_show);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_allOrder_footer_rOne).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderToPayActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals(501, pay.getExtras().getInt("orderId"));
    }

    @Test
    public void aDeletedOrderReloadsAndTheNextLoadMoreAsksForPageTwoAgain() {
        ObligationActivity_ orders = Robolectric.buildActivity(ObligationActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(orders, "果园铺子")));
        SmartRefreshLayout refresh = orders.findViewById(R.id.refreshLayout_all_order);
        Screens.pullUp(refresh);
        // The first load-more must have sent a page-2 request exactly once before the delete.
        assertTrue(waitUntil(() -> allOrderPages("2") == 1));

        // Row 0 is the store row of order 501.
        RecyclerView rows = orders.findViewById(R.id.rv_proOrder_show);
        // Screens.texts is called only for its layout pass, so the RecyclerView binds its rows and
        // findViewHolderForAdapterPosition can find them.
        Screens.texts(rows);
        // The delete icon on the store row raises a confirmation, and its positive button sends
        // the delete.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_item_allOrder_shopDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reload after the delete shows up as a second page-1 request, the initial load being
        // the first.
        assertTrue(waitUntil(() -> allOrderPages("1") == 2));

        // The load-more indicator closes after its delay; the reloaded page is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.has(orders, "果园铺子"));
        // After the reload, the next pull-up has to ask for page 2 again and never page 3, so the
        // reload must reset the page counter.
        Screens.pullUp(refresh);
        assertTrue(waitUntil(() -> allOrderPages("2") == 2));
        assertEquals(0, allOrderPages("3"));
    }

    @Test
    public void orderInfoShowsTheServedOrder() {
        // store/info is answered with an address and a phone number. The phone appearing on screen
        // is the sign that this answer has been bound.
        StandInServer.answer("api.shop.example/store/info",
                "{\"status\":200,\"data\":{\"address\":\"枣庄市中区老街12号\",\"mobile\":\"0632-1234567\"}}");
        OrderInfoActivity_ info = Robolectric.buildActivity(OrderInfoActivity_.class, order(OrderInfoActivity_.class)).setup().get();

        assertTrue(waitUntil(() -> Screens.has(info, "0632-1234567")));
        assertTrue(Screens.has(info, "老街小馆"));
        assertTrue(Screens.has(info, "未付款"));
        // has() needs exact matches, so each label must be a single TextView holding the whole
        // string, prefix and value together.
        assertTrue(Screens.has(info, "收货人：张三13900000001"));
        assertTrue(Screens.has(info, "共3个商品（合计）"));
        assertTrue(Screens.has(info, "¥ 28.0"));
        // An unpaid order has no code to show, and no parcel to follow.
        info.findViewById(R.id.qrCode_orderShowMore_footer).performClick();
        assertEquals("当前订单未付款", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.express_orderShowMore_footer).performClick();
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayAnswersUnpaidAndThePaymentFails() {
        OrderToPayActivity_ pay = Robolectric.buildActivity(OrderToPayActivity_.class, order(OrderToPayActivity_.class)).setup().get();
        // The total reading 28.0 shows the order answer is bound, so the item count can be read
        // directly afterwards.
        assertTrue(waitUntil(() -> "28.0".equals(Screens.text(pay, R.id.txtTotalPrice_footer_orderToPAY))));
        assertEquals("3", Screens.text(pay, R.id.txtNum_footer_orderToPAY));

        // Unlike the balance test, this clicks the pay button without touching the balance row
        // first.
        pay.findViewById(R.id.ll_orderToPay).performClick();

        // The test waits with peek so the intent stays queued for the getNextStartedActivity check
        // below. The failure screen must open and this screen must be finishing.
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // This body is matched as JSON, with orderNo as a quoted field, unlike the form-encoded
        // bodies matched elsewhere.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/pay ")
                && r.contains("\"orderNo\":\"NO501\"")));
    }

    @Test
    public void balancePaySendsThePayPasswordAsTyped() {
        OrderToPayActivity_ pay = Robolectric.buildActivity(OrderToPayActivity_.class, order(OrderToPayActivity_.class)).setup().get();
        // The balance row may be missing or hidden until the order answer arrives, so the test
        // waits on both null and visibility.
        assertTrue(waitUntil(() -> pay.findViewById(R.id.llYue_orderToPay_footer) != null
                && pay.findViewById(R.id.llYue_orderToPay_footer).getVisibility() == View.VISIBLE));
        View balance = pay.findViewById(R.id.llYue_orderToPay_footer);

        // 28.0 is above 10, so the six-digit pay password is asked for, here one with a leading 0.
        balance.performClick();
        pay.findViewById(R.id.ll_orderToPay).performClick();
        // The password dialog holds a GridPasswordView whose first child is an EditText. Setting
        // all six digits at once fills it, and no further click is made before the request is
        // expected.
        GridPasswordView digits = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) digits.getChildAt(0)).setText("012345");

        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/userpay "))));
        // The password must be sent as the string "012345", keeping the leading zero that a
        // numeric conversion would drop.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/userpay ")
                && r.contains("\"payPassword\":\"012345\"")));
    }

    @Test
    public void expressStepsListTheParcelsRoute() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExpressStepActivity_.class)
                .putExtra("postId", "SF1001").putExtra("postName", "顺丰");
        ExpressStepActivity_ steps = Robolectric.buildActivity(ExpressStepActivity_.class, start).setup().get();

        assertTrue(waitUntil(() -> Screens.has(steps, "快件已签收")));
        assertTrue(Screens.has(steps, "快件到达枣庄市中区营业点"));
        // contains() on the request list needs an exact line, so the body must be postId=SF1001
        // alone; postName is not sent.
        assertTrue(StandInServer.requests().contains("POST /api.shop.example/getExpressInfo postId=SF1001"));
    }

    @Test
    public void aFailedExpressRequestClosesTheLoadingDialog() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExpressStepActivity_.class)
                .putExtra("postId", "SF1001").putExtra("postName", "顺丰");
        // Only the build runs against the closed port, so the express request fails. The loading
        // dialog shown for it must then be dismissed.
        Screens.offline(() -> Robolectric.buildActivity(ExpressStepActivity_.class, start).setup());

        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void anEvaluationNeedsTextAndStarsForEveryItem() {
        OrderEvaluteActivity_ evaluate = Robolectric.buildActivity(OrderEvaluteActivity_.class, order(OrderEvaluteActivity_.class)).setup().get();
        assertTrue(waitUntil(() -> rowCount(evaluate) == 2));
        // With both rows still empty, the submit must be refused with the toast.
        evaluate.findViewById(R.id.commitTxt_orderEvalute).performClick();
        assertEquals("评价内容或星级不可为空", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = evaluate.findViewById(R.id.lv_orderMultiEvalute_show);
        Screens.texts(rows);
        // Both rows get five stars and different text, so the body check can tell the second row
        // apart.
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            ((EditText) row.findViewById(R.id.orderValute_edit_show)).setText("好吃" + i);
            ((RatingBar) row.findViewById(R.id.orderValute_rating_show)).setRating(5);
        }
        evaluate.findViewById(R.id.commitTxt_orderEvalute).performClick();

        assertTrue(waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
        // Items are sent as indexed fields, and list[1].itemId together with 好吃1 shows the second
        // row's values were included.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/comment/create ")
                && r.contains("list[1].itemId") && r.contains("好吃1")));
    }

    @Test
    public void aRowReboundToAnOrderWithoutPicturesShowsNone() {
        OrderEvaluteActivity_ evaluate = Robolectric.buildActivity(OrderEvaluteActivity_.class, order(OrderEvaluteActivity_.class)).setup().get();
        assertTrue(waitUntil(() -> rowCount(evaluate) == 2));
        RecyclerView rows = evaluate.findViewById(R.id.lv_orderMultiEvalute_show);
        Screens.texts(rows);
        // Choosing a picture on row 0 starts a picker. receiveResult then returns a file URI, as
        // if one image had been picked.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_toChoose_ninePic).performClick();
        shadowOf(evaluate).receiveResult(shadowOf(evaluate).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/dish.png")));
        // This second layout pass rebinds row 0 with the picked image in its picture grid.
        Screens.texts(rows);

        // The first order's row, with its picture, is bound to the second order, which has none.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        ViewGroup pictures = row.itemView.findViewById(R.id.nine_value_order_imgchoose);
        assertEquals(1, pictures.getChildCount());
        // Binding the same holder to position 1 by hand mimics recycling. The grid must be cleared
        // rather than keep row 0's picture.
        rows.getAdapter().onBindViewHolder(row, 1);
        assertEquals(0, pictures.getChildCount());
    }

    @Test
    public void aRefundIsAskedForWithTheChosenReason() {
        ApplyForRefundActivity_ refund = Robolectric.buildActivity(ApplyForRefundActivity_.class, order(ApplyForRefundActivity_.class)).setup().get();
        // 总价：25.0 on screen marks the refund data as bound. The same amount must later be sent as
        // refundAmount.
        assertTrue(waitUntil(() -> Screens.has(refund, "总价：25.0")));

        RecyclerView rows = refund.findViewById(R.id.rv_applyforrefund_show);
        // The first row's action opens a dialog, and its positive button confirms the refund,
        // after which the screen finishes.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_todo_item_applyrefund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(waitUntil(refund::isFinishing));
        // The three parameters must be adjacent and in this exact order, because the substring
        // includes the ampersands.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/refund/order ")
                && r.contains("orderNo=NO501&orderId=501&orderItemId=1") && r.contains("refundAmount=25.0")));
    }

    /** How many requests for the given page of all orders (status 0) were sent. */
    private static long allOrderPages(String page) {
        // endsWith requires pageNum to be the last parameter and keeps page 2 from matching 20.
        // Requests with any other status are not counted.
        return StandInServer.requests().stream().filter(r -> r.startsWith("POST /api.shop.example/order/list ")
                && r.contains("status=0") && r.endsWith("&pageNum=" + page)).count();
    }

    private static int rowCount(OrderEvaluteActivity_ evaluate) {
        RecyclerView rows = evaluate.findViewById(R.id.lv_orderMultiEvalute_show);
        // The count is zero until an adapter is set, so polling it before the answer arrives does
        // not throw.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }
}
