/*
 * Holds one record of twenty-five values through one getter and one setter per field, with no
 * validation, defaults or links between fields. Primitive fields start at 0 or 0.0 and can never
 * be null, while Object fields start null and accept any value, so a caller reading them must know
 * which type was stored.
 */
package com.lorrevel.one.bean;

public class CouponCenterAppBean {

    private int id;
    private String name;
    /**
     * type, status, isDelete and isGet are plain ints with no range check, so any int, negatives
     * included, is stored as given.
     */
    private int type;
    /**
     * exceedMoney and discountsMoney are primitive doubles, unlike the Double fields of
     * CSCBottomBean, so an amount never set reads 0.0 rather than null.
     */
    private double exceedMoney;
    private double discountsMoney;
    private Object discountsNum;
    private Object discountsCash;
    private int status;
    /**
     * beginTime and finishTime are independent longs defaulting to 0; nothing checks that
     * beginTime comes before finishTime.
     */
    private long beginTime;
    private long finishTime;
    private int isDelete;
    private Object storeCouponId;
    private Object storeCouponStatus;
    private Object storeName;
    private Object storeAddress;
    private Object storeOpenTime;
    private Object storeImage;
    /**
     * storeXpoint and storeYoint are Object, so the coordinates may be stored as any type; a
     * caller parsing them must handle whatever was stored, and null until set.
     */
    private Object storeXpoint;
    private Object storeYoint;
    private int isGet;
    /**
     * getNum, surplusNum and useNum are separate Object fields, so no arithmetic relation among
     * them is kept here.
     */
    private Object getNum;
    private Object surplusNum;
    private Object useNum;
    private int applyStoreNum;
    private Object udcId;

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

    public void setExceedMoney(double exceedMoney) {
        this.exceedMoney = exceedMoney;
    }

    public double getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(double discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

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

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    /**
     * The accessor for the field getNum is named getGetNum because the get prefix is added in
     * front of the field name.
     */
    public Object getGetNum() {
        return getNum;
    }

    public void setGetNum(Object getNum) {
        this.getNum = getNum;
    }

    public Object getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(Object surplusNum) {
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

    /**
     * udcId is Object and null until set; the getter returns the stored reference as is.
     */
    public Object getUdcId() {
        return udcId;
    }

    public void setUdcId(Object udcId) {
        this.udcId = udcId;
    }
}
