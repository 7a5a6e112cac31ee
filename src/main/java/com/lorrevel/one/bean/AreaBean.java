package com.lorrevel.one.bean;

/**
 * One district in the culture store area picker.
 */
public class AreaBean {

    private String name;

    public AreaBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
