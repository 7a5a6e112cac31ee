/*
 * Checks the points screen. When user/info answers payPoints "320", the points text shows 320; a
 * status 400 reply shows the failure toast instead.
 */
package com.lorrevel.one.account;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.IntegralShowActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PointsTest extends ServedTest {

    @Before
    public void logIn() {
        Shown.login();
    }

    @Test
    public void pointsShowTheUsersPayPoints() {
        // payPoints is served as a string and must be shown unchanged.
        StandInServer.answer("api.shop.example/user/info", "{\"status\":200,\"data\":{\"payPoints\":\"320\"}}");
        IntegralShowActivity_ points = Robolectric.buildActivity(IntegralShowActivity_.class).setup().get();
        assertTrue(waitUntil(() -> "320".equals(Shown.text(points, R.id.txt_show_integralAt))));
    }

    @Test
    public void aRefusedUserInfoShowsTheFailureMessage() {
        // A non-200 status is enough for the failure toast; the reply's msg is not the text that
        // is shown.
        StandInServer.answer("api.shop.example/user/info", "{\"status\":400,\"msg\":\"login\"}");
        Robolectric.buildActivity(IntegralShowActivity_.class).setup();
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("信息获取失败，请检查网络 或 重新登录", ShadowToast.getTextOfLatestToast());
    }
}
