/*
 * Read-only product card: id, title, image and selling point, plus an originalPrice double and a
 * price double. Nothing here checks that price is below originalPrice.
 */
package com.lorrevel.one.bean;

public class ScenicProBean {
    private int id;
    private String title;
    private String image;
    private String sellPoint;
    private double originalPrice;
    private double price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }
}
