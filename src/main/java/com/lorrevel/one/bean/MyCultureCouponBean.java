/*
 * Holds one coupon record with boxed Integer, Long and Double fields instead of primitives, so
 * every field reads null rather than 0 until set. Its accessors are plain and do no validation.
 */
package com.lorrevel.one.bean;

public class MyCultureCouponBean {

    /**
     * Because these fields are boxed, assigning a getter result such as getDcId() to an int, or
     * doing arithmetic on getDiscountsMoney(), throws NullPointerException when the field was
     * never set.
     */
    private Integer dcId;
    private Object userId;
    private Object phone;
    private Object createTime;
    private Long receiveTime;
    private Object confirmTime;
    private Object status;
    private String couponName;
    private String couponTypeName;
    /**
     * receiveTime and endTime are Long, so null can mean unset, which the primitive long fields in
     * the other coupon beans cannot express.
     */
    private Long endTime;
    /**
     * Both money fields are stored as given, and discountsMoney is not checked against
     * exceedMoney.
     */
    private Double discountsMoney;
    private Double exceedMoney;
    private String cityName;
    /**
     * Two coupon numbers are kept, sdwlCouponNo as Object and couponNo as String, and setting one
     * does not affect the other.
     */
    private Object sdwlCouponNo;
    private Object helpFlag;
    /**
     * A nullable Integer with no range check. Compare it with equals, or unbox it after a null
     * check, because == between two Integer objects compares references.
     */
    private Integer type;
    private String couponNo;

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

    public Double getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(Double discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

    public Double getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(Double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Object getSdwlCouponNo() {
        return sdwlCouponNo;
    }

    public void setSdwlCouponNo(Object sdwlCouponNo) {
        this.sdwlCouponNo = sdwlCouponNo;
    }

    public Object getHelpFlag() {
        return helpFlag;
    }

    public void setHelpFlag(Object helpFlag) {
        this.helpFlag = helpFlag;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
