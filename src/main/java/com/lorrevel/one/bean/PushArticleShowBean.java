/*
 * Article card data. Id, title, images, video and store are read-only after loading. Only
 * focusFlag and focusNum have setters, so just those two can change on an existing object.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * An article of the find list; kept in the list cache, so Serializable.
 */
public class PushArticleShowBean implements Serializable {
    private boolean focusFlag;
    private int focusNum;
    private int id;
    /**
     * Width and height are Strings, so they must be parsed before use as sizes, and they are null
     * when absent.
     */
    private String imageHeight;
    private String imageWidth;
    private String imgUrl;
    private String storeImg;
    private String storeName;
    private String title;
    private String videoUrl;

    public boolean getFocusFlag() {
        return focusFlag;
    }

    /**
     * Setting the flag leaves focusNum as it was. A caller toggling the follow state changes the
     * count itself, for example from 5 to 6 when setting true.
     */
    public void setFocusFlag(boolean focusFlag) {
        this.focusFlag = focusFlag;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public int getId() {
        return id;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
