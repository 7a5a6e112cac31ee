/*
 * Reads the decimal digits from the left, writing each nonzero digit with its place unit and a
 * single 零 for any run of zeros before it, so trailing zeros add nothing.
 */
package com.lorrevel.one.utils;

/**
 * Writes a whole number from 0 to 99999 in Chinese numerals, e.g. 1 → 一, 12 → 十二, 105 → 一百零五.
 */
public class ChineseNumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千", "万"};

    private ChineseNumberUtils() {}

    public static String toChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            // Place index counted from the right; UNITS goes only up to 万, so a number of more
            // than five digits runs past the array.
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            // Example 1005: 1 gives 一千, the two zeros only set the flag, then 5 gives 零五, so the
            // result is 一千零五.
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 10 to 19 read 十, 十一 ... rather than 一十, 一十一.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }

    public static String toChineseNumber(int number) {
        return toChinese(number);
    }
}
