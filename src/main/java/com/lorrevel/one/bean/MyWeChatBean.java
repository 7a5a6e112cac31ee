/*
 * Read-only account record holding a head image address, a union id and a user name; it has only
 * getters, so reflection fills it.
 */
package com.lorrevel.one.bean;

/**
 * A bound WeChat or Alipay account.
 */
public class MyWeChatBean {
    private String headImgurl;
    private String unionid;
    private String userName;

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserName() {
        return userName;
    }
}
