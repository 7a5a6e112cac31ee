/*
 * Checks the released-events screen end to end. After Screen.login stores user id 7, the screen
 * should fetch its event list for that user from page 1, show both served event titles, and show
 * the user name from the stubbed user-info answer.
 */
package com.lorrevel.one.events;

import com.lorrevel.one.ServedTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;

public class ReleasedEventsTest extends ServedTest {

    @Test
    public void theSponsorSeesTheEventsTheyReleased() {
        Screen.login();
        StandInServer.answer("api.shop.example/user/info",
                "{\"status\":200,\"msg\":\"ok\",\"data\":{\"userName\":\"小林\",\"fansNum\":8,\"concernNum\":3,\"headImage\":\"\"}}");
        EvenReleasedShowActivity released = Robolectric.buildActivity(EvenReleasedShowActivity_.class).setup().get();

        assertTrue(waitUntil(() -> Screen.has(released, "亲子手工课") && Screen.has(released, "城市夜跑")));
        assertTrue(Screen.has(released, "小林"));
        // userId=7 is the id that Screen.login wrote to the "user" preferences.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("activity/storeActivity/selectActivityList")
                && r.contains("userId=7") && r.contains("pageNum=1")));
    }
}
