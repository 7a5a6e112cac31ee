package com.lorrevel.one.utils;

import com.lorrevel.one.bean.ContactsShowBean;

import java.util.Comparator;

/**
 * Orders contacts by their pinyin letters; a contact whose letters start with no A-Z comes last.
 */
public class PinyinComparator implements Comparator<ContactsShowBean> {

    @Override
    public int compare(ContactsShowBean o1, ContactsShowBean o2) {
        boolean letter1 = startsWithLetter(o1.getLetters());
        boolean letter2 = startsWithLetter(o2.getLetters());
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }

    private static boolean startsWithLetter(String s) {
        return s.length() > 0 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }
}
