/*
 * Grid row whose kind is fixed by the only constructor. There is no setter for itemType, so a row
 * cannot change kind after creation. Id, title, prices and image are then set through setters. cid
 * has no setter and stays 0 unless filled another way.
 */
package com.lorrevel.one.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a store's home page grid: 1 a category title, 2 a product, 3 an empty row.
 */
public class StoreHomeBean implements MultiItemEntity {

    private int itemType;
    private int id;
    private int cid;
    private String title;
    /**
     * Both prices are Strings, so they are stored as text and not compared or computed here.
     */
    private String price;
    private String originalPrice;
    private String image;

    public StoreHomeBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Reports the value given to the constructor. For example, new StoreHomeBean(1) always reports
     * 1, a category title row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
