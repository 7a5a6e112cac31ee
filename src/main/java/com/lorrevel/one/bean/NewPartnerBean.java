/*
 * Mutable holder for a partner store's profile, order figures and activation details, with a
 * getter and setter per field that store and return values unchanged. It has the same fields as
 * PartnerStoreActivateBean plus address. Unlike PartnerCodeBean, it types the three money fields
 * as Object rather than double. Unset ints and longs read as 0 and unset String or Object fields
 * as null.
 */
package com.lorrevel.one.bean;

public class NewPartnerBean {

    private int storeId;
    private String name;
    private String mobile;
    private String storeImage;
    private String address;
    /**
     * changeMoney, totalOrderMoney and todayOrderMoney are Object, so arithmetic needs a null
     * check, an instanceof test and a cast, for example to Number, before reading a value.
     */
    private Object changeMoney;
    private Object totalOrderMoney;
    private Object todayOrderMoney;
    /**
     * todayOrderNumber is a primitive int, so zero orders and a value never set both read as 0.
     */
    private int todayOrderNumber;
    /**
     * bailStatus and the two activation codes below are plain ints defaulting to 0, so an unset
     * status reads the same as one explicitly set to 0.
     */
    private int bailStatus;
    private int activationStatus;//服务商激活状态
    private int activationType;//激活类型
    /**
     * Held as Object, so the getter returns exactly what was set, whether a String, a number or
     * null.
     */
    private Object activationCode;//激活码
    /**
     * Both activation times default to 0, and no setter checks that activationEndTime falls after
     * activationTime, so callers comparing them must not assume an order.
     */
    private long activationTime;//激活时间 服务商激活时间
    private long activationEndTime;//激活失效时间
    /**
     * No setter check keeps this counter non-negative.
     */
    private int saledPromoterGoodsNumber;//推广商品已售数

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(Object changeMoney) {
        this.changeMoney = changeMoney;
    }

    public Object getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(Object totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public Object getTodayOrderMoney() {
        return todayOrderMoney;
    }

    public void setTodayOrderMoney(Object todayOrderMoney) {
        this.todayOrderMoney = todayOrderMoney;
    }

    public int getTodayOrderNumber() {
        return todayOrderNumber;
    }

    public void setTodayOrderNumber(int todayOrderNumber) {
        this.todayOrderNumber = todayOrderNumber;
    }

    public int getBailStatus() {
        return bailStatus;
    }

    public void setBailStatus(int bailStatus) {
        this.bailStatus = bailStatus;
    }

    public int getActivationStatus() {
        return activationStatus;
    }

    public void setActivationStatus(int activationStatus) {
        this.activationStatus = activationStatus;
    }

    public int getActivationType() {
        return activationType;
    }

    public void setActivationType(int activationType) {
        this.activationType = activationType;
    }

    public Object getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(Object activationCode) {
        this.activationCode = activationCode;
    }

    public long getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(long activationTime) {
        this.activationTime = activationTime;
    }

    public long getActivationEndTime() {
        return activationEndTime;
    }

    public void setActivationEndTime(long activationEndTime) {
        this.activationEndTime = activationEndTime;
    }

    public int getSaledPromoterGoodsNumber() {
        return saledPromoterGoodsNumber;
    }

    public void setSaledPromoterGoodsNumber(int saledPromoterGoodsNumber) {
        this.saledPromoterGoodsNumber = saledPromoterGoodsNumber;
    }
}
