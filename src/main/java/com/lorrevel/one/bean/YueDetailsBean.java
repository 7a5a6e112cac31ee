package com.lorrevel.one.bean;

/**
 * A change of the balance: changeType tells income or spending.
 */
public class YueDetailsBean {
    private Long changeTime;
    private int changeType;
    private double userMoney;

    public Long getChangeTime() {
        return changeTime;
    }

    public int getChangeType() {
        return changeType;
    }

    public double getUserMoney() {
        return userMoney;
    }
}
