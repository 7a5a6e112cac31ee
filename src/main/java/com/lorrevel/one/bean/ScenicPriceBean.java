/*
 * One day's price entry: id, saleDate as a long, saleDay text and todayPrice.
 */
package com.lorrevel.one.bean;

public class ScenicPriceBean {
    private int id;
    private long saleDate;
    private String saleDay;
    private double todayPrice;

    public int getId() {
        return id;
    }

    public long getSaleDate() {
        return saleDate;
    }

    public String getSaleDay() {
        return saleDay;
    }

    /**
     * Only saleDay can be replaced after loading; the date and price stay fixed.
     */
    public void setSaleDay(String saleDay) {
        this.saleDay = saleDay;
    }

    public double getTodayPrice() {
        return todayPrice;
    }
}
