/*
 * Holds one team entry's alias, nickname, phone, head image address and count as read-only values,
 * with no way to set them but reflection.
 */
package com.lorrevel.one.bean;

public class TeamExpandBean {

    private String alias;
    private int countNum;
    private String headImgurl;
    private String nickName;
    private String phone;

    public String getAlias() {
        return alias;
    }

    public int getCountNum() {
        return countNum;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
