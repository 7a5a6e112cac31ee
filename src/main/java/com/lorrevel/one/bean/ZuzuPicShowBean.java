/*
 * Carries one rental picture address through a single getter.
 */
package com.lorrevel.one.bean;

public class ZuzuPicShowBean {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
