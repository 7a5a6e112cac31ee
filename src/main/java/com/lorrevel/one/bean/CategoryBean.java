/*
 * Holds one category list item, read only through getters: title, image, price, selling point,
 * store and region, count and type. Events (typeId 3) also carry a holding address and time.
 */
package com.lorrevel.one.bean;

/**
 * An item of a category list: a product, or an event with its time and place (typeId 3).
 */
public class CategoryBean {
    private String holdingAddress;
    /**
     * Kept as a long timestamp; turning it into a readable date is left to the caller.
     */
    private long holdingTime;
    private int id;
    private String image;
    private int num;
    private double price;
    private String regionName;
    private String sellPoint;
    private String storeName;
    private String title;
    /**
     * Tells events apart from products, so screens check it before showing the holding time and
     * address.
     */
    private int typeId;

    public String getHoldingAddress() {
        return holdingAddress;
    }

    public long getHoldingTime() {
        return holdingTime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }
}
