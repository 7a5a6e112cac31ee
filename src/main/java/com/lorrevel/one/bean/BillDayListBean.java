/*
 * Holds one day of billing totals: total money, deals, customers and average money for the date,
 * read through getters only.
 */
package com.lorrevel.one.bean;

public class BillDayListBean {
    private double totalMoney;
    private int totalDeal;
    private int totalCustomer;
    private String date;
    private double avgMoney;

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getTotalDeal() {
        return totalDeal;
    }

    public int getTotalCustomer() {
        return totalCustomer;
    }

    public String getDate() {
        return date;
    }

    public double getAvgMoney() {
        return avgMoney;
    }
}
