package com.lorrevel.one.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.ConsumeHistoryActivity_;
import com.lorrevel.one.myactivityui.FeedbackActivity_;
import com.lorrevel.one.myactivityui.MyArticleShowActivity;
import com.lorrevel.one.myactivityui.PromotionActivity;
import com.lorrevel.one.myactivityui.RefillCardActivity_;
import com.lorrevel.one.myactivityui.TaskCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineTest extends ServedTest {

    @Before
    public void logIn() {
        Screens.login();
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        FeedbackActivity_ feedback = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        Screens.type(feedback, R.id.edt_phone_feedbackAt, "13800000000");
        feedback.findViewById(R.id.txt_send_feedbackAt).performClick();

        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFeedbackIsSent() {
        FeedbackActivity_ feedback = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        Screens.type(feedback, R.id.edt_msg_feedbackAt, "希望多些本地商家");
        feedback.findViewById(R.id.txt_send_feedbackAt).performClick();

        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(sent.isShowing());
    }

    @Test
    public void theTaskCentreMarksRealNameDone() {
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();

        assertTrue(waitUntil(() -> Screens.has(tasks, "实名认证")));
        assertTrue(Screens.has(tasks, "邀请商家入驻"));
        // user/info answers isRealname 1, so only the real-name task is done.
        assertEquals(1, Screens.texts(tasks.getWindow().getDecorView()).stream().filter("已完成"::equals).count());
        assertEquals(4, Screens.texts(tasks.getWindow().getDecorView()).stream().filter("立即领取"::equals).count());
    }

    @Test
    public void consumeHistoryListsTheServedOrders() {
        ConsumeHistoryActivity_ history = Robolectric.buildActivity(ConsumeHistoryActivity_.class).setup().get();

        assertTrue(waitUntil(() -> Screens.has(history, "老街小馆") && Screens.has(history, "果园铺子")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/order/list ")
                && r.contains("status=5")));
    }

    @Test
    public void aFailedHistoryAnswerIsReported() {
        StandInServer.answer("api.shop.example/order/list", "{\"status\":500,\"msg\":\"error\"}");
        Robolectric.buildActivity(ConsumeHistoryActivity_.class).setup();

        assertTrue(waitUntil(() -> "暂时没有消费记录".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aRefillWithoutCardNumberIsRefused() {
        RefillCardActivity_ refill = Robolectric.buildActivity(RefillCardActivity_.class).setup().get();
        Screens.type(refill, R.id.edit_pwd_refillcard, "8888");
        refill.findViewById(R.id.ensure_btn_refillcardActivity).performClick();

        assertEquals("输入充值卡号", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.contains("recharge")));
    }

    @Test
    public void promotionShowsTheIncomeAndTheInvitedUsers() {
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();

        assertTrue(waitUntil(() -> Screens.has(promotion, "138****0001")));
        assertTrue(Screens.has(promotion, "已实名"));
        assertTrue(Screens.has(promotion, "15.5"));
        assertTrue(Screens.has(promotion, "2"));
    }

    @Test
    public void anArticleShowsItsDetailAndProduct() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyArticleShowActivity.class).putExtra("id", "21");
        MyArticleShowActivity article = Robolectric.buildActivity(MyArticleShowActivity.class, start).setup().get();
        // Its comments are on the screen.
        RecyclerView comments = article.findViewById(R.id.rv_myFindShowAt);
        assertTrue(waitUntil(() -> comments.getChildCount() > 0 && comments.getChildAt(0).getGlobalVisibleRect(new Rect())));

        assertTrue(waitUntil(() -> Screens.has(article, "老街美食探店")));
        assertTrue(Screens.has(article, "150次观看"));
        assertTrue(Screens.has(article, "评论 3"));
        assertTrue(Screens.has(article, "枣庄辣子鸡"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/storeArticle/getStoreArticleDetail ")
                && r.contains("21")));
    }
}
