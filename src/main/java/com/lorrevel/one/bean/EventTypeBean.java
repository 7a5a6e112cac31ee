/*
 * Read-only record of an int id, an imageUrl and a name, with getters only.
 */
package com.lorrevel.one.bean;

/**
 * A kind of event or category.
 */
public class EventTypeBean {
    private int id;
    private String imageUrl;
    private String name;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
