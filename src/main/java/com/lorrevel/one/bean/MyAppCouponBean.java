/*
 * Holds one coupon record as private fields with plain accessors and no validation or derived
 * values. Primitive fields read 0 until set, and Object or String fields read null.
 */
package com.lorrevel.one.bean;

public class MyAppCouponBean {

    /**
     * acId is the int key here, while HistoryCultureBean uses dcId; the two types share most other
     * field names but differ in some field types.
     */
    private int acId;
    private Object userId;
    private Object phone;
    private Object createTime;
    private long receiveTime;
    private Object confirmTime;
    private Object status;
    private String couponName;
    /**
     * Typed Object, unlike the String couponTypeName in HistoryCultureBean and
     * MyCultureCouponBean, so callers must check or convert it before using it as text.
     */
    private Object couponTypeName;
    /**
     * receiveTime and endTime are longs that default to 0, so an unset time reads as 0, not null.
     */
    private long endTime;
    /**
     * Both money fields are doubles with no check that discountsMoney is below exceedMoney; for
     * example, 50.0 and 30.0 are accepted as given.
     */
    private double discountsMoney;
    private double exceedMoney;
    private String cityName;
    private Object couponNo;

    public Object getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(Object couponNo) {
        this.couponNo = couponNo;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public int getAcId() {
        return acId;
    }

    public void setAcId(int acId) {
        this.acId = acId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Object getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Object confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Object getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(Object couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(double discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

    public double getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
