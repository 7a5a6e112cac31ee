package com.alibaba.sdk.android.man;

import java.util.Map;

/**
 * Plain stand-in for Alibaba mobile analytics (not served here): accounts, sign-ups and events are
 * accepted and not sent anywhere.
 */
public class MANAnalytics {

    private final Tracker tracker = new Tracker();

    public void updateUserAccount(String nick, String userId) {
    }

    public void userRegister(String userNick) {
    }

    public Tracker getDefaultTracker() {
        return tracker;
    }

    public static class Tracker {

        public void send(Map<String, String> hit) {
        }
    }
}
