/*
 * Holds one money change in a bill's details: who made it, when, its change type and the amount,
 * read through getters only.
 */
package com.lorrevel.one.bean;

public class BillDetailShowBean {
    private String alias;
    private long changeTime;
    private int changeType;
    private String headImgurl;
    private double userMoney;

    public String getAlias() {
        return alias;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public double getUserMoney() {
        return userMoney;
    }
}
