/*
 * Holds one coupon record as mutable fields read and written through paired getters and setters,
 * with no validation or derived values. Nothing here ties the fields together, so any combination
 * can be stored, including nulls in the reference fields.
 */
package com.lorrevel.one.bean;

/**
 * 扫码领取优惠券的实体类
 *
 */

public class ScanCouponBean {

    private String couponNo;
    private String status;
    /**
     * userId, phone and the three time fields are typed Object, so any value fits, and a caller
     * must check the runtime type before casting.
     */
    private Object userId;
    private Object phone;
    private Object createTime;
    private Object receiveTime;
    private Object confirmTime;
    private String couponTypeName;
    /**
     * endTime is a primitive long, so an unset value reads as 0 rather than null, unlike the
     * Object time fields above.
     */
    private long endTime;
    private String couponName;
    /**
     * discountsMoney and exceedMoney are doubles and carry binary rounding: 0.1 + 0.2 yields
     * 0.30000000000000004, so exact equality tests on sums can fail.
     */
    private double discountsMoney;
    private double exceedMoney;
    /**
     * isSelect is an int and reads as 0 until set, and the class gives no meaning to any other
     * value.
     */
    private int isSelect;

    private int acId;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public Object getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Object receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Object getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Object confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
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

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setAcId(int acId) {
        this.acId = acId;
    }

    public int getAcId() {
        return acId;
    }
}
