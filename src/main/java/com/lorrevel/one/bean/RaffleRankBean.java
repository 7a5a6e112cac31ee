/*
 * Fields are read-only: an alias, an avatar url, an int invite count and a rankRate double whose
 * scale is not fixed here.
 */
package com.lorrevel.one.bean;

/**
 * One row of a raffle's invitation ranking.
 */
public class RaffleRankBean {

    private String alias;
    private String headImgurl;
    private int inviteNums;
    private double rankRate;

    public String getAlias() {
        return alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public int getInviteNums() {
        return inviteNums;
    }

    public double getRankRate() {
        return rankRate;
    }
}
