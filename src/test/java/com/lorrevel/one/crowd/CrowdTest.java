/*
 * Checks the crowdfunding screens of a logged-in user against replies from StandInServer. Each
 * test starts one screen with Screen.start and the extras it needs, waits until served text
 * appears, then checks the views, the toasts, the next Intent the shadow recorded, or the request
 * body Screen.sent finds. Tests that check a failure or an edge case first replace a path's reply
 * with StandInServer.answer. Every test gets a fresh Bundle from project(), which carries id 7, so
 * tests can add extras to it without affecting each other.
 */
package com.lorrevel.one.crowd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.crowd.CrowdApplyShowActivity;
import com.lorrevel.one.crowd.CrowdCommentActivity_;
import com.lorrevel.one.crowd.CrowdHomeActivity_;
import com.lorrevel.one.crowd.CrowdPaybackActivity_;
import com.lorrevel.one.crowd.CrowdProBuyActivity_;
import com.lorrevel.one.crowd.CrowdProPayActivity_;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
import com.lorrevel.one.product.PayFailureActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crowdfunding: home, a project, its paybacks, buy, pay, comments and supporters. */
public class CrowdTest extends PartTest {

    /**
     * Builds a new Bundle on each call, so a test that adds payBackId or rate changes only its own
     * copy.
     */
    private static Bundle project() {
        Bundle extras = new Bundle();
        extras.putInt("id", 7);
        return extras;
    }

