/*
 * Exercises the sign-in and account screens under Robolectric, with no login beforehand. It covers
 * password and code login, registration over two screens, and password reset. It also covers the
 * checks that refuse bad input before any request is sent. A successful login is seen in three
 * places: the preferences from Screens.user(), MyApplication's login flag and selfUser, and the
 * exact request line StandInServer recorded. A refusal is checked by its toast, by the screen
 * staying open and by an empty request log after idling, so a request sent late would still fail
 * the test.
 */
package com.lorrevel.one.user;

import android.content.Intent;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.userui.CodeQuickLoginActivity_;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.userui.PwdLoginActivity_;
import com.lorrevel.one.userui.Register2Activity_;
import com.lorrevel.one.userui.RegisterActivity_;
import com.lorrevel.one.userui.ResetPwd2Activity_;
import com.lorrevel.one.userui.ResetPwsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServedTest {

    @Test
    public void passwordLoginPostsThePhoneAndStoresTheUser() {
        PwdLoginActivity_ login = Robolectric.buildActivity(PwdLoginActivity_.class).setup().get();
        Screens.type(login, R.id.phone_edit_pwdLogin, "13800000000");
        Screens.type(login, R.id.pwd_edit_pwdLogin, "abc123");
        // Login finishes asynchronously after the answer arrives. The login answer in effect when
        // none is set gives token-1001, user id 1001 and the alias checked below.
        login.findViewById(R.id.btn_pwdLoginAt).performClick();

        assertTrue(waitUntil(login::isFinishing));
        assertEquals("token-1001", Screens.user().getString("usertoken", ""));
        assertEquals("1001", Screens.user().getString("userid", ""));
        assertTrue(MyApplication.isLoginFlag());
        assertEquals("小林", MyApplication.selfUser.getAlias());
        // The whole request line is matched exactly. This fixes the field order telephone,
        // password, devicePushId, and devicePushId must be sent empty.
        assertTrue(StandInServer.requests().contains(
                "POST /api.shop.example/user/login telephone=13800000000&password=abc123&devicePushId="));
    }

    @Test
    public void anEmptyPhoneIsRefused() {
        PwdLoginActivity_ login = Robolectric.buildActivity(PwdLoginActivity_.class).setup().get();
        Screens.type(login, R.id.pwd_edit_pwdLogin, "abc123");
        // Only the password is typed, so the phone check fails first and no request may be sent,
        // even after idling.
        login.findViewById(R.id.btn_pwdLoginAt).performClick();

        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndStoresNothing() {
        // With a status 400 answer its msg becomes the toast and the screen stays open. No token
        // is stored, so the lookup returns its empty default.
        StandInServer.answer("api.shop.example/user/login", "{\"status\":400,\"msg\":\"密码错误\"}");
        PwdLoginActivity_ login = Robolectric.buildActivity(PwdLoginActivity_.class).setup().get();
        Screens.type(login, R.id.phone_edit_pwdLogin, "13800000000");
        Screens.type(login, R.id.pwd_edit_pwdLogin, "wrong1");
        login.findViewById(R.id.btn_pwdLoginAt).performClick();

        assertTrue(waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals("", Screens.user().getString("usertoken", ""));
    }

    @Test
    public void codeLoginSendsPhoneAndCode() {
        CodeQuickLoginActivity_ login = Robolectric.buildActivity(CodeQuickLoginActivity_.class).setup().get();
        Screens.type(login, R.id.phone_edit_codeQuickLogin, "13800000000");
        Screens.type(login, R.id.code_edit_codeQuickLogin, "4321");
        // Code login stores the same token as password login and sends msgCode in place of
        // password.
        login.findViewById(R.id.btn_codeQuickLogin).performClick();

        assertTrue(waitUntil(login::isFinishing));
        assertEquals("token-1001", Screens.user().getString("usertoken", ""));
        assertTrue(StandInServer.requests().contains(
                "POST /api.shop.example/user/phone/login telephone=13800000000&msgCode=4321&devicePushId="));
    }

    @Test
    public void registrationCarriesPhoneAndCodeToThePasswordStep() {
        RegisterActivity_ first = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        Screens.type(first, R.id.phone_edit_eregister, "13800000000");
        Screens.type(first, R.id.code_edit_eregister, "1234");
        // The first screen hands phone and code to the second in its Intent. The register request
        // then carries the phone, the password and the code, in that order.
        first.findViewById(R.id.txt_next_register).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(Register2Activity_.class.getName(), next.getComponent().getClassName());

        Register2Activity_ second = Robolectric.buildActivity(Register2Activity_.class, next).setup().get();
        Screens.type(second, R.id.pwd1_edit_register2At, "abc123");
        second.findViewById(R.id.reset_sure_register2At).performClick();

        assertTrue(waitUntil(second::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Finishing the second screen must also have finished the first one.
        assertTrue(first.isFinishing());
        assertTrue(StandInServer.requests().contains(
                "POST /api.shop.example/user/register telephone=13800000000&password=abc123&msgCode=1234"));
    }

    @Test
    public void aPhoneWithDashesGetsNoCodeAndNoCountdown() {
        RegisterActivity_ register = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        // The dashed number is refused before a code is requested. The code button stays
        // clickable, showing that no countdown began.
        Screens.type(register, R.id.phone_edit_eregister, "138-0000-0000");
        register.findViewById(R.id.getCode_btn_register).performClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.getCode_btn_register).isClickable());
        idleFor(200);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void aPasswordResetFinishesAfterTheFirstScreenIsGone() {
        // The first reset screen is taken through pause, stop and destroy before the second opens,
        // so the second must finish without the first alive. Phone and code are supplied directly
        // as extras.
        ActivityController<ResetPwsActivity_> first = Robolectric.buildActivity(ResetPwsActivity_.class).setup();
        first.pause().stop().destroy();
        Intent start = new Intent().putExtra("phone", "13800000000").putExtra("code", "1234");
        ResetPwd2Activity_ second = Robolectric.buildActivity(ResetPwd2Activity_.class, start).setup().get();
        Screens.type(second, R.id.pwd1_edit_resetPwd, "abc123");
        second.findViewById(R.id.reset_sure_resetPwd).performClick();

        assertTrue(waitUntil(second::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPasswordWithoutDigitsIsRefused() {
        Intent start = new Intent().putExtra("phone", "13800000000").putExtra("code", "1234");
        Register2Activity_ second = Robolectric.buildActivity(Register2Activity_.class, start).setup().get();
        // Six letters with no digit fail the letter-and-digit check on the screen, so no request
        // goes out.
        Screens.type(second, R.id.pwd1_edit_register2At, "abcdef");
        second.findViewById(R.id.reset_sure_register2At).performClick();

        assertEquals("密码须字母、数字组合", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void weChatSignInReportsThatItIsNotAvailable() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // The third-party sign-in cannot complete under the test, so the screen reports a failed
        // authorisation, stays open and sends nothing.
        login.findViewById(R.id.tv_login_LoginAt).performClick();

        assertTrue(waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertTrue(StandInServer.requests().isEmpty());
    }
}
