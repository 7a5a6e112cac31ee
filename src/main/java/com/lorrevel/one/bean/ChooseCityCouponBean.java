/*
 * Holds one record of twelve values through matched getter and setter pairs, with no validation
 * and no computed state; each getter returns exactly the value last stored.
 */
package com.lorrevel.one.bean;

public class ChooseCityCouponBean {

    private String couponNo;
    /**
     * status, userId, phone, createTime and confirmTime are Object, so they may hold any type or
     * null and callers must cast to whatever type was stored.
     */
    private Object status;
    private int dcId;
    private Object userId;
    private Object phone;
    private Object createTime;
    /**
     * receiveTime and endTime are primitive longs defaulting to 0, while createTime and
     * confirmTime are Object, so the time fields are not interchangeable without conversion; no
     * ordering between receiveTime and endTime is checked.
     */
    private long receiveTime;
    private Object confirmTime;
    private String couponTypeName;
    private long endTime;
    private String couponName;
    /**
     * discountsMoney is an int here, not a double as in CouponCenterAppBean, so a fractional
     * amount must be cast to fit and the cast truncates, e.g. (int) 9.9 gives 9.
     */
    private int discountsMoney;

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

    public int getDcId() {
        return dcId;
    }

    public void setDcId(int dcId) {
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

    public int getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(int discountsMoney) {
        this.discountsMoney = discountsMoney;
    }
}
