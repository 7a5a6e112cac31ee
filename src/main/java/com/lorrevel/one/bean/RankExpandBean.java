/*
 * Read-only ranking row: alias, avatar url and totalMoney kept as text rather than a number.
 */
package com.lorrevel.one.bean;

public class RankExpandBean {

    private String alias;
    private String headImgurl;
    private String totalMoney;

    public String getAlias() {
        return alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
