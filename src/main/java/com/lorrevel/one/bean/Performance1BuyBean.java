/*
 * Read-only holder of one performance session: an int id plus its time both as stored text and as
 * display text.
 */
package com.lorrevel.one.bean;

public class Performance1BuyBean {
    private int id;
    private String performTime;
    private String performTimeDisplay;

    public int getId() {
        return id;
    }

    public String getPerformTime() {
        return performTime;
    }

    public String getPerformTimeDisplay() {
        return performTimeDisplay;
    }
}
