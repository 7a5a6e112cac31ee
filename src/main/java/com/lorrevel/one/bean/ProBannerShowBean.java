package com.lorrevel.one.bean;

/**
 * A picture of a product's banner.
 */
public class ProBannerShowBean {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
