/*
 * Splits the distance between a millisecond timestamp and now into whole days, hours and minutes
 * as strings. The sign is dropped, so past and future times read alike.
 */
package com.lorrevel.one.utils;

import android.util.Log;

/**时间工具类*/
public class TimeUtils {

    /***
     * 获取时间差
     * @param targetTime 目标时间
     */
    public static String [] splitTimeDifference (long targetTime) {
        Log.i("myTime",targetTime+"\n"+"\n"+"-----------------------");
        long currentTime = System.currentTimeMillis();

        long time = Math.abs(targetTime - currentTime);//两时间戳差值
        // Example: a gap of 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, giving
        // {"1","1","1"}.
        long day = time / (24 * 60 * 60 * 1000);//天数
        long hour = time / (60 * 60 * 1000) - day * 24;//小时
        long min = time / (60 * 1000) - day * 24 * 60 - hour * 60;//分钟

        return new String[]{day+"", hour+"", min+""};
    }
}
