/*
 * Checks the rental order screens of a logged-in user: the order tabs and loading their next page,
 * an order's info and its code, paying an unpaid order, and cancelling two unpaid orders. Every
 * test starts from orders(), which opens the tab screen and waits for the served order R2001.
 * Screens reached from it are started again with the extras of the recorded Intent, because the
 * shadow only records a start and does not run it. Tests change replies with StandInServer.answer
 * before they act, and read the sent bodies with Screen.sent or StandInServer.requests().
 */
package com.lorrevel.one.crowd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.zuzufm.ZuzuCodeShowActivity;
import com.lorrevel.one.zuzufm.ZuzuObligationActivity_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuOrderInfoActivity_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuOrdrTopayActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Zuzu orders: the tabs, an order's info and code, paying an unpaid order and cancelling unpaid ones. */
public class ZuzuOrderTest extends PartTest {

    /**
     * Shared start of each test: no extras, and the wait ends once the first served order number
     * shows.
     */
    private static ZuzuObligationActivity_ orders() {
        ZuzuObligationActivity_ orders = Screen.start(ZuzuObligationActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(orders, "订单编号：R2001")));
        return orders;
    }

    @Test
    public void theOrderTabsLoadMoreAndOpenAnOrdersInfoAndCode() {
        ZuzuObligationActivity_ orders = orders();
        // An unpaid order's row offers "去付款".
        assertTrue(Screen.has(orders, "去付款"));
        // Pulling up on 待评价 asks for its next page of unrated orders and appends them.
        StandInServer.answer("api.shop.example/orderrent/list", "{\"status\":200,\"data\":[{\"id\":302,"
                + "\"orderNo\":\"R2002\",\"status\":5,\"buyerRate\":0,\"userRentView\":{\"alias\":\"青禾\"}}]}");
        // Drags from y 600 up to y 100 on the 待评价 tab's refresh layout to set off loading more.
        Screen.pullUp(orders.findViewById(R.id.refreshLayout_ZuzuEvalute_order));
        RecyclerView toRate = orders.findViewById(R.id.rv_zuzuEvaluteOrderFm);
        // The tab held one order before; the served R2002 is appended, which makes two.
        assertTrue(waitUntil(() -> toRate.getAdapter().getItemCount() == 2));
        // get() throws if no request asked for page 2, so the test fails there.
        String more = StandInServer.requests().stream().filter(r -> r.contains("pageNum=2")).findFirst().get();
        // The next-page request keeps the tab's filter: status=5 and buyer_rate=0.
        assertTrue(more, more.contains("status=5") && more.contains("buyer_rate=0"));
        assertTrue(Screen.has(orders, "去评价"));
        // tapRow clicks the first matching TextView in view order over all tabs.
        Screen.tapRow(orders, "订单编号：R2001");
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZuzuOrderInfoActivity_.class.getName(), next.getComponent().getClassName());

        // Starts the info screen with the Intent's extras, since the tap only recorded it.
        ZuzuOrderInfoActivity_ info = Screen.start(ZuzuOrderInfoActivity_.class, next.getExtras());
        assertEquals("未付款", Screen.text(info, R.id.txt_status_show_zuZuOrderInfo));
        assertEquals("￥ 80.0", Screen.text(info, R.id.txt_price_show_zuZuOrderInfo));
        // The code is shown with a hint; tapping it opens the code screen with the code alone as
        // rentNo.
        assertEquals("8866(点击生成二维码)", Screen.text(info, R.id.textCode_zuzuorderInfo_show));
        info.findViewById(R.id.textCode_zuzuorderInfo_show).performClick();
        Intent code = shadowOf(info).getNextStartedActivity();
        assertEquals(ZuzuCodeShowActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("8866", code.getStringExtra("rentNo"));
    }

    /**
     * Expects the all-orders tab to ask for page 2 again after a trip to tab 1 and back, not page
     * 3.
     */
    @Test
    public void backOnAllOrdersLoadingMoreAsksForPageTwoAgain() {
        ZuzuObligationActivity_ orders = orders();
        View all = orders.findViewById(R.id.refreshLayout_ZuzuAll_order);
        // The first pull asks for page 2.
        Screen.pullUp(all);
        idleFor(600);
        // The layout takes a next pull once its load-more closes, 500 ms on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewPager pager = orders.findViewById(R.id.vp_fm_zuZuobligation);
        // Moves to tab 1 and back to tab 0, the all-orders tab.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        idleFor(600);
        // Clears the recorded requests, so the checks below see only what the second pull sends.
        StandInServer.reset();
        Screen.pullUp(all);
        // Waits for any all-orders page request (status=0), then checks below that it was page 2;
        // the message lists every request.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("status=0&pageNum="))));
        assertTrue(StandInServer.requests().toString(),
                StandInServer.requests().stream().anyMatch(r -> r.contains("status=0&pageNum=2")));
    }

    @Test
    public void payingAnUnpaidOrderThroughAlipayEndsUnpaidAndThroughWeChatOpensWeChat() throws Exception {
        ZuzuObligationActivity_ orders = orders();
        // findViewById returns the first match in the tree, which is the pay button of the first
        // bound row.
        orders.findViewById(R.id.itemZuzuOrderShow_txt_rOne).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZuzuOrdrTopayActivity_.class.getName(), next.getComponent().getClassName());

        ZuzuOrdrTopayActivity_ pay = Screen.start(ZuzuOrdrTopayActivity_.class, next.getExtras());
        // The pay screen shows its own amount, read from the extras its started Intent carried.
        assertEquals("￥ 160.0", Screen.text(pay, R.id.txt_price_show_zuZuOrderTopayAt));
        // Pays with the default choice; the WeChat choice is made only after this.
        pay.findViewById(R.id.ll_zuzuorderToPay).performClick();
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        String sent = Screen.sent("api.shop.example/orderrent/alipay");
        // This body is JSON, unlike the crowd pay's key=value pairs. It carries the order number
        // and rentId 21.
        assertTrue(sent, sent.contains("\"orderNo\":\"R2001\"") && sent.contains("\"rentId\":21"));

        // Through WeChat the served order goes on to WeChat (installed here as the SDK checks it).
        installWeChat();
        // Picks WeChat before tapping pay again on the same screen.
        pay.findViewById(R.id.llWX_zuzuOrderToPayAt).performClick();
        pay.findViewById(R.id.ll_zuzuorderToPay).performClick();
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent wechat = shadowOf(pay).getNextStartedActivity();
        // The SDK starts WeChat's package, and the prepay id from the served reply rides in the
        // extra.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals("wx-prepay-2001", wechat.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue(Screen.sent("api.shop.example/orderrent/wxpay").contains("\"orderNo\":\"R2001\""));
    }

    @Test
    public void cancellingTwoUnpaidOrdersBeforeTheFirstReplyCancelsThoseTwo() {
        // Four unpaid or paid orders: R2002 has status 2, the others status 1.
        StandInServer.answer("api.shop.example/orderrent/list", "{\"status\":200,\"data\":["
                + order(301, "R2001", 1) + "," + order(302, "R2002", 2) + ","
                + order(303, "R2003", 1) + "," + order(304, "R2004", 1) + "]}");
        // Each cancel is answered with status 200.
        StandInServer.answer("api.shop.example/orderrent/cancel", "{\"status\":200}");
        ZuzuObligationActivity_ orders = orders();
        RecyclerView all = orders.findViewById(R.id.rv_zuzuAllOrderFm);
        assertTrue(waitUntil(() -> all.getAdapter().getItemCount() == 4));
        // Lays the list out, so its rows are attached children that row() can find.
        Screen.texts(orders);

        // The second cancel is confirmed before the first reply comes back.
        confirmCancel(row(all, "R2001"));
        // The R2001 reply is still queued while the cancel of R2003 is confirmed.
        confirmCancel(row(all, "R2003"));
        // Both cancelled rows leave the list, leaving two out of four.
        assertTrue(waitUntil(() -> all.getAdapter().getItemCount() == 2));
        // The second cancel sent R2003's id, 303.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("orderRentId=303")));
        // Lays the list out again, so the children show the list after both removals.
        Screen.texts(orders);
        assertEquals(Arrays.asList("订单编号：R2002", "订单编号：R2004"), numbers(all));
        // R2004 is bound into a row that showed the paid R2002, and still offers its cancel.
        TextView cancel = row(all, "R2004").findViewById(R.id.itemZuzuOrderShow_txt_rTwo);
        // R2004, status 1, keeps its cancel text and stays visible even though the row was bound
        // before for the paid R2002.
        assertEquals("取消订单", cancel.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
    }

    /**
     * Builds one list item in JSON; only id, number and status vary, and buyerRate 0 and the alias
     * are fixed.
     */
    private static String order(int id, String orderNo, int status) {
        return "{\"id\":" + id + ",\"orderNo\":\"" + orderNo + "\",\"status\":" + status
                + ",\"buyerRate\":0,\"userRentView\":{\"alias\":\"青禾\"}}";
    }

    /** The order numbers that the list's rows show, top down. */
    private static List<String> numbers(RecyclerView list) {
        // Reads only attached child views, so it lists the rows laid out on screen, not all of the
        // adapter's items.
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.orderNo_item_zuzuOrder_show)).getText().toString());
        }
        return numbers;
    }

    /** The list row that shows the order number. */
    private static View row(RecyclerView list, String orderNo) {
        // indexOf gives -1 when no row shows the number, and ViewGroup.getChildAt then returns
        // null.
        return list.getChildAt(numbers(list).indexOf("订单编号：" + orderNo));
    }

    /**
     * Taps the row's cancel and confirms the dialog. Only the tasks up to the dialog's dismiss run,
     * so the reply, queued after them, is handled later.
     */
    private static void confirmCancel(View row) {
        row.findViewById(R.id.itemZuzuOrderShow_txt_rTwo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the cancel and sends its request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) {
            // runOneTask runs one queued main-looper task. The loop stops as soon as the dialog
            // closes, so the tasks queued behind it, the reply among them, are left waiting.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** WeChat as the SDK finds it on a phone: its package, signed as the SDK checks, naming its pay entry. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's private static expected signature by reflection, so the fake package
        // passes the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signs the package with the SDK's own signature string.
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // The SDK reads the pay entry class name from this metadata key; "PayEntry" gives it a
        // value.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        // Registers the package with the shadow package manager, so the SDK's lookups find WeChat
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
