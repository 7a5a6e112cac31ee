/*
 * Stores the fields of one installment. Only status, rMoney and cDay have getters; cTime, orderNo
 * and orderMoney can be set but never read back through this class.
 */
package com.lorrevel.one.bean;

/**
 * One installment of a zero-price order's money return.
 */
public class MoneyBackBean {

    /**
     * cTime is an int, while cDay is a double. Both are stored as given.
     */
    private int cTime;
    private String orderNo;
    /** 0 can be taken, 1 taken, 2 not yet due. */
    private int status;
    /**
     * rMoney can be both set and read; nothing here derives it from orderMoney.
     */
    private double rMoney;
    private double orderMoney;
    /**
     * cDay is a double and is never rounded or converted here.
     */
    private double cDay;

    public void setcTime(int cTime) {
        this.cTime = cTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getrMoney() {
        return rMoney;
    }

    public void setrMoney(double rMoney) {
        this.rMoney = rMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getcDay() {
        return cDay;
    }

    public void setcDay(double cDay) {
        this.cDay = cDay;
    }
}
