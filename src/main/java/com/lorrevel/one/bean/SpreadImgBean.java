/*
 * Read-only holder of one picture url string, null unless filled.
 */
package com.lorrevel.one.bean;

/**
 * A promotion picture.
 */
public class SpreadImgBean {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
