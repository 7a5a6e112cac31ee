/*
 * Robolectric tests for the profile screens: personal settings, changing the nickname, Alipay and
 * WeChat account binding, and the real-name form. Each test runs with the login that Screens.login
 * stores. It reads texts by id or across the whole window, and checks toasts, dialogs and the
 * request lines StandInServer records. Where the default answer would not drive the case, a test
 * replaces the answer for that endpoint before building the screen.
 */
package com.lorrevel.one.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.userui.MyAliActivity;
import com.lorrevel.one.userui.MyWeChatActivity_;
import com.lorrevel.one.userui.PersonSettingActivity_;
import com.lorrevel.one.userui.RealNameActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ServedTest {

    @Before
    public void logIn() {
        Screens.login();
    }

    @Test
    public void settingsShowTheServedUser() {
        PersonSettingActivity_ settings = Robolectric.buildActivity(PersonSettingActivity_.class).setup().get();

        // The nickname appearing is the sign that the user/info answer has been bound.
        assertTrue(waitUntil(() -> "小林".equals(Screens.text(settings, R.id.nickName_text_person))));
        assertEquals("13800000000", Screens.text(settings, R.id.phone_text_person));
        assertEquals("已实名", Screens.text(settings, R.id.true_text_person));
        // The user/info request must carry exactly the stored token and userId, in that order, as
        // form parameters.
        assertTrue(StandInServer.requests().contains(
                "POST /api.shop.example/user/info token=token-1001&userId=1001"));
        // A verified user is not sent to the real-name form again.
        settings.findViewById(R.id.layout_personSet_true).performClick();
        assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewNicknameIsSentAndShown() {
        PersonSettingActivity_ settings = Robolectric.buildActivity(PersonSettingActivity_.class).setup().get();
        assertTrue(waitUntil(() -> "小林".equals(Screens.text(settings, R.id.nickName_text_person))));

        // Tapping the nickname row opens a dialog. Its edit field and confirm view are looked up
        // on the dialog, not on the activity.
        settings.findViewById(R.id.ll_nameShow_person).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name_groupAdd_showDialog)).setText("小林子");
        dialog.findViewById(R.id.tv_sure_groupAdd_showDialog).performClick();

        assertTrue(waitUntil(() -> "小林子".equals(Screens.text(settings, R.id.nickName_text_person))));
        // The alias is matched in its URL-encoded form, as it appears in the recorded request
        // line.
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api.shop.example/user/update ") && r.contains("alias=%E5%B0%8F%E6%9E%97%E5%AD%90")));
    }

    @Test
    public void aRefusedAlipayAuthorizationClosesTheLoadingDialog() {
        // The token endpoint answers status 200 with a data string, so the flow gets past the
        // token request to the authorization step.
        StandInServer.answer("api.shop.example/getUserAliOauthToken", "{\"status\":200,\"data\":\"app_id=2021&scope=auth_user\"}");
        MyAliActivity ali = Robolectric.buildActivity(MyAliActivity.class).setup().get();
        ali.findViewById(R.id.tv_add_myAliAt).performClick();
        // The loading dialog is captured right after the tap, so the same object can be checked
        // again once the failure toast has appeared.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The Alipay stand-in refuses every authorization.
        assertTrue(waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loading.isShowing());
    }

    @Test
    public void unbindingRemovesTheConfirmedAccountEvenAfterAnotherTap() {
        // Two bindings are served so that there is a second row to tap, and the cancel endpoint
        // answers ok.
        StandInServer.answer("api.shop.example/user/getUserWxBindingInfo", "{\"status\":200,\"data\":["
                + "{\"userName\":\"微信甲\",\"unionid\":\"wx-a\"},{\"userName\":\"微信乙\",\"unionid\":\"wx-b\"}]}");
        StandInServer.answer("api.shop.example/user/cancleUserWxBinding", "{\"status\":200,\"msg\":\"ok\"}");
        MyWeChatActivity_ weChat = Robolectric.buildActivity(MyWeChatActivity_.class, new Intent().putExtra("flag", 2)).setup().get();
        assertTrue(waitUntil(() -> Screens.has(weChat, "微信乙")));
        RecyclerView list = weChat.findViewById(R.id.rv_myWeChatAt);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper one task at a time stops as soon as the dialog closes, so tasks
        // queued after that have not yet run.
        while (confirm.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A tap on the other row before the answer comes back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(waitUntil(() -> "解绑成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The confirmed row, 微信甲, must be the one removed, even though the other row was tapped
        // last.
        assertTrue(Screens.has(weChat, "微信乙"));
        assertFalse(Screens.has(weChat, "微信甲"));
    }

    @Test
    public void realNameRefusesAnEmptyName() {
        Intent start = new Intent().putExtra("FLAG", 0);
        RealNameActivity_ realName = Robolectric.buildActivity(RealNameActivity_.class, start).setup().get();
        // Only the ID number is typed, so the name stays empty.
        Screens.type(realName, R.id.card_edit_realNameAt, "370402199001011234");
        realName.findViewById(R.id.btn_realNameAt).performClick();

        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        // After idling, no request at all may have been recorded, so the screen sends nothing on
        // start and nothing for the refused submit.
        assertTrue(StandInServer.requests().isEmpty());
    }
}
