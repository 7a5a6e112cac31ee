package com.lorrevel.one.bean;

/**
 * A category: id and name.
 */
public class NewCateBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
