/*
 * Read-only search result fields keep underscore names such as type_id and store_name. Price
 * arrives as a String rather than a number, so it is shown or parsed by the caller.
 */
package com.lorrevel.one.bean;

/**
 * One product in the search results.
 */
public class SearchProBean {

    private int id;
    /** 1 and 2 open the product page. */
    private int type_id;
    private String title;
    private String image;
    private String price;
    private String store_name;

    public int getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getStore_name() {
        return store_name;
    }
}
