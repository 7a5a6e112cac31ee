package com.lorrevel.one.bean;

/**
 * A user who joined a raffle.
 */
public class RafflePeopleShowBean {

    private String headImgurl;

    public String getHeadImgurl() {
        return headImgurl;
    }
}
