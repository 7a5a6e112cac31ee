package com.lorrevel.one.bean;

import java.util.List;

/**
 * A region (text, value = its id) and the regions in it: provinces hold cities, cities districts.
 */
public class ProvinceModel {
    private String text;
    private int value;
    private List<ProvinceModel> children;

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }

    public List<ProvinceModel> getChildren() {
        return children;
    }
}
