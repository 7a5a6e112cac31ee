/*
 * Read-only record of one money change: when it happened, an int changeType and a double
 * userMoney.
 */
package com.lorrevel.one.bean;

public class DetailEarningBean {

    private long changeTime;
    /**
     * The meanings of changeType's values are not defined in this class.
     */
    private int changeType;
    private double userMoney;

    public long getChangeTime() {
        return changeTime;
    }

    public int getChangeType() {
        return changeType;
    }

    public double getUserMoney() {
        return userMoney;
    }
}
