/*
 * A serializable holder for one event fee: its name, amount, number of shares and id, each with a
 * plain getter and setter and no validation.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

/*
 * desc   : 活动费用的实体类
 */
public class EventFeeSetBean implements Serializable {

    private String feeName;//费用名称
    /**
     * Stored as a binary double, so sums of amounts such as 0.1 + 0.2 may not come out exact.
     */
    private double feeMoney;//费用金额
    private int feeCount;//费用份数
    private int id;//id

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public double getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(double feeMoney) {
        this.feeMoney = feeMoney;
    }

    public int getFeeCount() {
        return feeCount;
    }

    public void setFeeCount(int feeCount) {
        this.feeCount = feeCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
