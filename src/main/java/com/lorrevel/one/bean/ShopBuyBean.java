/*
 * Read-only cart line. It holds an id, product name, image url, int count, double price, int
 * dressSize and attribute text. It has no setters, so values stay as filled when the object was
 * made or restored.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * One cart line handed to the cart purchase screen as a serializable extra.
 */
public class ShopBuyBean implements Serializable {

    private int id;
    private String shoppingName;
    private String imageUrl;
    private int count;
    /**
     * Nothing here multiplies price by count, so a line total is computed by the caller.
     */
    private double price;
    private int dressSize;
    private String attribute;

    public int getId() {
        return id;
    }

    public String getShoppingName() {
        return shoppingName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }

    public int getDressSize() {
        return dressSize;
    }

    public String getAttribute() {
        return attribute;
    }
}
