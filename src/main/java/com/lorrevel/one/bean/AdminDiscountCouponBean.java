/*
 * Holds one coupon record as plain fields, with a getter and setter for each, and no logic or
 * checks of its own. The primitive fields, which are ids, counts, codes, money amounts and long
 * times, read 0 until set, and the String and Object fields read null. A field typed Object keeps
 * whatever value it is given, so a reader must check it for null and test its runtime type before
 * casting. The class does not implement Serializable, so it cannot be put into a Bundle as a
 * Serializable.
 */
package com.lorrevel.one.bean;

/**
 * 功能描述： 运营商优惠券列表Bean
 */

public class AdminDiscountCouponBean {

    /**
     * A primitive int, so an unset id reads 0 and cannot be told apart from a real id of 0.
     */
    private int id;
    private String name;
    /**
     * A plain integer code; this class gives it no meaning and accepts any value.
     */
    private int type;
    /**
     * Both money fields are binary doubles, so sums can pick up rounding error; for example, 0.1 +
     * 0.2 is not exactly 0.3.
     */
    private double exceedMoney;
    private double discountsMoney;
    /**
     * Typed Object: a parser or caller may store a number, a string or null here, and the getter
     * returns that value unchanged.
     */
    private Object discountsNum;
    private Object discountsCash;
    private int status;
    /**
     * Both times are raw longs, and no ordering between beginTime and finishTime is enforced here.
     */
    private long beginTime;
    private long finishTime;
    /**
     * Kept as an int code, not a boolean, so any integer is accepted.
     */
    private int isDelete;
    private int couponNum;
    private int effectiveTime;
    private String remark;
    private long createTime;
    /**
     * Every store-related field below is typed Object and set independently, so a store name can
     * be present while the address or image is null.
     */
    private Object storeCouponId;
    private Object storeCouponStatus;
    private Object storeName;
    private Object storeAddress;
    private Object storeOpenTime;
    private Object storeImage;
    private Object storeXpoint;
    private Object storeYoint;
    private Object isGet;
    /**
     * getNum, surplusNum and applyStoreNum are separate primitive counts; none is derived from
     * another or from couponNum in this class.
     */
    private int getNum;
    private int surplusNum;
    private Object useNum;
    private int applyStoreNum;
    private Object udcId;
    private Object directionalCity;
    /**
     * Held as a String, while directionalCity is an Object; each is set on its own, so the name
     * and the city value may disagree.
     */
    private String directionalCityName;
    private Object atypeId;
    private Object atypeName;

    /**
     * Each getter returns the field as stored, with no copy and no default substituted.
     */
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getExceedMoney() {
        return exceedMoney;
    }

    public void setExceedMoney(int exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public double getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(int discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

    /**
     * Returns Object, so callers must cast it and check it for null themselves.
     */
    public Object getDiscountsNum() {
        return discountsNum;
    }

    public void setDiscountsNum(Object discountsNum) {
        this.discountsNum = discountsNum;
    }

    public Object getDiscountsCash() {
        return discountsCash;
    }

    public void setDiscountsCash(Object discountsCash) {
        this.discountsCash = discountsCash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getStoreCouponId() {
        return storeCouponId;
    }

    public void setStoreCouponId(Object storeCouponId) {
        this.storeCouponId = storeCouponId;
    }

    public Object getStoreCouponStatus() {
        return storeCouponStatus;
    }

    public void setStoreCouponStatus(Object storeCouponStatus) {
        this.storeCouponStatus = storeCouponStatus;
    }

    public Object getStoreName() {
        return storeName;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

    public Object getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(Object storeAddress) {
        this.storeAddress = storeAddress;
    }

    public Object getStoreOpenTime() {
        return storeOpenTime;
    }

    public void setStoreOpenTime(Object storeOpenTime) {
        this.storeOpenTime = storeOpenTime;
    }

    public Object getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(Object storeImage) {
        this.storeImage = storeImage;
    }

    public Object getStoreXpoint() {
        return storeXpoint;
    }

    public void setStoreXpoint(Object storeXpoint) {
        this.storeXpoint = storeXpoint;
    }

    public Object getStoreYoint() {
        return storeYoint;
    }

    public void setStoreYoint(Object storeYoint) {
        this.storeYoint = storeYoint;
    }

    public Object getIsGet() {
        return isGet;
    }

    public void setIsGet(Object isGet) {
        this.isGet = isGet;
    }

    /**
     * The getter name joins "get" with the field name getNum, which gives getGetNum.
     */
    public int getGetNum() {
        return getNum;
    }

    public void setGetNum(int getNum) {
        this.getNum = getNum;
    }

    /**
     * No lower bound is applied, so a negative value passed to the setter is kept as is.
     */
    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public Object getUseNum() {
        return useNum;
    }

    public void setUseNum(Object useNum) {
        this.useNum = useNum;
    }

    public int getApplyStoreNum() {
        return applyStoreNum;
    }

    public void setApplyStoreNum(int applyStoreNum) {
        this.applyStoreNum = applyStoreNum;
    }

    public Object getUdcId() {
        return udcId;
    }

    public void setUdcId(Object udcId) {
        this.udcId = udcId;
    }

    public Object getDirectionalCity() {
        return directionalCity;
    }

    public void setDirectionalCity(Object directionalCity) {
        this.directionalCity = directionalCity;
    }

    public String getDirectionalCityName() {
        return directionalCityName;
    }

    public void setDirectionalCityName(String directionalCityName) {
        this.directionalCityName = directionalCityName;
    }

    public Object getAtypeId() {
        return atypeId;
    }

    public void setAtypeId(Object atypeId) {
        this.atypeId = atypeId;
    }

    public Object getAtypeName() {
        return atypeName;
    }

    public void setAtypeName(Object atypeName) {
        this.atypeName = atypeName;
    }
}
