/*
 * Holds one coupon offer in private fields with plain accessors and no logic. Ints and doubles
 * read 0, and Strings read null, until set.
 */
package com.lorrevel.one.bean;

public class MyCouponBean {

    private int id;
    private String name;
    private double discountsMoney;
    /**
     * exceedMoney and discountsMoney are independent doubles, and nothing checks their order or
     * sign.
     */
    private double exceedMoney;
    /**
     * kind and couponType are bare ints with no range check, so any value the setter receives is
     * kept.
     */
    private int kind;
    private int couponType;
    private String directionalRegionName;
    private String directionalCatName;
    private int effectiveTime;
    /**
     * Has no lower bound: a setter call with -1 is stored as -1, and no decrement method exists
     * here.
     */
    private int surplusNums;
    /**
     * A String here but an Object in MyCultureCouponBean, so values do not move between the two
     * types without conversion.
     */
    private String helpFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getDirectionalRegionName() {
        return directionalRegionName;
    }

    public void setDirectionalRegionName(String directionalRegionName) {
        this.directionalRegionName = directionalRegionName;
    }

    public String getDirectionalCatName() {
        return directionalCatName;
    }

    public void setDirectionalCatName(String directionalCatName) {
        this.directionalCatName = directionalCatName;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getSurplusNums() {
        return surplusNums;
    }

    public void setSurplusNums(int surplusNums) {
        this.surplusNums = surplusNums;
    }

    public String getHelpFlag() {
        return helpFlag;
    }

    public void setHelpFlag(String helpFlag) {
        this.helpFlag = helpFlag;
    }
}
