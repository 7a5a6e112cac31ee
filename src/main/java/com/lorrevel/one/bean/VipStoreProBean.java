/*
 * Holds one member product as immutable values set once by the constructor; there are no setters,
 * so a changed product needs a new instance. The constructor stores each argument as given, with
 * no null or range checks, and the price stays a double.
 */
package com.lorrevel.one.bean;

/**
 * A store's member product, built from the store home page data.
 */
public class VipStoreProBean {

    private int goodsId;
    private String image;
    private String goodsTitle;
    private String sellPoint;
    private double goodsPrice;

    public VipStoreProBean(int goodsId, String image, String goodsTitle, String sellPoint, double goodsPrice) {
        this.goodsId = goodsId;
        this.image = image;
        this.goodsTitle = goodsTitle;
        this.sellPoint = sellPoint;
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }
}
