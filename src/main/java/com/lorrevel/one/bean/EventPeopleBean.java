package com.lorrevel.one.bean;

/**
 * A user who applied to an event or liked something.
 */
public class EventPeopleBean {
    private String headImgurl;
    private String username;

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }

    public String getUsername() {
        return username;
    }
}
