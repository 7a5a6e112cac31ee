/*
 * Read-only line of an order as served: one product's title, picture, price and count, plus its
 * order's id, type, status, payment, post fee and store. It has getters only, so reflection fills
 * the fields.
 */
package com.lorrevel.one.bean;

/**
 * A line of an order: one product, with its order's fields.
 */
public class MyOrderBean {
    /**
     * An int, not a boolean, so callers compare it against a number; it is 0 if the field is
     * absent.
     */
    private int isCommented;
    private int num;
    private int orderId;
    private int orderType;
    private double payment;
    private String picPath;
    private double postFee;
    private double price;
    private String promoterId;
    private int status;
    private String storeImage;
    private String storeName;
    private String title;

    public int getIsCommented() {
        return isCommented;
    }

    public int getNum() {
        return num;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getPayment() {
        return payment;
    }

    public String getPicPath() {
        return picPath;
    }

    public double getPostFee() {
        return postFee;
    }

    public double getPrice() {
        return price;
    }

    public String getPromoterId() {
        return promoterId;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }
}
