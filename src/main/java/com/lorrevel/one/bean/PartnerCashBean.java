package com.lorrevel.one.bean;

public class PartnerCashBean {

    private double amount;
    private String bankName;
    private String cardNo;
    private long createTime;
    private int payState;

    public double getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPayState() {
        return payState;
    }
}
