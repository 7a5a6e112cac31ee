/*
 * Fixed after construction: the constructor takes every field and nothing sets them later.
 */
package com.lorrevel.one.bean;

/**
 * The store row above an order's items in the order lists.
 */
public class OrderHeaderBean {
    private int orderId;
    private String shopName;
    private String shopImg;
    /**
     * A String here, unlike the int status of an order line, so a number must be turned into text
     * before it is passed in.
     */
    private String status;

    public OrderHeaderBean(int orderId, String shopName, String shopImg, String status) {
        this.orderId = orderId;
        this.shopName = shopName;
        this.shopImg = shopImg;
        this.status = status;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getStatus() {
        return status;
    }
}
