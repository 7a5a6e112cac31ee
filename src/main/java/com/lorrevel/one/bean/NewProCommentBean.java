/*
 * Mutable row of a flattened comment list, filled through setters and read by getters. Comment
 * rows and reply rows share this one type and are told apart by headerOrChild, so every field
 * exists on every row whether that row type uses it or not.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * A row of the product comment list: a comment (headerOrChild 1) or a reply (2).
 */
public class NewProCommentBean {
    private String content;
    /**
     * An int that is 0 when never set, which matches neither 1 nor 2, so it has to be set along
     * with the other fields.
     */
    private int headerOrChild;
    private String header_content;
    private String header_name;
    private long header_time;
    private int id;
    private String imgUrl;
    private List<String> picUrls;
    private String pubUserName;
    private int star;
    /**
     * The praise flag and zanNum are separate, so a toggle has to set both, for example true and
     * zanNum 9 to 10; nothing here keeps them in step.
     */
    private boolean userPariseFlag;
    private int zanNum;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHeaderOrChild() {
        return headerOrChild;
    }

    public void setHeaderOrChild(int headerOrChild) {
        this.headerOrChild = headerOrChild;
    }

    public String getHeader_content() {
        return header_content;
    }

    public void setHeader_content(String header_content) {
        this.header_content = header_content;
    }

    public String getHeader_name() {
        return header_name;
    }

    public void setHeader_name(String header_name) {
        this.header_name = header_name;
    }

    public long getHeader_time() {
        return header_time;
    }

    public void setHeader_time(long header_time) {
        this.header_time = header_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getPubUserName() {
        return pubUserName;
    }

    public void setPubUserName(String pubUserName) {
        this.pubUserName = pubUserName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isUserPariseFlag() {
        return userPariseFlag;
    }

    public void setUserPariseFlag(boolean userPariseFlag) {
        this.userPariseFlag = userPariseFlag;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
