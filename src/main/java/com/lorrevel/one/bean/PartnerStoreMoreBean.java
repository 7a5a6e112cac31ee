/*
 * Read-only record of an order number with its payment and change amount; getters only, so
 * reflection fills it.
 */
package com.lorrevel.one.bean;

public class PartnerStoreMoreBean {

    private double changeMoney;
    private String orderNo;
    private double payment;

    public double getChangeMoney() {
        return changeMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPayment() {
        return payment;
    }
}
