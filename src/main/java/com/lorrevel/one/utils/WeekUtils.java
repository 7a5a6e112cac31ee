/*
 * Maps a "yyyy-MM-dd" date string to a short Chinese weekday label.
 */
package com.lorrevel.one.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**星期工具类*/
public class WeekUtils {
    public static String getWeekdayName(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        String[] weekDays = { "周天", "周一", "周二", "周三", "周四", "周五", "周六" };

        Calendar calendar = Calendar.getInstance(); // 获得一个日历
        try {
            // If parsing fails, the calendar keeps the current time, so today's weekday is
            // returned.
            calendar.setTime(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives an index into
        // weekDays, whose slot 0 is Sunday.
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 指示一个星期中的某天。
        if (currentDay < 0) {
            currentDay = 0;
        }
        return weekDays[currentDay];

    }
}
