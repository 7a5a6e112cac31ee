/*
 * Every public method is a named shortcut into send. It adds the signed-in user id and the current
 * time, puts empty strings in place of a null page, id or title, and posts the form without
 * blocking. The methods differ only in the action word and in whether a pay way is passed, and
 * several names map to the same word; report, reportEvent and reportPayClick, for example, all
 * send "pay".
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.util.Log;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.api.ApiPaths;

import okhttp3.FormBody;

/**
 * What a user did with an item (viewed, collected, shared, bought, ...), posted to the click-event
 * endpoint in ActionRecorder's fields: curpg/curid name the item's kind and id, topg the action,
 * toid the pay way where there is one ("-1" otherwise), ttl the item's title. Nothing waits for
 * the answer.
 */
public class EventReporter {

    private static void send(String page, String id, String action, String title, int payWay) {
        Context context = MyApplication.getContext();
        // The user id comes from the "user" preferences, which LoginUtil.logout clears; with no
        // application context or no stored id it is sent empty.
        String userId = context == null ? "" : context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userid", "");
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("tmstmp", "" + System.currentTimeMillis())
                .add("curpg", page == null ? "" : page)
                .add("curid", id == null ? "" : id)
                .add("topg", action)
                .add("toid", "" + payWay)
                .add("ttl", title == null ? "" : title)
                .add("dvc", "1")
                .build();
        // A failure and an answer are both only logged; the caller gets no result and the request
        // is not retried.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("EventReporter", "onFailure");
            }

            @Override
            public void onSuccess(String value) {
                Log.i("EventReporter", value);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** a payment started: payWay 1 Alipay, 2 WeChat, 3 balance */
    public static void report(String page, String id, String title, int payWay) {
        send(page, id, "pay", title, payWay);
    }

    public static void reportEvent(String page, String id, String title, int payWay) {
        send(page, id, "pay", title, payWay);
    }

    public static void reportPayClick(String page, String id, String title, int payWay) {
        send(page, id, "pay", title, payWay);
    }

    /**
     * Unlike reportBuy, this sends the caller's pay way with the "buy" action.
     */
    public static void reportEventGoTo(String page, String id, String title, int payWay) {
        send(page, id, "buy", title, payWay);
    }

    public static void reportBuy(String page, String id, String title) {
        send(page, id, "buy", title, -1);
    }

    public static void reportBuyClick(String page, String id, String title) {
        send(page, id, "buy", title, -1);
    }

    public static void reportView(String page, String id, String title) {
        send(page, id, "view", title, -1);
    }

    /**
     * The two-argument forms send an empty title.
     */
    public static void reportView(String page, String id) {
        send(page, id, "view", "", -1);
    }

    public static void reportBrowse(String page, String id, String title) {
        send(page, id, "view", title, -1);
    }

    public static void reportBrowse(String page, String id) {
        send(page, id, "view", "", -1);
    }

    public static void reportItemView(String page, String id, String title) {
        send(page, id, "view", title, -1);
    }

    public static void reportItemShow(String page, String id) {
        send(page, id, "view", "", -1);
    }

    /**
     * "visit" is a different action word from the "view" sent by reportView and reportBrowse.
     */
    public static void reportVisit(String page, String id, String title) {
        send(page, id, "visit", title, -1);
    }

    public static void reportVisit(String page, String id) {
        send(page, id, "visit", "", -1);
    }

    public static void reportVisitCount(String page, String id) {
        send(page, id, "visit", "", -1);
    }

    public static void reportCollect(String page, String id, String title) {
        send(page, id, "collect", title, -1);
    }

    /**
     * The action word sent here is "watch".
     */
    public static void reportFocus(String page, String id, String title) {
        send(page, id, "watch", title, -1);
    }

    public static void reportLike(String page, String id, String title) {
        send(page, id, "like", title, -1);
    }

    public static void reportShare(String page, String id, String title) {
        send(page, id, "share", title, -1);
    }

    public static void reportPayback(String page, String id, String title) {
        send(page, id, "payback", title, -1);
    }

    public static void reportApply(String page, String id, String title) {
        send(page, id, "apply", title, -1);
    }
}
