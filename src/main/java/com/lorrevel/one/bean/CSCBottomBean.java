/*
 * Holds one flat record of values named for a city, a coupon's name and type, money amounts,
 * counts, flags and directional location data, as a plain mutable holder. Each private field has
 * exactly one getter that returns it and one setter that overwrites it, with no checks, defaults
 * or links between fields. Nothing is computed, so whatever a caller stores, null included, is
 * what the next getter returns. A new instance starts with every field null, since all fields are
 * reference types, and no call order is required.
 */
package com.lorrevel.one.bean;

public class CSCBottomBean {

    /**
     * Every field is a wrapper or Object type rather than a primitive, so null is a legal value
     * for each one and marks a field never set; code that unboxes, for example int n =
     * bean.getCouponNums(), throws NullPointerException when the field is null.
     */
    private Integer id;
    private Integer cityId;
    private String cityName;
    private String couponName;
    /**
     * exceedMoney and discountsMoney are binary doubles, so an amount like 0.1 is held only
     * approximately; no relation between the two, such as one being smaller than the other, is
     * enforced here.
     */
    private Double exceedMoney;
    private Double discountsMoney;
    private String couponType;
    /**
     * Fields typed Object, such as directionalRegion, usedNums and distanceLimit, accept any
     * value; whatever type one caller stores is what a later caller must cast to, and a mismatched
     * cast throws ClassCastException.
     */
    private Object directionalRegion;
    private Object directionalRegionName;
    private Object directionalCat;
    private String directionalCatName;
    /**
     * couponNums, receiveNums and surplusNums are set independently, so the class does not keep
     * surplusNums equal to couponNums minus receiveNums; a caller that needs that relation must
     * compute it.
     */
    private Integer couponNums;
    private Integer effectiveTime;
    private String remark;
    /**
     * createTime and createDate are two separate Long fields with no link between them; setting
     * one leaves the other unchanged.
     */
    private Long createTime;
    private String status;
    private String deleteFlag;
    private Long createDate;
    private Integer receiveNums;
    private Integer surplusNums;
    private Object usedNums;
    private Object payment;
    private Object pubAmount;
    private Object endAmount;
    private Integer managerId;
    private String returnFlag;
    private Object masterPublishId;
    private String directionalAddress;
    /**
     * The directional coordinates are kept as Strings, so numeric use needs parsing by the caller,
     * e.g. Double.parseDouble("12.5"), which throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String directionalXpoint;
    private String directionalYpoint;
    private Object distanceLimit;
    private String helpFlag;
    private Integer helpNum;

    /**
     * Comparing two returned Integer values with == compares object identity, which matches for
     * cached small values from -128 to 127 but can fail for larger ids such as 1000; equals
     * compares the numbers.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Double getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(Double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public Double getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(Double discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Returns the stored reference as is; since the setter accepts any object, the runtime type
     * seen here depends entirely on the last setDirectionalRegion call.
     */
    public Object getDirectionalRegion() {
        return directionalRegion;
    }

    public void setDirectionalRegion(Object directionalRegion) {
        this.directionalRegion = directionalRegion;
    }

    public Object getDirectionalRegionName() {
        return directionalRegionName;
    }

    public void setDirectionalRegionName(Object directionalRegionName) {
        this.directionalRegionName = directionalRegionName;
    }

    public Object getDirectionalCat() {
        return directionalCat;
    }

    public void setDirectionalCat(Object directionalCat) {
        this.directionalCat = directionalCat;
    }

    public String getDirectionalCatName() {
        return directionalCatName;
    }

    public void setDirectionalCatName(String directionalCatName) {
        this.directionalCatName = directionalCatName;
    }

    public Integer getCouponNums() {
        return couponNums;
    }

    public void setCouponNums(Integer couponNums) {
        this.couponNums = couponNums;
    }

    public Integer getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Integer effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Integer getReceiveNums() {
        return receiveNums;
    }

    public void setReceiveNums(Integer receiveNums) {
        this.receiveNums = receiveNums;
    }

    public Integer getSurplusNums() {
        return surplusNums;
    }

    public void setSurplusNums(Integer surplusNums) {
        this.surplusNums = surplusNums;
    }

    public Object getUsedNums() {
        return usedNums;
    }

    public void setUsedNums(Object usedNums) {
        this.usedNums = usedNums;
    }

    public Object getPayment() {
        return payment;
    }

    public void setPayment(Object payment) {
        this.payment = payment;
    }

    public Object getPubAmount() {
        return pubAmount;
    }

    public void setPubAmount(Object pubAmount) {
        this.pubAmount = pubAmount;
    }

    public Object getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(Object endAmount) {
        this.endAmount = endAmount;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public void setManagerId(Integer managerId) {
        this.managerId = managerId;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public Object getMasterPublishId() {
        return masterPublishId;
    }

    public void setMasterPublishId(Object masterPublishId) {
        this.masterPublishId = masterPublishId;
    }

    public String getDirectionalAddress() {
        return directionalAddress;
    }

    public void setDirectionalAddress(String directionalAddress) {
        this.directionalAddress = directionalAddress;
    }

    public String getDirectionalXpoint() {
        return directionalXpoint;
    }

    public void setDirectionalXpoint(String directionalXpoint) {
        this.directionalXpoint = directionalXpoint;
    }

    public String getDirectionalYpoint() {
        return directionalYpoint;
    }

    public void setDirectionalYpoint(String directionalYpoint) {
        this.directionalYpoint = directionalYpoint;
    }

    public Object getDistanceLimit() {
        return distanceLimit;
    }

    public void setDistanceLimit(Object distanceLimit) {
        this.distanceLimit = distanceLimit;
    }

    public String getHelpFlag() {
        return helpFlag;
    }

    public void setHelpFlag(String helpFlag) {
        this.helpFlag = helpFlag;
    }

    public Integer getHelpNum() {
        return helpNum;
    }

    /**
     * Like every setter here, this overwrites with no validation, so negative or null counts are
     * stored as given.
     */
    public void setHelpNum(Integer helpNum) {
        this.helpNum = helpNum;
    }
}
