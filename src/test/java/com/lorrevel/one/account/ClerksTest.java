package com.lorrevel.one.account;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.ClerkNoticeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServer;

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
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("bill/workers") && r.contains("masterId=7")));
    }
}
