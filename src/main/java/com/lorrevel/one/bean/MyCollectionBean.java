/*
 * Read-only record of one collected item as served. It has getters only and no constructor that
 * takes values, so its fields are filled by reflection, and any absent field keeps its Java
 * default of 0, 0.0 or null.
 */
package com.lorrevel.one.bean;

/**
 * A product or event the user collected (typeId 3: event).
 */
public class MyCollectionBean {
    /**
     * Where an event is held; holdingTime and holdingEndTime give when, as raw long values.
     */
    private String holdingAddress;
    private long holdingEndTime;
    private long holdingTime;
    private String image;
    private int itemId;
    private int num;
    private double price;
    private String sellPoint;
    private int storeId;
    private String title;
    private int typeId;

    public String getHoldingAddress() {
        return holdingAddress;
    }

    public long getHoldingEndTime() {
        return holdingEndTime;
    }

    public long getHoldingTime() {
        return holdingTime;
    }

    public String getImage() {
        return image;
    }

    public int getItemId() {
        return itemId;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }
}
