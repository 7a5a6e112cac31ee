/*
 * Holds one team member's id, picture address, name, role, introduction and like count as
 * read-only values; with no setters, fields stay at their defaults unless filled by reflection.
 */
package com.lorrevel.one.bean;

/**
 * A member of a store's team.
 */
public class StoreTeamsBean {

    private int id;
    private String frontImgUrl;
    private String tearcherName;
    private String tearcherRole;
    private String introduction;
    private int likesNum;

    public int getId() {
        return id;
    }

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public String getTearcherName() {
        return tearcherName;
    }

    public String getTearcherRole() {
        return tearcherRole;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLikesNum() {
        return likesNum;
    }
}
