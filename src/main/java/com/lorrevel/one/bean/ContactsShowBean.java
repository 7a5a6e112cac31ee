package com.lorrevel.one.bean;

/**
 * A phone contact: name, number and the upper-case pinyin used for sorting and the side index.
 */
public class ContactsShowBean {
    private String name;
    private String telPhone;
    private String letters;

    public ContactsShowBean(String name, String telPhone, String letters) {
        this.name = name;
        this.telPhone = telPhone;
        this.letters = letters;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getLetters() {
        return letters;
    }
}
