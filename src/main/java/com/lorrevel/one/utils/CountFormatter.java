/*
 * Shortens counts of 10000 and up to units of ten thousand; smaller values, negatives included,
 * are returned as plain digits.
 */
package com.lorrevel.one.utils;

import android.util.Log;

import java.math.BigDecimal;

/**统计数字格式化*/
public class CountFormatter {
    /**格式化数字*/
    public static String formatCount(int originInt){
        if (originInt<10000){
            return originInt+"";
        }else {
            // Rounded to two places, then to one, and always printed with a decimal: 20000 becomes
            // "2.0万".
            double value = new BigDecimal(originInt / 10000f).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            Log.i("myMath",value+"");
            return new BigDecimal(value).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        }
    }
}
