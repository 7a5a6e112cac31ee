/*
 * Read-only record of one earning from a sale: amount and extractAmount, the buyer's name, the
 * goods image and title, order number, store name, a long createTime and an int status.
 */
package com.lorrevel.one.bean;

public class ProfitExpandBean {

    private double amount;
    private String buyUserName;
    private long createTime;
    private double extractAmount;
    private String goodsImg;
    private String goodsTitle;
    private String orderNo;
    private int status;
    /**
     * Nothing here ties extractAmount to amount or gives status a meaning.
     */
    private String storeName;

    public double getAmount() {
        return amount;
    }

    public String getBuyUserName() {
        return buyUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getExtractAmount() {
        return extractAmount;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }
}
