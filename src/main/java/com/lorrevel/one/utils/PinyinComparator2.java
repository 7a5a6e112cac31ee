package com.lorrevel.one.utils;

import com.lorrevel.one.bean.MyCity;

import java.util.Comparator;

/**
 * Orders cities by their pinyin; a city whose pinyin starts with no letter comes last.
 */
public class PinyinComparator2 implements Comparator<MyCity> {

    @Override
    public int compare(MyCity o1, MyCity o2) {
        String p1 = o1.getPinyin().toUpperCase();
        String p2 = o2.getPinyin().toUpperCase();
        boolean letter1 = startsWithLetter(p1);
        boolean letter2 = startsWithLetter(p2);
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        return p1.compareTo(p2);
    }

    private static boolean startsWithLetter(String s) {
        return s.length() > 0 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }
}
