/*
 * Holds one coupon record in private fields with plain getters and setters and no logic. Fields
 * read 0 or null until set, and Object-typed fields keep whatever reference the setter received.
 */
package com.lorrevel.one.bean;

public class HistoryCultureBean {

    private int dcId;
    private Object userId;
    private Object phone;
    /**
     * createTime and confirmTime are typed Object, while receiveTime and endTime are longs. The
     * longs read 0 rather than null when never set, so an unset endTime cannot be told apart from
     * an explicit 0.
     */
    private Object createTime;
    private long receiveTime;
    private Object confirmTime;
    private Object status;
    private String couponName;
    private String couponTypeName;
    private long endTime;
    private Object couponNo;
    /**
     * Stored as an int, so fractional amounts cannot be held here, unlike the double
     * discountsMoney in the other coupon beans.
     */
    private int discountsMoney;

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
