/*
 * Holds one zero-price order as read-only values: its ids, order number and status, the store and
 * goods shown, and the money figures. goodsPrice, expressPrice, payAmount and surplusMoney are
 * separate doubles; nothing here derives one from another.
 */
package com.lorrevel.one.bean;

/**
 * A zero-price order as the order lists show it.
 */
public class ZeroOrderBean {

    private int id;
    private int zerobuyId;
    private String orderNo;
    private int status;
    private String storeName;
    private String storeImage;
    private String goodsTitle;
    private String image;
    private double goodsPrice;
    private double expressPrice;
    private int buyNum;
    private double payAmount;
    private double surplusMoney;
    /**
     * A boxed Long rather than long, so it can be null, and unboxing it into a long throws
     * NullPointerException when no value was set.
     */
    private Long commentTime;

    public int getId() {
        return id;
    }

    public int getZerobuyId() {
        return zerobuyId;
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

    public String getStoreImage() {
        return storeImage;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getImage() {
        return image;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public double getExpressPrice() {
        return expressPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getSurplusMoney() {
        return surplusMoney;
    }

    public Long getCommentTime() {
        return commentTime;
    }
}
