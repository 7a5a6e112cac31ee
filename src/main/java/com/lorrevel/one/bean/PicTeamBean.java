package com.lorrevel.one.bean;

/**
 * One picture of a store team member.
 */
public class PicTeamBean {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
