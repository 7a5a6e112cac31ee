/*
 * Read-only record of a person with alias, phone and head image, plus a change amount and a
 * creation time as a raw long; only getters exist, so reflection fills it.
 */
package com.lorrevel.one.bean;

public class PartnerExpandBean {

    private String alias;
    private double changeMoney;
    private long createtime;
    private String headImgurl;
    private String phone;

    public String getAlias() {
        return alias;
    }

    public double getChangeMoney() {
        return changeMoney;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getPhone() {
        return phone;
    }
}
