/*
 * A category tree node: each node holds a list of KindNewBean children, so the nesting can go to
 * any depth.
 */
package com.lorrevel.one.bean;

import java.util.List;

public class KindNewBean {

    private int id;
    private int parentId;
    private String name;
    private String imageUrl;
    /**
     * At a leaf this is null if it was never filled, or empty if it was, so code that walks the
     * tree recursively has to stop on both.
     */
    private List<KindNewBean> children;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<KindNewBean> getChildren() {
        return children;
    }
}
