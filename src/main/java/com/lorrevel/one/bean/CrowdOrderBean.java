/*
 * Read-only order record; status is the only field with a setter, so an order's state can be
 * changed in memory while every other field stays as it was loaded.
 */
package com.lorrevel.one.bean;

/**
 * A crowdfunding order as the order lists serve it.
 */
public class CrowdOrderBean {

    private String orderNo;
    /**
     * The only mutable field. It is an int code, and its meanings are not defined in this class.
     */
    private int status;
    private String name;
    private String title;
    private double singlePrice;
    /**
     * totlePrice is a double here, while CrowdHomeBean holds its totlePrice as a String. A missing
     * value therefore reads as 0.0, not null.
     */
    private double totlePrice;
    private int payNum;
    /**
     * postPrice is stored on its own and is not added into totlePrice by this class.
     */
    private double postPrice;
    private String mainImage;
    private String storeImage;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public int getPayNum() {
        return payNum;
    }

    public double getPostPrice() {
        return postPrice;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getStoreImage() {
        return storeImage;
    }
}

