/*
 * Read-only record with an order number, its payment, a change amount and an end time as a raw
 * long; getters only, so reflection fills it.
 */
package com.lorrevel.one.bean;

public class PartnerCodeMoreBean {

    private double changeMoney;
    private long endTime;
    private String orderNo;
    private double payment;

    public double getChangeMoney() {
        return changeMoney;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPayment() {
        return payment;
    }
}
