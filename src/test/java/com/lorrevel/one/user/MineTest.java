/*
 * Robolectric tests for the screens in the user's own area: feedback, the task centre, consume
 * history, card refill, notice and article pages, code scanning and promotion. Before each test,
 * Screens.login stores user 1001 with token token-1001 in the "user" preferences. Each test then
 * builds one activity, types into fields or clicks views, and checks toasts, dialogs, started
 * intents or on-screen text. StandInServer serves the network answers and records each request as
 * a line that starts with the method and path. A test can replace an answer with
 * StandInServer.answer before the load or action that sends the request, and the tests match the
 * recorded lines afterwards.
 */
package com.lorrevel.one.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.ConsumeHistoryActivity_;
import com.lorrevel.one.myactivityui.FeedbackActivity_;
import com.lorrevel.one.myactivityui.MyArticleShowActivity;
import com.lorrevel.one.myactivityui.MyNoticeShowActivity;
import com.lorrevel.one.myactivityui.PromotionActivity;
import com.lorrevel.one.myactivityui.RefillCardActivity_;
import com.lorrevel.one.myactivityui.ScanCodeActivity_;
import com.lorrevel.one.myactivityui.TaskCenterActivity;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The waitUntil and idleFor helpers used below come from ServedTest.
 */
public class MineTest extends ServedTest {

    /** order/list with order 501 alone (status 1, "老街小馆"). */
    private static final String ORDER_501 = "{\"status\":200,\"msg\":\"ok\",\"data\":[{\"list\":[{\"orderId\":501,"
            + "\"status\":1,\"isCommented\":0,\"orderType\":1,\"promoterId\":\"\",\"num\":2,\"price\":12.5,"
            + "\"payment\":28,\"postFee\":0,\"picPath\":\"\",\"title\":\"枣庄辣子鸡\",\"storeImage\":\"\",\"storeName\":\"老街小馆\"}]}]}";

    /**
     * This runs before every test, so each screen finds a stored login when it reads the "user"
     * preferences.
     */
    @Before
    public void logIn() {
        Screens.login();
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        FeedbackActivity_ feedback = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        // Only the phone field is filled. The message field stays empty, so the send click has to
        // stop at the toast.
        Screens.type(feedback, R.id.edt_phone_feedbackAt, "13800000000");
        feedback.findViewById(R.id.txt_send_feedbackAt).performClick();

        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // Because no dialog was ever shown, the refusal happens before any progress or result
        // dialog would appear.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFeedbackIsSent() {
        FeedbackActivity_ feedback = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        // Only the message is typed and the phone field stays empty, so a message alone is enough
        // to pass validation.
        Screens.type(feedback, R.id.edt_msg_feedbackAt, "希望多些本地商家");
        feedback.findViewById(R.id.txt_send_feedbackAt).performClick();

        // The test takes a showing dialog as the sign that the send went ahead. It does not check
        // the dialog's content.
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(sent.isShowing());
    }

    @Test
    public void theTaskCentreMarksRealNameDone() {
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();

        // The task rows arrive asynchronously, so the test waits for the real-name row before it
        // counts any labels.
        assertTrue(waitUntil(() -> Screens.has(tasks, "实名认证")));
        assertTrue(Screens.has(tasks, "邀请商家入驻"));
        // user/info answers isRealname 1, so only the real-name task is done.
        assertEquals(1, Screens.texts(tasks.getWindow().getDecorView()).stream().filter("已完成"::equals).count());
        // Both counts run over every visible TextView in the window, so any other view holding
        // exactly "已完成" or "立即领取" would also be counted.
        assertEquals(4, Screens.texts(tasks.getWindow().getDecorView()).stream().filter("立即领取"::equals).count());
    }

    @Test
    public void theTaskCentreListsItsTasksWhenTheUserInfoFails() {
        // The one-element array lets the lambda hand the built activity back out, because a local
        // variable captured by a lambda must be effectively final.
        TaskCenterActivity[] tasks = new TaskCenterActivity[1];
        Screens.offline(() -> tasks[0] = Robolectric.buildActivity(TaskCenterActivity.class).setup().get());

        assertTrue(waitUntil(() -> Screens.has(tasks[0], "实名认证")));
        assertTrue(Screens.has(tasks[0], "邀请商家入驻"));
    }

