/*
 * Read-only product entry of a category list: id, image, price, store name and title, filled by
 * reflection since the class has getters alone.
 */
package com.lorrevel.one.bean;

/**
 * A product of a category.
 */
public class NewCategoryBean {
    private int id;
    private String image;
    private double price;
    private String storeName;
    private String title;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }
}
