/*
 * Read-only row: an amount, a creation time as a long, and a store's name and image url.
 */
package com.lorrevel.one.bean;

public class StoreExpandBean {

    private double amount;
    private long createTime;
    private String storeImage;
    private String storeName;

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getStoreName() {
        return storeName;
    }
}
