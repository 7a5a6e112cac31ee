/*
 * Facility entry set in one step by its constructor: id, name and an int image id, with no
 * setters.
 */
package com.lorrevel.one.bean;

public class ScenicFacilityBean {
    private int id;
    private String name;
    /**
     * imgID is an int id, not an image url string.
     */
    private int imgID;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImgID() {
        return imgID;
    }

    public ScenicFacilityBean(int id, String name, int imgID) {
        this.id = id;
        this.name = name;
        this.imgID = imgID;
    }
}
