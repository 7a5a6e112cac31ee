/*
 * Holds a raffle winner's alias and head image address, read-only.
 */
package com.lorrevel.one.bean;

/**
 * A winner of a raffle.
 */
public class WinnerRaffleBean {

    private String alias;
    private String headImgurl;

    public String getAlias() {
        return alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }
}
