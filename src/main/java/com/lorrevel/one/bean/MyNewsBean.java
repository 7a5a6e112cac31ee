package com.lorrevel.one.bean;

public class MyNewsBean {

    private int adminMessageId;
    private String title;
    private String body;
    private long createTime;
    private String image;
    private int isRead;
    private int jumpType;
    private String jumpValue;

    public int getAdminMessageId() {
        return adminMessageId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }
}
