/*
 * Holds a name, icon and cid set only by the constructor, with no accessors.
 */
package com.lorrevel.one.bean;

public class ProdctBean {

    private String name;
    private String icon;
    private int cid;

    public ProdctBean(String name, String icon, int cid) {
        this.name = name;
        this.icon = icon;
        this.cid = cid;
    }
}