    @Test
    public void consumeHistoryListsTheServedOrders() {
        ConsumeHistoryActivity_ history = Robolectric.buildActivity(ConsumeHistoryActivity_.class).setup().get();

        // The test waits until both stores from the default order/list answer are on screen. The
        // request check then requires status=5 in the body.
        assertTrue(waitUntil(() -> Screens.has(history, "老街小馆") && Screens.has(history, "果园铺子")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/list ")
                && r.contains("status=5")));
    }

    @Test
    public void aFailedHistoryAnswerIsReported() {
        // A status 500 body is set before the screen starts, so its first load fails. That failure
        // must show as the empty-history toast.
        StandInServer.answer("api.shop.example/order/list", "{\"status\":500,\"msg\":\"error\"}");
        Robolectric.buildActivity(ConsumeHistoryActivity_.class).setup();

        assertTrue(waitUntil(() -> "暂时没有消费记录".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void consumeHistoryLoadsMoreAfterAFailedFirstPage() {
        StandInServer.answer("api.shop.example/order/list", "{\"status\":500,\"msg\":\"error\"}");
        ConsumeHistoryActivity_ history = Robolectric.buildActivity(ConsumeHistoryActivity_.class).setup().get();
        assertTrue(waitUntil(() -> "暂时没有消费记录".equals(ShadowToast.getTextOfLatestToast())));

        // The answer is switched to ORDER_501 before the pull-up, so the load-more request
        // succeeds. The pageNum=2 check shows that paging moved past the failed first page instead
        // of asking for page 1 again.
        StandInServer.answer("api.shop.example/order/list", ORDER_501);
        Screens.pullUp(history.findViewById(R.id.refresh_consumeHistoryActivity));

        assertTrue(waitUntil(() -> Screens.has(history, "老街小馆")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/list ")
                && r.contains("pageNum=2")));
    }

    @Test
    public void aDeletedOrderLeavesTheConsumeHistory() {
        ConsumeHistoryActivity_ history = Robolectric.buildActivity(ConsumeHistoryActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screens.has(history, "果园铺子")));

        // Row 1 is order 502, status 5: it can be deleted.
        ListView rows = history.findViewById(R.id.lv_orderSuccess);
        // In this ListView, row 0 is order 501. The delete icon on row 1 opens a confirmation
        // dialog.
        rows.getChildAt(1).findViewById(R.id.img_orderDel_proOrder_show).performClick();
        // The list answer is replaced before the delete is confirmed. The reload after the delete
        // then returns order 501 alone, so 果园铺子 can vanish while 老街小馆 stays.
        StandInServer.answer("api.shop.example/order/list", ORDER_501);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(waitUntil(() -> !Screens.has(history, "果园铺子")));
        assertTrue(Screens.has(history, "老街小馆"));
        // The delete request has to name order 502 as orderId=502.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/delete ")
                && r.contains("orderId=502")));
    }

