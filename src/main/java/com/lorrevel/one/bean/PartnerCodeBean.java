/*
 * Mutable holder for a store's contact fields and order figures, each exposed by a getter and
 * setter pair that does no checks. Its money fields are primitive doubles that read 0.0 when unset
 * and never null, unlike the Object-typed money fields of NewPartnerBean and
 * PartnerStoreActivateBean.
 */
package com.lorrevel.one.bean;

public class PartnerCodeBean {

    private int storeId;
    private String name;
    private String mobile;
    private String storeImage;
    /**
     * Binary doubles hold amounts such as 0.1 only approximately, so sums of these three totals
     * may show tiny errors unless rounded for display.
     */
    private double changeMoney;
    private double totalOrderMoney;
    private double todayOrderMoney;
    /**
     * A primitive int, so no orders and never set both read as 0.
     */
    private int todayOrderNumber;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public double getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(double changeMoney) {
        this.changeMoney = changeMoney;
    }

    public double getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(double totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public double getTodayOrderMoney() {
        return todayOrderMoney;
    }

    public void setTodayOrderMoney(double todayOrderMoney) {
        this.todayOrderMoney = todayOrderMoney;
    }

    public int getTodayOrderNumber() {
        return todayOrderNumber;
    }

    public void setTodayOrderNumber(int todayOrderNumber) {
        this.todayOrderNumber = todayOrderNumber;
    }
}
