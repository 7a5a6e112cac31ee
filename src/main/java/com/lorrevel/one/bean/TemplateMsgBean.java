/*
 * Holds a template kind's id, title and numeric title code, all readable only.
 */
package com.lorrevel.one.bean;

/**
 * A kind of message template.
 */
public class TemplateMsgBean {

    private int id;
    private String title;
    private int titleCode;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleCode() {
        return titleCode;
    }
}
