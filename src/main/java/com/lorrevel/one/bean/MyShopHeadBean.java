package com.lorrevel.one.bean;

/**
 * The store row above a store's cart lines; storeCheck is ticked when all its lines are.
 */
public class MyShopHeadBean {
    private int storeId;
    private String storeName;
    private boolean storeCheck;

    public MyShopHeadBean(int storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isStoreCheck() {
        return storeCheck;
    }

    public void setStoreCheck(boolean storeCheck) {
        this.storeCheck = storeCheck;
    }
}
