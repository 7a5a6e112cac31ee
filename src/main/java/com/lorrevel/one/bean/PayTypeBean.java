/*
 * One payment choice: the constructor fixes the image id, name and id, and isSelect is an int that
 * starts at 0 and is the only field with a setter.
 */
package com.lorrevel.one.bean;

public class PayTypeBean {
    private int imgId;
    private String name;
    private int id;
    private int isSelect;

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public PayTypeBean(int imgId, String name, int id) {
        this.imgId = imgId;
        this.name = name;
        this.id = id;
    }
}
