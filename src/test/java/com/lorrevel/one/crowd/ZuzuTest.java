package com.lorrevel.one.crowd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lorrevel.one.R;
import com.lorrevel.one.zuzufm.CenterOfZuzuActivity_;
import com.lorrevel.one.zuzufm.ZuDetailsShowActivity_;
import com.lorrevel.one.zuzufm.ZuzuActivity_;
import com.lorrevel.one.zuzufm.ZuzuBuyActivity_;
import com.lorrevel.one.zuzufm.ZuzuCidChooseActivity_;
import com.lorrevel.one.zuzufm.ZuzuCodeShowActivity;
import com.lorrevel.one.zuzufm.ZuzuCommentAllActivity_;
import com.lorrevel.one.zuzufm.ZuzuConsumeOrderActivity_;
import com.lorrevel.one.zuzufm.ZuzuHistoryActivity_;
import com.lorrevel.one.zuzufm.ZuzuPeopleActivity_;
import com.lorrevel.one.zuzufm.ZuzuReleaseActivity_;
import com.lorrevel.one.zuzufm.ZuzuVisitorActivity_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuCidChoose2Activity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Zuzu rentals: the list, details, buy, comments, history, people, visitors, release, codes. */
public class ZuzuTest extends PartTest {

    /**
     * Builds the extras for one rental offer: id 21 belonging to zuId 9, price 80.0 with priceUnit
     * 2, and endOrderNum 6. The detail test expects these to render as "￥80.0/小时" and "已成交 6 单",
     * so changing a value here means changing those strings as well.
     */
    private static Bundle rent() {
        Bundle extras = new Bundle();
        extras.putInt("flag", 2);
        extras.putString("cname", "古琴陪练");
        extras.putString("skillDetails", "十年琴龄");
        extras.putDouble("price", 80.0);
        extras.putInt("priceUnit", 2);
        extras.putInt("endOrderNum", 6);
        extras.putInt("id", 21);
        extras.putInt("zuId", 9);
        extras.putString("headImgurl", "");
        extras.putString("alias", "青禾");
        extras.putSerializable("picList", new ArrayList<>());
        return extras;
    }

    @Test
    public void theRentalListOpensADetail() {
        Bundle extras = new Bundle();
        extras.putString("find", "乐器");
        extras.putString("cid", "55");
        ZuzuActivity_ list = Screen.start(ZuzuActivity_.class, extras);
        assertTrue(waitUntil(() -> Screen.has(list, "茶艺讲解")));
        Screen.tapRow(list, "茶艺讲解");
        // getNextStartedActivity removes the Intent from the shadow's queue, so a second call in
        // this test would return the next Intent or null.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZuDetailsShowActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("id", 0));
    }

    @Test
    public void aDetailShowsThePersonAndTheirComments() {
        // The wait is on a comment text because comments arrive after start. The price and
        // order-count checks run only after that wait, and their text is built from the rent()
        // values 80.0, priceUnit 2 and 6.
        ZuDetailsShowActivity_ detail = Screen.start(ZuDetailsShowActivity_.class, rent());
        assertTrue(waitUntil(() -> Screen.has(detail, "讲得很细")));
        assertEquals("￥80.0/小时", Screen.text(detail, R.id.txt_price_zuzuDetails));
        assertEquals("已成交 6 单", Screen.text(detail, R.id.txt_orderNum_zuzuDetails));
    }

    @Test
    public void buyingNeedsADate() {
        // Buy is clicked with no date chosen, so only the toast is expected. The assertNull
        // confirms that nothing was recorded for the order path.
        ZuzuBuyActivity_ buy = Screen.start(ZuzuBuyActivity_.class, rent());
        buy.findViewById(R.id.tBuy_zuzuBuy).performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        assertNull(Screen.sent("api.shop.example/orderrent/alipay"));
    }

