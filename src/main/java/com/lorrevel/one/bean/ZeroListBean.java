/*
 * Holds one listing of the zero-price market: the goods, their price and sales count, the selling
 * store, its city and region, and the sale window, all read-only. With no setters or constructor,
 * each field keeps its default, so an unset startTime or endTime reads 0.
 */
package com.lorrevel.one.bean;

/**
 * A product of the zero-price market; start and end times in milliseconds.
 */
public class ZeroListBean {
    private String cityName;
    private long endTime;
    private double goodsPrice;
    private String goodsTitle;
    private int id;
    private String image;
    private int installmentCount;
    /**
     * postType is a String, not a number, so it must be compared with equals rather than ==.
     */
    private String postType;
    private String regionName;
    private int saledNum;
    private long startTime;
    private String storeImage;
    private String storeName;

    public String getCityName() {
        return cityName;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInstallmentCount() {
        return installmentCount;
    }

    public String getPostType() {
        return postType;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getSaledNum() {
        return saledNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getStoreName() {
        return storeName;
    }
}
