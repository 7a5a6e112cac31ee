package com.lorrevel.one.utils;

import android.content.Context;

/**
 * The rental and event screens' names for the click events that ActionRecorder posts.
 */
public class ShareStatUtil {

    /** a payment started: payWay 1 Alipay, 2 WeChat, 3 balance */
    public static void record(Context context, String page, int id, int payWay, int count, String price) {
        ActionRecorder.reportPay(context, page, id, payWay, count, price);
    }

    public static void recordBuy(Context context, String page, int id, int payWay, int count, String price) {
        ActionRecorder.reportPay(context, page, id, payWay, count, price);
    }

    /** a share started: channel 1 WeChat, 2 WeChat moments, 3 QQ */
    public static void recordShare(Context context, String page, int id, int channel) {
        ActionRecorder.reportZuZuShare(context, page, id, channel);
    }

    public static void recordFocus(Context context, String page, int id) {
        ActionRecorder.reportCollect(context, page, id);
    }

    /** from a rental item to its renter's page */
    public static void recordVisit(Context context, int rentId, int renterId) {
        ActionRecorder.reportZuZuHome(context, rentId, renterId);
    }

    /** from a renter's page to one of the renter's items */
    public static void recordClick(Context context, int rentId, int renterId) {
        ActionRecorder.reportZuZuHomeClick(context, renterId, rentId);
    }

    /** an item of a rental list: page 1 the rental tab, any other the personal list */
    public static void recordZuzuClick(Context context, int page, int rentId) {
        ActionRecorder.reportRentList(context, page, rentId);
    }

    public static void recordItemClick(Context context, int page, int rentId) {
        ActionRecorder.reportRentList(context, page, rentId);
    }
}
