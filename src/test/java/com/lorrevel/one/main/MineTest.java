/*
 * Exercises the Mine tab of the main screen and the message screens reached from it, and checks
 * both what the screens show and what StandInServer recorded. Tests that need an account call
 * login() before any screen starts; without it, the user centre is not requested at all, as the
 * first test shows. StandInServer.answer is called before the screen that asks for that path
 * starts, so the first request already gets the replaced reply.
 */
package com.lorrevel.one.main;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.myactivityui.account.MyNewsActivity_;
import com.lorrevel.one.myactivityui.account.RemindActivity;
import com.lorrevel.one.userui.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends MainScreenTest {

    /**
     * Starts the main screen and clicks the Mine tab's radio button, then idles 100 ms so the tab
     * switch is handled before the caller reads any view.
     */
    private MainActivity_ mineTab() {
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_mine_main)).performClick();
        idleFor(100);
        return main;
    }

    @Test
    public void beforeLoginTheUserCentreLeadsToLogin() {
        MainActivity_ main = mineTab();
        main.findViewById(R.id.userName_txt_myfm).performClick();
        // Without a login, tapping the user name starts the login screen instead of loading the
        // user centre.
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No getUserCenterInfo request may have been recorded before login.
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.contains("getUserCenterInfo")));
    }

    @Test
    public void afterLoginTheUserCentreShowsTheServedAccount() {
        login();
        MainActivity_ main = mineTab();
        // Waits once for the user name from the served answer; the remaining fields are then
        // checked without waiting again.
        assertTrue(waitUntil(() -> shows(main, "小林")));
        for (String text : new String[]{"已实名", "4", "2", "3", "12.5", "茶具套装抽奖", "满20人自动开奖，已报名8人"}) {
            assertTrue(text, shows(main, text));
        }
        // The partner entry shows because the user is a partner in one region.
        assertTrue(waitUntil(() -> main.findViewById(R.id.ll_partner_myfm).isShown()));
    }

    @Test
    public void anExpiredLoginIsReported() {
        login();
        // The user centre reply becomes a status 400 answer before the tab starts; the toast
        // expected is the screen's own logout prompt, not the msg served with the reply.
        StandInServer.answer("api.shop.example/user/getUserCenterInfo", "{\"status\":400,\"msg\":\"用户登陆已过期\"}");
        mineTab();
        assertTrue(waitUntil(() -> "登录已过期，请先注销".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theServiceCodeIsSaved() {
        // Write permission for external storage is granted before any screen starts, because the
        // save is expected to succeed on the first tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity_ main = mineTab();
        main.findViewById(R.id.ll_keFu_myfm).performClick();
        idleFor(100);
        // The tap on the service entry shows a dialog; its save layout is tapped, and the result
        // is read from the latest toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_save_wxKeFuDialog).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesListTheNewsAndOpenTheReminder() {
        login();
        MainActivity_ main = mineTab();
        main.findViewById(R.id.img_myMessage_myfm).performClick();
        // follow starts whatever screen the Mine tab asked for, with the same intent, so the
        // message screen gets the extras it would get in the app.
        Activity news = follow(main);
        assertTrue(news instanceof MyNewsActivity_);
        assertTrue(waitUntil(() -> shows(news, "系统通知")));
        assertTrue(shows(news, "平台将于周日凌晨维护"));
        View row = viewWithText(news, "系统通知");
        // Climbs from the title TextView to the RecyclerView's direct child, so the click lands on
        // the row itself rather than on the text inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity remind = follow(news);
        assertTrue(remind instanceof RemindActivity);
        assertTrue(shows(remind, "系统通知"));
        assertTrue(shows(remind, "平台将于周日凌晨维护"));
        // Opening an unread message marks it read.
        assertTrue(waitUntil(() -> StandInServer.requests().stream()
                .anyMatch(r -> r.contains("updateMessageReadStateById") && r.contains("messageId=801"))));
    }

    @Test
    public void anEmptyRefreshClearsTheMessages() {
        login();
        Activity news = start(MyNewsActivity_.class);
        assertTrue(waitUntil(() -> shows(news, "系统通知")));
        // After the first load, the message list reply becomes an empty data array, so the next
        // refresh must clear the rows already shown.
        StandInServer.answer("api.shop.example/alipush/getUserPushMessage", "{\"status\":200,\"msg\":\"ok\",\"data\":[]}");
        View refresh = news.findViewById(R.id.refresh_appNewsFm);
        // The drag runs downward from y 100 to 700, the opposite of pullUp, so it asks for a
        // refresh rather than for more rows.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 700, 0));
        RecyclerView list = news.findViewById(R.id.rv_appNewsFmShow);
        assertTrue(waitUntil(() -> news.findViewById(R.id.txt_empty_myNews).isShown()));
        // texts() forces a measure and layout pass, so the RecyclerView drops its old rows before
        // its children are counted.
        texts(news);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aProductMessageWithoutItsProductOpensNothing() {
        login();
        // The only message has jumpType 74 and an empty jumpValue, so there is no product for a
        // tap to open.
        StandInServer.answer("api.shop.example/alipush/getUserPushMessage", "{\"status\":200,\"msg\":\"ok\",\"data\":["
                + "{\"adminMessageId\":803,\"title\":\"新品上架\",\"body\":\"茶具到货\",\"isRead\":1,\"jumpType\":74,\"jumpValue\":\"\"}]}");
        Activity news = start(MyNewsActivity_.class);
        assertTrue(waitUntil(() -> shows(news, "新品上架")));
        View row = viewWithText(news, "新品上架");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void leavingTheMessagesBeforeTheyArriveDoesNotCrash() {
        login();
        // Built directly rather than with start(), because it is destroyed here; a controller in
        // the started list would be paused, stopped and destroyed a second time by endScreens.
        Robolectric.buildActivity(MyNewsActivity_.class).setup().pause().stop().destroy();
        // Both lists' answers come back after their views are gone.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().filter(r -> r.contains("getUserPushMessage")).count() == 2));
        // Idling after both requests lets their answers reach the destroyed screen; the test
        // passes as long as nothing throws.
        idleFor(300);
    }
}
