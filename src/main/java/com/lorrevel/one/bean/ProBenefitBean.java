package com.lorrevel.one.bean;

/**
 * A benefit tag of a product, shown as its logo.
 */
public class ProBenefitBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
