package com.lorrevel.one.bean;

/**
 * One purchase of a product, for its buyers list.
 */
public class BuyRecordBean {
    private int buyNum;
    private String createDate;
    private String headImg;
    private String userName;

    public int getBuyNum() {
        return buyNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }
}
