/*
 * A category record. Most of its fields can be both read and set, but imageId can only be read and
 * parentId can only be set. It declares no serialVersionUID, so changing its fields can make
 * instances cached earlier fail to deserialize.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * A category; kept in the home cache, so Serializable.
 */
public class HomeKindBean implements Serializable {
    private String content;
    private int id;
    /**
     * imageId has a getter but no setter, so it is only ever read from this class.
     */
    private int imageId;
    private String imageUrl;
    private String name;
    /**
     * parentId has a setter but no getter, so this class can take in a parent id but cannot return
     * one.
     */
    private int parentId;
    /**
     * type is an int whose meanings are not defined here.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
