package com.lorrevel.one.bean;

/**
 * One day of a zero-price order's money taking: the date "yyyy-MM-dd" and whether it was taken (1).
 */
public class ZeroMoneyBean {

    private String receiveDate;
    private int rflag;

    public String getReceiveDate() {
        return receiveDate;
    }

    public int getRflag() {
        return rflag;
    }
}
