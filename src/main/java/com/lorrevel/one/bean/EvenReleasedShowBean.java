/*
 * Read-only record of one released event: id, title, start time, address, an int status and a
 * poster.
 */
package com.lorrevel.one.bean;

/**
 * One event released by the current user, as the released-events list returns it.
 */
public class EvenReleasedShowBean {

    private int id;
    private String title;
    /**
     * Held here as a long, whereas EventReleaseBean sends holdingStarttime as a String.
     */
    private long holdingStarttime;
    private String holdingAddress;
    /**
     * status is an int code whose meanings are not defined here.
     */
    private int status;
    private String posterImage;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getHoldingStarttime() {
        return holdingStarttime;
    }

    public String getHoldingAddress() {
        return holdingAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getPosterImage() {
        return posterImage;
    }
}
