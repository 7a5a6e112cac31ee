/*
 * Compares and formats times, either as "yyyy-MM-dd HH:mm:ss" strings or as millisecond timestamps
 * measured against the current clock. Each string check parses both arguments and compares their
 * getTime values, and several public names are thin aliases of isNotAfter or isOverWeek. The
 * timestamp formatters split the gap to now into whole days and hours by integer division.
 */
package com.lorrevel.one.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**日期比较*/
public class DateUtils {
    /**原先日期是否晚于目标日期*/
    public static boolean isAfter(String originDate,String targetDate){
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = formatter.parse(originDate);
            dt2 = formatter.parse(targetDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string yields false here and in isNotAfter alike, so the two are not
            // opposites on bad input.
            return false;
        }
        // Only a strictly later origin counts; equal times fall through to false.
        if (dt1.getTime() > dt2.getTime()) {
            //当前日期大于结束时间
            return true;

        } else if (dt1.getTime() < dt2.getTime()) {
            //当前日期小于结束时间

        } else {
            //当前日期等于结束日期
        }
        return false;
    }

    /**原先日期是否早于等于目标日期*/
    public static boolean isNotAfter(String originDate,String targetDate){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = formatter.parse(originDate);
            dt2 = formatter.parse(targetDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (dt1.getTime() <= dt2.getTime() && dt1.getTime() <= dt2.getTime()) {
            //原先日期早于或等于目标日期
            return true;
        }
        return false;
    }
    /** isNotAfter and isOverWeek under the names some screens use */
    public static boolean isBefore(String originDate, String targetDate) {
        // Equal times return true here, since isNotAfter compares with <=.
        return isNotAfter(originDate, targetDate);
    }

    public static boolean isEndAfterStart(String originDate, String targetDate) {
        return isNotAfter(originDate, targetDate);
    }

    public static boolean isOverOneWeek(String originDate, String targetDate) {
        return isOverWeek(originDate, targetDate);
    }

    /**是否超过一周*/
    public static boolean isOverWeek(String originDate,String targetDate){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = formatter.parse(originDate);
            dt2 = formatter.parse(targetDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // 604800000 ms is 7 × 24 × 3600 × 1000, so a gap of exactly seven days counts as over. A
        // targetDate earlier than originDate gives a negative gap and false.
        return (dt2.getTime() - dt1.getTime()) >= 604800000;
    }

    /***
     * 格式化剩余时间
     *
     * @param targetTime
     *            毫秒
     */
    public static String formatRemainingTime(long targetTime) {
        long currentTime = System.currentTimeMillis();// 获取系统时间的13位的时间戳

        int d, h;
        String remaining;
        long diff;
        diff = targetTime - currentTime;
        // A target at or before now returns the fixed closed message instead of zero values.
        if (diff > 0) {
            // Integer division of the long gap already truncates, so floor changes nothing.
            // Example: a gap of 129,600,000 ms (36 hours) gives d = 1 and h = 36 − 24 = 12, shown
            // as "1天12小时".
            d = (int) Math.floor(diff / (1000 * 60 * 60 * 24));
            h = (int) Math.floor(diff / (1000 * 60 * 60) - d * 24);
        } else {
            return "众筹已关闭";
        }
        remaining = d + "天" + h + "小时";
        return remaining;
    }

    /**格式化剩余时间（日、时）*/
    public static int[] getRemainingDaysAndHours(long targetTime){
        long currentTime = System.currentTimeMillis();// 获取系统时间的13位的时间戳

        int d, h;
        long diff;
        diff = targetTime - currentTime;
        if (diff > 0) {
            d = (int) Math.floor(diff / (1000 * 60 * 60 * 24));
            h = (int) Math.floor(diff / (1000 * 60 * 60) - d * 24);
        } else {
            // A target at or before now gives {0, 0} rather than negative parts.
            d=0;
            h=0;
        }
        return new int []{d,h};
    }

    /**格式化几天前*/
    public static String formatTimeAgo(long targetTime){
        long currentTime = System.currentTimeMillis();// 获取系统时间的13位的时间戳
        int d ;
        long diff;
        diff = currentTime - targetTime;
        if (diff > 0) {
            d = (int) Math.floor(diff / (1000 * 60 * 60 * 24));
        } else {
            // A target at or after now gives an empty string rather than "0天前".
            return "";
        }
        return d+"天前";
    }

    public static String formatRemainingDays(long targetTime){
        long currentTime = System.currentTimeMillis();

        int d ;
        long diff;
        diff = targetTime - currentTime;
        if (diff > 0) {
            // Only whole days are counted, so less than one day left shows "0天".
            d = (int) Math.floor(diff / (1000 * 60 * 60 * 24));
        } else {
            return "众筹已关闭";
        }

        return d+"天";
    }

}
