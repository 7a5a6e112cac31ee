/*
 * Read-only record of an int id, an alias and a headImgurl string; it has no setters, so these
 * values are only ever read here.
 */
package com.lorrevel.one.bean;

public class ClerkShowBean {
    private int id;
    private String alias;
    private String headImgurl;

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }
}
