/*
 * Read-only record of one product in a list: an image, an int num, a double price, a sell point
 * and a title.
 */
package com.lorrevel.one.bean;

/**
 * A product on the home list.
 */
public class HomeProshowBean {
    private String image;
    /**
     * num is only stored here; nothing derives it or checks it against anything.
     */
    private int num;
    private double price;
    private String sellPoint;
    private String title;

    public String getImage() {
        return image;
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

    public String getTitle() {
        return title;
    }
}
