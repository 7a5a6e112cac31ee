/*
 * Carries one picture URL, exposed through a single getter.
 */
package com.lorrevel.one.bean;

public class StorePictureBean {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
