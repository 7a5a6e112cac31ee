/*
 * Checks the bill screens of a logged-in user against the served data. The deposit list shows
 * names and labelled amounts, and the day and month views show their dates and totals. A status
 * 500 reply from the deposit endpoint shows the "服务器异常" toast. A pull up after a failed first page
 * must request pageNum=1 rather than a later page.
 */
package com.lorrevel.one.account;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.BillDayMonthActivity_;
import com.lorrevel.one.myactivityui.account.BillDetailShowActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillsTest extends ServedTest {

    @Before
    public void logIn() {
        Shown.login();
    }

    @Test
    public void billsListTheServedDeposits() {
        BillDetailShowActivity_ bills = Robolectric.buildActivity(BillDetailShowActivity_.class).setup().get();
        // Waits for the first served name, because the list fills only after the reply is handled
        // on the main looper.
        assertTrue(waitUntil(() -> Shown.has(bills, "Ann")));
        // changeType 1 is labelled a top-up; a type without its own label is generic income.
        assertTrue(Shown.has(bills, "用户充值 100.0元"));
        assertTrue(Shown.has(bills, "收入 30.0元"));
    }

    @Test
    public void dayAndMonthBillsAreSeen() {
        BillDayMonthActivity_ bills = Robolectric.buildActivity(BillDayMonthActivity_.class).setup().get();
        // Rows are bound only where the pager has room for them.
        assertTrue(waitUntil(() -> Shown.has(bills, "2024-05-01") && Shown.has(bills, "2024-05")));
        assertTrue(Shown.has(bills, "320.5") && Shown.has(bills, "8200.0"));
    }

    @Test
    public void aPullUpAfterAFailedFirstPageShowsPageOne() {
        // The forced 500 stays in place until reset, so the first load fails.
        StandInServer.answer("api.shop.example/bill/deposit", "{\"status\":500,\"msg\":\"x\"}");
        BillDetailShowActivity_ bills = Robolectric.buildActivity(BillDetailShowActivity_.class).setup().get();
        assertTrue(waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));

        // The server answers again; the list has no first page to add the next one to.
        StandInServer.reset();
        // Uses PerformanceTest's pull-up gesture on this screen's refresh layout.
        PerformanceTest.pullUp(bills.findViewById(R.id.refresh_billDetailShowAt));

        assertTrue(waitUntil(() -> Shown.has(bills, "Ann")));
        // The last recorded request is the one the pull up caused; it becomes the assertion
        // message, so a failure shows it.
        String last = StandInServer.requests().get(StandInServer.requests().size() - 1);
        assertTrue(last, last.contains("pageNum=1"));
    }

    @Test
    public void aServerFailureIsReported() {
        StandInServer.answer("api.shop.example/bill/deposit", "{\"status\":500,\"msg\":\"x\"}");
        Robolectric.buildActivity(BillDetailShowActivity_.class).setup();
        // Waits for any toast first, so a wrong message fails on the equality check and both texts
        // are shown.
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
    }
}
