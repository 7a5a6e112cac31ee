/*
 * Holds a small record of six values with one getter and one setter each, no logic and no link
 * between fields.
 */
package com.lorrevel.one.bean;

public class CSCTBean {

    /**
     * couponId and cityId are primitive int, so an unset instance reads 0 and null is impossible;
     * unlike the Integer cityId in CSCBottomBean, 0 here cannot be told apart from not set.
     */
    private int couponId;
    private String couponTypeName;
    private String couponType;
    /**
     * These are String here while CSCBottomBean stores fields of the same names as Object, so
     * values taken from that class need a cast or toString to fit.
     */
    private String directionalCat;
    private String directionalRegion;
    private int cityId;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getDirectionalRegion() {
        return directionalRegion;
    }

    public void setDirectionalRegion(String directionalRegion) {
        this.directionalRegion = directionalRegion;
    }

    public String getDirectionalCat() {
        return directionalCat;
    }

    public void setDirectionalCat(String directionalCat) {
        this.directionalCat = directionalCat;
    }
}
