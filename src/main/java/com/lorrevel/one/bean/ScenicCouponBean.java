/*
 * Holds the same coupon fields as ScanCouponBean, minus isSelect and acId and plus dcId, through
 * plain getter and setter pairs with no checks. The typing differs: status is Object, receiveTime
 * and endTime are boxed Long, and dcId is a boxed Integer, so all of these can be null.
 */
package com.lorrevel.one.bean;

/**
 * 景区优惠券实体类（类似于扫码领取优惠券）
 *
 */

public class ScenicCouponBean {

    private String couponNo;
    /**
     * status accepts any object, so code reading it must check its type before casting or
     * comparing.
     */
    private Object status;
    private Integer dcId;
    private Object userId;
    private Object phone;
    private Object createTime;
    /**
     * receiveTime and endTime are Long wrappers, so assigning getReceiveTime() or getEndTime() to
     * a long while the field is null throws NullPointerException on unboxing.
     */
    private Long receiveTime;
    private Object confirmTime;
    private String couponTypeName;
    private Long endTime;
    private String couponName;
    /**
     * The two money fields are primitive doubles, so they read as 0.0 when never set and cannot be
     * null, unlike the Long time fields.
     */
    private double discountsMoney;
    private double exceedMoney;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Integer getDcId() {
        return dcId;
    }

    public void setDcId(Integer dcId) {
        this.dcId = dcId;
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

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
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

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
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

}
