/*
 * Checks the clerk list of a logged-in user. The served workers must appear, and the bill/workers
 * request must carry masterId=7. After a status 500 first load shows the "服务器异常" toast, a pull
 * down made while the server answers normally again must list the clerks.
 */
package com.lorrevel.one.account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.ClerkNoticeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClerksTest extends ServedTest {

    @Before
    public void logIn() {
        Shown.login();
    }

    @Test
    public void clerksListTheServedWorkers() {
        ClerkNoticeActivity_ clerks = Robolectric.buildActivity(ClerkNoticeActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(clerks, "Clerk Li")));
        // Checks which id the request used, not only that the list filled.
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("bill/workers") && r.contains("masterId=7")));
    }

    @Test
    public void aRefreshAfterAFailedFirstLoadListsTheClerks() {
        StandInServer.answer("api.shop.example/bill/workers", "{\"status\":500,\"msg\":\"x\"}");
        ClerkNoticeActivity_ clerks = Robolectric.buildActivity(ClerkNoticeActivity_.class).setup().get();
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());

        // reset drops the forced failure, so the refresh gets the normal reply.
        StandInServer.reset();
        pullDown(clerks.findViewById(R.id.refresh_clerkNotice));

        assertTrue(waitUntil(() -> Shown.has(clerks, "Clerk Li")));
    }

    /** A finger pulling the list down, past the few touch slops a header needs. */
    private static void pullDown(View refresh) {
        // All three events share one down time. The finger goes from y 300 to 600 and then to 900,
        // two steps of 300 pixels downward.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 900, 0));
    }
}
