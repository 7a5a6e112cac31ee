/*
 * Holds one venue article with its image address and size; the follow count and flag are the only
 * fields with setters, so they alone can change after the article is read. Image width and height
 * are Strings and need parsing before any sizing arithmetic.
 */
package com.lorrevel.one.bean;

public class VenueArticleBean {
    private int id;
    private String title;
    private String imgUrl;
    private String imageWidth;
    private String imageHeight;
    private int focusNum;
    private boolean focusFlag;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public void setFocusFlag(boolean focusFlag) {
        this.focusFlag = focusFlag;
    }
}