    @Test
    public void theChosenTimesGoWithTheOrder() {
        ZuzuBuyActivity_ buy = Screen.start(ZuzuBuyActivity_.class, rent());
        // Every dialog is confirmed before the next view is clicked, because getLatestAlertDialog
        // returns only the newest dialog; skipping one confirm would press a button on the wrong
        // dialog. The date dialog is confirmed as it opens, with whatever date it shows.
        buy.findViewById(R.id.tDate_zuzuBuy_show).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        buy.findViewById(R.id.tHour_zuzuBuy_show).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 0);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // The first picker was set to 14:00 and this one is set to 16:30, so the order body must
        // carry appointmentTime "14:00-16:30", with the start and end joined by a hyphen.
        buy.findViewById(R.id.tHour2_zuzuBuy_show).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(16, 30);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) buy.findViewById(R.id.etAddr_zuzuBuyAt)).setText("泉城路");
        // The payment choice dialog is confirmed with its preselected option, so the request goes
        // to the alipay order path.
        buy.findViewById(R.id.pay_zuzuBuy_show).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        buy.findViewById(R.id.tBuy_zuzuBuy).performClick();
        // The test waits until the body has been recorded and then reads it again. It is checked
        // as raw JSON text, so key order and spacing outside the matched pair do not matter.
        assertTrue(waitUntil(() -> Screen.sent("api.shop.example/orderrent/alipay") != null));
        String sent = Screen.sent("api.shop.example/orderrent/alipay");
        assertTrue(sent, sent.contains("\"appointmentTime\":\"14:00-16:30\""));
    }

    /**
     * Presses the positive button of a dialog that must already be showing, since
     * AlertDialog.getButton returns null before show. It then idles once so the caller can find
     * the next dialog.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    @Test
    public void moreCommentsAfterARefusedFirstPageAreShown() {
        // The first comment page answers with status 500, and the screen reports this with the
        // toast "暂无评价".
        StandInServer.answer("api.shop.example/commentRent/getCommentRentList", "{\"status\":500}");
        Bundle extras = new Bundle();
        extras.putInt("zuId", 9);
        ZuzuCommentAllActivity_ comments = Screen.start(ZuzuCommentAllActivity_.class, extras);
        assertTrue(waitUntil(() -> "暂无评价".equals(ShadowToast.getTextOfLatestToast())));
        // Reset comes before the pull, so the pull-up request gets the ordinary answer. The test
        // expects comments to appear, which means a refused first page must not stop later paging.
        StandInServer.reset();
        Screen.pullUp(comments.findViewById(R.id.refresh_zuZuCommentAllAt));
        assertTrue(waitUntil(() -> Screen.has(comments, "讲得很细")));
    }

    @Test
    public void allCommentsAreListed() {
        Bundle extras = new Bundle();
        extras.putInt("zuId", 9);
        ZuzuCommentAllActivity_ comments = Screen.start(ZuzuCommentAllActivity_.class, extras);
        assertTrue(waitUntil(() -> Screen.has(comments, "讲得很细")));
        assertTrue(Screen.has(comments, "小满"));
    }

    @Test
    public void historyListsMyRentals() {
        // Started with null extras. The history rows format the price as "80.0元/时", which differs
        // from the "￥80.0/小时" form on the detail screen.
        ZuzuHistoryActivity_ history = Screen.start(ZuzuHistoryActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(history, "十年琴龄")));
        assertTrue(Screen.has(history, "80.0元/时"));
    }

    @Test
    public void aPersonsRentalsAreListedUnderTheirHeader() {
        Bundle extras = new Bundle();
        extras.putString("alias", "青禾");
        extras.putString("headImgurl", "");
        extras.putInt("zuId", 9);
        ZuzuPeopleActivity_ people = Screen.start(ZuzuPeopleActivity_.class, extras);
        assertTrue(waitUntil(() -> Screen.has(people, "古琴陪练")));
        assertTrue(Screen.has(people, "青禾"));
        // Tapping the person's row must start the detail screen with that row's id, 21.
        Screen.tapRow(people, "古琴陪练");
        Intent next = shadowOf(people).getNextStartedActivity();
        assertEquals(ZuDetailsShowActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("id", 0));
    }

    @Test
    public void visitorsAreListed() {
        ZuzuVisitorActivity_ visitors = Screen.start(ZuzuVisitorActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(visitors, "R1001")));
        assertTrue(Screen.has(visitors, "13900000000"));
    }

    @Test
    public void theCenterShowsHistoryAndVisitors() {
        CenterOfZuzuActivity_ center = Screen.start(CenterOfZuzuActivity_.class, null);
        // A single condition checks both texts, so it passes only when both the visitor row and
        // the history row are on the center screen.
        assertTrue(waitUntil(() -> Screen.has(center, "R1001") && Screen.has(center, "古琴陪练")));
    }

    @Test
    public void releasingNeedsPictures() {
        ZuzuReleaseActivity_ release = Screen.start(ZuzuReleaseActivity_.class, null);
        // Release is clicked with no picture chosen, so the test expects the toast and no request
        // to the release path.
        release.findViewById(R.id.release_toZuzu_txt).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(Screen.sent("api.shop.example/rent/release"));
    }

    @Test
    public void aSkillIsChosenInTwoSteps() {
        ZuzuCidChooseActivity_ first = Screen.start(ZuzuCidChooseActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(first, "茶艺")));
        Screen.tapRow(first, "茶艺");
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ZuzuCidChoose2Activity_.class.getName(), next.getComponent().getClassName());
        // The category id travels as a String extra. Reading it with getIntExtra would return the
        // default value instead of 56.
        assertEquals("56", next.getStringExtra("id"));
        // The second screen starts with the exact extras of the captured Intent, so it reads the
        // same string id "56".
        Activity second = Screen.start(ZuzuCidChoose2Activity_.class, next.getExtras());
        assertTrue(waitUntil(() -> Screen.has(second, "乐器")));
        Screen.tapRow(second, "乐器");
        // Picking "乐器" on the second step finishes with RESULT_OK and cid "55", the same cid the
        // list test searched with.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("55", shadowOf(second).getResultIntent().getStringExtra("cid"));
    }

    @Test
    public void aCodeIsShownAsAPicture() {
        Bundle extras = new Bundle();
        extras.putString("rentNo", "8866");
        // This screen class has no trailing underscore. The check only confirms that a drawable
        // was set from rentNo "8866", not what the drawable shows.
        ZuzuCodeShowActivity code = Screen.start(ZuzuCodeShowActivity.class, extras);
        assertNotNull(((android.widget.ImageView) code.findViewById(R.id.img_zuzuCode_show)).getDrawable());
    }

    @Test
    public void consumingNeedsACodeAndSendsIt() {
        ZuzuConsumeOrderActivity_ consume = Screen.start(ZuzuConsumeOrderActivity_.class, null);
        // The first click has an empty code field, so it must only toast. The same button is
        // clicked again after the code is typed.
        consume.findViewById(R.id.consume_btn_atOnce).performClick();
        assertEquals("请输入消费码", ShadowToast.getTextOfLatestToast());
        ((EditText) consume.findViewById(R.id.code_verify_zuzu_edt)).setText("8866");
        consume.findViewById(R.id.consume_btn_atOnce).performClick();
        assertTrue(waitUntil(() -> Screen.sent("api.shop.example/orderrent/veritifyRentNo") != null));
        // The code is sent as the pair rentNo=8866, not inside a JSON body.
        assertTrue(Screen.sent("api.shop.example/orderrent/veritifyRentNo").contains("rentNo=8866"));
    }
}
