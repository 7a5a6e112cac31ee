/*
 * Read-only media entry: a picture url and a separate videoFrontImage string.
 */
package com.lorrevel.one.bean;

public class ScenicPictureBean {
    private String pictureUrl;
    private String videoFrontImage;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getVideoFrontImage() {
        return videoFrontImage;
    }
}
