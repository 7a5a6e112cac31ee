/*
 * Read-only product of the promotion list, filled by reflection: title, image, selling point,
 * prices, sold count and distance.
 */
package com.lorrevel.one.bean;

/**
 * A product of the promotion list; distance in metres.
 */
public class OpenExpandBean {
    private double distance;
    private int id;
    private String image;
    /**
     * Kept apart from price; nothing here checks that price is at or below originalPrice.
     */
    private double originalPrice;
    private double price;
    private int saledNum;
    private String sellPoint;
    private String title;

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getSaledNum() {
        return saledNum;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public String getTitle() {
        return title;
    }
}
