/*
 * Read-only record of one video: a title, a frontImage, a videoUrl and a timeLength, all strings.
 */
package com.lorrevel.one.bean;

/**
 * A customer witness video of a store.
 */
public class CustomerVideoBean {

    private String title;
    private String frontImage;
    private String videoUrl;
    /**
     * timeLength is kept as text and is not parsed into a number of seconds.
     */
    private String timeLength;

    public String getTitle() {
        return title;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTimeLength() {
        return timeLength;
    }
}
