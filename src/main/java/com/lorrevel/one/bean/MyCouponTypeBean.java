/*
 * Mutable record of one held coupon, set field by field through setters. Only cityId, couponId,
 * couponType, couponTypeName, directionalCat and directionalRegion can be read back in this class.
 * The other fields have setters alone, so they leave the object only through something that reads
 * fields directly, such as a serializer.
 */
package com.lorrevel.one.bean;

/**
 * A kind of coupon the user holds, for the coupon tabs.
 */
public class MyCouponTypeBean {
    private int cityId;
    private String cityName;
    private int couponId;
    private String couponName;
    private String couponNo;
    /**
     * The coupon kind as a number, with couponTypeName holding its label; the two are set
     * separately and nothing here keeps them matching.
     */
    private int couponType;
    private String couponTypeName;
    private int dcId;
    private String directionalCat;
    private String directionalRegion;
    /**
     * Money as a double, like exceedMoney, so sums carry binary rounding: 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double discountsMoney;
    private long endTime;
    private double exceedMoney;
    private int type;

    public int getCityId() {
        return cityId;
    }

    /**
     * No checks: any id, including 0 or a negative one, is stored as given.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public void setDcId(int dcId) {
        this.dcId = dcId;
    }

    public String getDirectionalCat() {
        return directionalCat;
    }

    public void setDirectionalCat(String directionalCat) {
        this.directionalCat = directionalCat;
    }

    public String getDirectionalRegion() {
        return directionalRegion;
    }

    public void setDirectionalRegion(String directionalRegion) {
        this.directionalRegion = directionalRegion;
    }

    public void setDiscountsMoney(double discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExceedMoney(double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public void setType(int type) {
        this.type = type;
    }
}