    @Test
    public void homeListsTheProjectsAndOpensOne() {
        CrowdHomeActivity_ home = Screen.start(CrowdHomeActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(home, "竹编灯")));
        // tapRow clicks the first TextView whose text matches exactly, after two layout passes, so
        // the row must be bound and on screen.
        Screen.tapRow(home, "竹编灯");
        // getNextStartedActivity takes the recorded Intent off the shadow's queue, so a later call
        // in the same test sees only activities started after this one.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CrowdProShowActivity_.class.getName(), next.getComponent().getClassName());
        // The home screen starts with no extras, so the 8 here is not project()'s 7; it belongs to
        // the tapped row.
        assertEquals(8, next.getIntExtra("id", 0));
    }

    @Test
    public void aProjectShowsItsDetailTiersAndComments() {
        CrowdProShowActivity_ show = Screen.start(CrowdProShowActivity_.class, project());
        // Both texts must show at the same check, so the asserts below run only once the tier
        // count and a comment are bound.
        assertTrue(waitUntil(() -> Screen.has(show, "众筹回报（2档）") && Screen.has(show, "茶香很好")));
        assertEquals("山居茶礼", Screen.text(show, R.id.tv_title_crowdProShowAt));
        assertEquals("进行中", Screen.text(show, R.id.tv_status_crowdProShowAt));
        assertEquals("￥99.9", Screen.text(show, R.id.tv_price_payBack_one));
        assertEquals("参与人数（12）", Screen.text(show, R.id.tv_peopleShowNum_crowdShowAt));
    }

    @Test
    public void paybacksListTheTiersAndRefuseASoldOutOne() {
        Bundle extras = project();
        // The rate extra goes only to the payback screen; no other test here sets it.
        extras.putDouble("rate", 0.1);
        CrowdPaybackActivity_ paybacks = Screen.start(CrowdPaybackActivity_.class, extras);
        assertTrue(waitUntil(() -> Screen.has(paybacks, "礼盒装")));
        assertTrue(Screen.has(paybacks, "全部档位选择(2)："));
        assertTrue(Screen.has(paybacks, "已满"));
        Screen.tapRow(paybacks, "礼盒装");
        // Tapping the sold-out tier gives this toast, and nothing is taken off the start queue
        // before the next tap.
        assertEquals("库存不足，请选择其他档位商品", ShadowToast.getTextOfLatestToast());
        Screen.tapRow(paybacks, "单罐装");
        Intent next = shadowOf(paybacks).getNextStartedActivity();
        assertEquals(CrowdProBuyActivity_.class.getName(), next.getComponent().getClassName());
        // payBackId 31 is the id the buy and pay tests below pass in by hand.
        assertEquals(31, next.getIntExtra("payBackId", 0));
    }

    @Test
    public void buyingKeepsToTheLimitAndShowsTheChosenAddress() {
        Bundle extras = project();
        extras.putInt("payBackId", 31);
        extras.putInt("maxNum", 2);
        CrowdProBuyActivity_ buy = Screen.start(CrowdProBuyActivity_.class, extras);
        assertTrue(waitUntil(() -> Screen.has(buy, "单罐装")));
        // One tap on add gives a total of 199.80, and the total keeps two decimals; trim() drops
        // any padding around it.
        buy.findViewById(R.id.add_amount_imgCrowdPro).performClick();
        assertEquals("199.80", Screen.text(buy, R.id.total_txt_showCrowdPro).trim());
        // With maxNum 2 the second tap goes over the limit, so the limit toast is shown instead.
        buy.findViewById(R.id.add_amount_imgCrowdPro).performClick();
        assertEquals("该众筹限购2份", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.commit_order_buyCrowdPro).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // The queue is empty, so the commit without an address started nothing; the next Intent,
        // read below, then comes from the address tap alone.
        assertTrue(shadowOf(buy).getNextStartedActivity() == null);

        buy.findViewById(R.id.ll_toAddress_buyCrowdPro).performClick();
        Intent choose = shadowOf(buy).getNextStartedActivity();
        // Hands the address picker's result to the screen with result code 201 and the addrId,
        // addrShow, name and tel extras, as if the picker had returned.
        shadowOf(buy).receiveResult(choose, 201, new Intent().putExtra("addrId", "5")
                .putExtra("addrShow", "泉城路8号").putExtra("name", "小满").putExtra("tel", "13900000000"));
        // The address and name views are checked as shown only after a result arrives.
        assertTrue(buy.findViewById(R.id.txt_buyerAddress_crowdProBuy).isShown());
        assertEquals("收货地址：泉城路8号", Screen.text(buy, R.id.txt_buyerAddress_crowdProBuy));
        assertTrue(buy.findViewById(R.id.txt_buyerName_crowdProBuy).isShown());
        buy.findViewById(R.id.commit_order_buyCrowdPro).performClick();
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(CrowdProPayActivity_.class.getName(), pay.getComponent().getClassName());
        // addrId "5" from the picker result is sent on as the string extra addressId.
        assertEquals("5", pay.getStringExtra("addressId"));
    }

    @Test
    public void payingThroughAlipayEndsUnpaid() {
        Bundle extras = project();
        extras.putInt("payBackId", 31);
        extras.putInt("num", 2);
        extras.putDouble("price", 199.8);
        extras.putString("addressId", "5");
        CrowdProPayActivity_ pay = Screen.start(CrowdProPayActivity_.class, extras);
        // The price extra 199.8 is shown as "199.8", not with the two decimals the buy screen
        // uses.
        assertEquals("199.8", Screen.text(pay, R.id.txt_money_BuyCrowdPayAt));
        pay.findViewById(R.id.btn_toPay_buyCrowdPayAt).performClick();
        // The start happens only after the pay request is answered, so the test waits until an
        // Intent is queued before it takes it.
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        String order = Screen.sent("api.shop.example/crowdfunding/alipay");
        // The extras come back under other names in the body: num as payNum, payBackId as
        // setmealId, addressId as shippingId. The body is the assert message, so a failure prints
        // it.
        assertTrue(order, order.contains("payNum=2") && order.contains("setmealId=31") && order.contains("shippingId=5"));
    }

    @Test
    public void commentsListTheServedOnes() {
        CrowdCommentActivity_ comments = Screen.start(CrowdCommentActivity_.class, project());
        assertTrue(waitUntil(() -> Screen.has(comments, "期待发货")));
        assertTrue(Screen.has(comments, "茶香很好"));
    }

    @Test
    public void supportersAreListed() {
        CrowdApplyShowActivity apply = Screen.start(CrowdApplyShowActivity.class, project());
        assertTrue(waitUntil(() -> Screen.has(apply, "小满")));
        assertTrue(Screen.has(apply, "阿禾"));
    }

    @Test
    public void aFailedDetailLeavesBuyingClosed() {
        // The detail path answers status 500 before the screen starts, so its first load fails.
        StandInServer.answer("api.shop.example/crowdfunding/getDetail", "{\"status\":500,\"msg\":\"x\"}");
        CrowdProShowActivity_ show = Screen.start(CrowdProShowActivity_.class, project());
        assertTrue(waitUntil(() -> "服务器异常，请稍候再试".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed load the buy text does not take clicks.
        assertFalse(show.findViewById(R.id.buy_text_crowdMore).isClickable());
        // Shows the detail request was really sent, so the toast came from its failed reply.
        assertNotNull(Screen.sent("api.shop.example/crowdfunding/getDetail"));
    }

    @Test
    public void aProjectWithNothingRaisedYetShowsZero() {
        // The reply carries payNum 0 and targetAmount 10000 and no other money field. The
        // raised-money view must still read "0".
        StandInServer.answer("api.shop.example/crowdfunding/getDetail", "{\"status\":200,\"data\":{\"id\":7,"
                + "\"title\":\"山居茶礼\",\"targetAmount\":10000,\"lowsetPrice\":9.9,\"payNum\":0,\"status\":1,\"storeId\":3}}");
        CrowdProShowActivity_ show = Screen.start(CrowdProShowActivity_.class, project());
        // The status text is set from this reply, so once it reads "进行中" the money view has been
        // bound too.
        assertTrue(waitUntil(() -> "进行中".equals(Screen.text(show, R.id.tv_status_crowdProShowAt))));
        assertEquals("0", Screen.text(show, R.id.tv_cMoney_crowdProShowAt));
    }

    @Test
    public void homeSharesNoLinkBeforeTheDomainIsKnown() {
        // Only the domain path fails, so the project list still loads while sharing has no link
        // yet.
        StandInServer.answer("api.shop.example/proxy/domain", "{\"status\":500}");
        CrowdHomeActivity_ home = Screen.start(CrowdHomeActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(home, "竹编灯")));
        home.findViewById(R.id.share_img_crowHomeAt).performClick();
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        // The share tap gives only the toast; no dialog of any kind was shown during this test.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
