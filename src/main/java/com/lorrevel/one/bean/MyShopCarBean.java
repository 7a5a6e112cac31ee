/*
 * Mutable cart line that implements Serializable, so the whole object, including its check mark,
 * can be written and read back by Java serialization. It declares no serialVersionUID, so the
 * default one is computed from the class shape. That value changes when fields are added or
 * removed, and older serialized copies can then no longer be read.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * One cart line; select is the check mark kept on the screen only.
 */
public class MyShopCarBean implements Serializable {
    private int id;
    private int itemId;
    private int num;
    private double price;
    private String title;
    private String image;
    private int storeId;
    private String storeName;
    /**
     * Not transient, so a serialized copy keeps the tick; false by default.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getNum() {
        return num;
    }

    /**
     * Stored as given; a count of 0 or below is not rejected.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
