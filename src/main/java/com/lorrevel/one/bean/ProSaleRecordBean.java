/*
 * Mutable holder for one sale record: buyer alias, head image, paid amount, quantity and payment
 * time, each kept by a plain getter and setter. Numbers read 0 and strings null until set.
 */
package com.lorrevel.one.bean;

public class ProSaleRecordBean {

    private String alias;
    /**
     * payment and num are set separately; the class never derives one from the other.
     */
    private double payment;
    private int num;
    private long paymentTime;
    private String headImg;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
