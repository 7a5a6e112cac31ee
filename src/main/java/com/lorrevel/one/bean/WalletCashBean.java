/*
 * Holds one wallet cash entry: an amount, three day counts, a usable flag and an int selection
 * field, each with a plain getter and setter that store values unchecked.
 */
package com.lorrevel.one.bean;

public class WalletCashBean {
    private double amount;
    private int totalDays;
    private int loginDays;
    /**
     * The day counts are separate ints, and usable is set on its own rather than computed from
     * them here.
     */
    private int needDays;
    private boolean usable;
    private int IsSelect;


    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getNeedDays() {
        return needDays;
    }

    public void setNeedDays(int needDays) {
        this.needDays = needDays;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public int getIsSelect() {
        return IsSelect;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so they are distinct
     * identifiers and the assignment needs no this prefix.
     */
    public void setIsSelect(int isSelect) {
        IsSelect = isSelect;
    }
}
