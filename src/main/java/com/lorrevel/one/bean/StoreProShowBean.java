/*
 * Holds one product of a store's list as read-only values; price is kept as a String, so any
 * arithmetic needs parsing first.
 */
package com.lorrevel.one.bean;

/**
 * A product in a store's product list.
 */
public class StoreProShowBean {

    private int id;
    private String title;
    private String sellPoint;
    private String price;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
