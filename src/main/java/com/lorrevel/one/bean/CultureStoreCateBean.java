package com.lorrevel.one.bean;

/**
 * A culture store category as the server lists it.
 */
public class CultureStoreCateBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
