package com.lorrevel.one.bean;

/**
 * A title and its description.
 */
public class FeiYangBean {
    private String desc;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
