package com.lorrevel.one.bean;

/**
 * A product parameter: name and value.
 */
public class ProductFormatBean {
    private String attrName;
    private String attrValue;

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
