package com.lorrevel.one.bean;

/**
 * One task of the task centre; imgUrl is a drawable resource id, isDo 1 once done.
 */
public class TaskCenterBean {
    private int imgUrl;
    private String title;
    private String desc;
    private int isDo;

    public TaskCenterBean(int imgUrl, String title, String desc, int isDo) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.isDo = isDo;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsDo() {
        return isDo;
    }
}
