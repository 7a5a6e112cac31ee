/*
 * Holds one dated price and inventory record as private fields behind getter and setter pairs,
 * with no calculation between the prices.
 */
package com.lorrevel.one.bean;

/**
 * 携程景区实时价格、余额
 *
 */

public class ScenicXcPriceBean {

    /**
     * Field names start with capitals while the accessors use the usual getMarketPrice form, so
     * tools that map by field name see MarketPrice and tools that map by accessor see marketPrice.
     */
    private double MarketPrice;
    private double Price;
    private int InventoryNum;
    private double CtripPrice;
    private double CostPrice;
    /**
     * Date is a primitive long, so an unset value reads as 0, and it is stored apart from saleDay
     * with nothing keeping the two in step.
     */
    private long Date;
    private String saleDay;

    public double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(double MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public int getInventoryNum() {
        return InventoryNum;
    }

    public void setInventoryNum(int InventoryNum) {
        this.InventoryNum = InventoryNum;
    }

    public double getCtripPrice() {
        return CtripPrice;
    }

    public void setCtripPrice(double CtripPrice) {
        this.CtripPrice = CtripPrice;
    }

    public double getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(double CostPrice) {
        this.CostPrice = CostPrice;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long Date) {
        this.Date = Date;
    }

    public String getSaleDay() {
        return saleDay;
    }

    public void setSaleDay(String saleDay) {
        this.saleDay = saleDay;
    }

}