    @Test
    public void aRefillSendsTheDeviceId() {
        RefillCardActivity_ refill = Robolectric.buildActivity(RefillCardActivity_.class).setup().get();
        Screens.type(refill, R.id.edit_no_refillcard, "C1001");
        Screens.type(refill, R.id.edit_pwd_refillcard, "8888");
        refill.findViewById(R.id.ensure_btn_refillcardActivity).performClick();

        // The test first waits for any recharge request. It then checks the exact path, the typed
        // card number, and that a deviceId parameter follows another parameter (the leading &).
        // The deviceId value itself is not checked.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("recharge"))));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/recharge/saveRecharge ")
                && r.contains("cardNo=C1001") && r.contains("&deviceId=")));
    }

    @Test
    public void noticeLinksOpenTheirProductWithOrWithoutFurtherParameters() {
        // The notice page gets its url and title as intent extras before setup runs.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyNoticeShowActivity.class)
                .putExtra("url", "https://m.shop.example/notice/3").putExtra("title", "公告");
        MyNoticeShowActivity notice = Robolectric.buildActivity(MyNoticeShowActivity.class, start).setup().get();
        // The WebView is the first child of the RelativeLayout that has this id, not the id's own
        // view.
        WebView web = (WebView) ((RelativeLayout) notice.findViewById(R.id.web_myNoticeShowAt)).getChildAt(0);

        // Calling the client's shouldOverrideUrlLoading directly plays the part of a link tap
        // inside the page. An item link with itemId=123 must start the product screen with 123 as
        // an int extra named id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/item?itemId=123");
        Intent item = shadowOf(notice).getNextStartedActivity();
        assertEquals(ProductShowMoreActivity_.class.getName(), item.getComponent().getClassName());
        assertEquals(123, item.getExtras().getInt("id"));

        // A zerobuyId link still routes to the zero-buy screen when another parameter follows it.
        // The id must come out as 45, with the trailing from=notice left out.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/zero?zerobuyId=45&from=notice");
        Intent zero = shadowOf(notice).getNextStartedActivity();
        assertEquals(ZeroProShowActivity_.class.getName(), zero.getComponent().getClassName());
        assertEquals(45, zero.getExtras().getInt("id"));
    }

    @Test
    public void anOrdinaryNoticeLinkLoadsInThePage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyNoticeShowActivity.class)
                .putExtra("url", "https://m.shop.example/notice/3").putExtra("title", "公告");
        MyNoticeShowActivity notice = Robolectric.buildActivity(MyNoticeShowActivity.class, start).setup().get();
        WebView web = (WebView) ((RelativeLayout) notice.findViewById(R.id.web_myNoticeShowAt)).getChildAt(0);

        // A link that matches neither pattern must return false, which leaves the WebView to load
        // it. It also must start no activity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/notice/4"));
        assertNull(shadowOf(notice).getNextStartedActivity());
    }

    @Test
    public void aScannedEventLinkWithFurtherParametersIsRejected() {
        ScanCodeActivity_ scan = Robolectric.buildActivity(ScanCodeActivity_.class).setup().get();
        // The scan callback is called directly with a toActDes link that has &from=share after the
        // id. The screen must answer with the unrecognised-code toast and start nothing.
        scan.onScanQRCodeSuccess("https://m.shop.example/toActDes?id=7&from=share");

        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aRefillWithoutCardNumberIsRefused() {
        RefillCardActivity_ refill = Robolectric.buildActivity(RefillCardActivity_.class).setup().get();
        // Only the password is typed, so the card-number check is the one that fails.
        Screens.type(refill, R.id.edit_pwd_refillcard, "8888");
        refill.findViewById(R.id.ensure_btn_refillcardActivity).performClick();

        assertEquals("输入充值卡号", ShadowToast.getTextOfLatestToast());
        // idleFor(200) leaves time for a stray request before the test asserts that no recorded
        // line mentions recharge.
        idleFor(200);
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.contains("recharge")));
    }

    @Test
    public void promotionShowsTheIncomeAndTheInvitedUsers() {
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();

        // The test waits for the masked phone of an invited user, which shows the promotion answer
        // has been bound.
        assertTrue(waitUntil(() -> Screens.has(promotion, "138****0001")));
        assertTrue(Screens.has(promotion, "已实名"));
        assertTrue(Screens.has(promotion, "15.5"));
        // has() needs a TextView whose whole text equals "2", so this passes for any such view,
        // not only an invited-user count.
        assertTrue(Screens.has(promotion, "2"));
    }

    @Test
    public void anArticleShowsItsDetailAndProduct() {
        // The id extra is the String "21", not an int.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyArticleShowActivity.class).putExtra("id", "21");
        MyArticleShowActivity article = Robolectric.buildActivity(MyArticleShowActivity.class, start).setup().get();
        // Its comments are on the screen.
        RecyclerView comments = article.findViewById(R.id.rv_myFindShowAt);
        // At least one comment row must be laid out inside visible bounds, not just bound to an
        // adapter.
        assertTrue(waitUntil(() -> comments.getChildCount() > 0 && comments.getChildAt(0).getGlobalVisibleRect(new Rect())));

        assertTrue(waitUntil(() -> Screens.has(article, "老街美食探店")));
        assertTrue(Screens.has(article, "150次观看"));
        assertTrue(Screens.has(article, "评论 3"));
        assertTrue(Screens.has(article, "枣庄辣子鸡"));
        // The detail request is matched by its path and by "21" appearing anywhere in its line,
        // which does not pin down the parameter name.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/storeArticle/getStoreArticleDetail ")
                && r.contains("21")));
    }
}
