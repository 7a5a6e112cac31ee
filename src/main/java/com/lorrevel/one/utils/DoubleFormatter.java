/*
 * Turns a double into text and drops the ".0" of whole values: 3.0 becomes "3", while 2.5 stays
 * "2.5".
 */
package com.lorrevel.one.utils;

import java.math.BigDecimal;

/**小数格式化*/
public class DoubleFormatter {
    public static String formatDouble(double originDouble){
        BigDecimal bigDecimal = new BigDecimal(originDouble);
        if (Math.round(bigDecimal.doubleValue()) - bigDecimal.doubleValue() == 0){
            return String.valueOf((long)bigDecimal.doubleValue());
        }
        return String.valueOf(bigDecimal.doubleValue());
    }
}
