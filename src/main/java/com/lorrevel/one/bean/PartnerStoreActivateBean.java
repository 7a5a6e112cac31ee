/*
 * Mutable holder for a partner store's order figures and activation state, exposed by getter and
 * setter pairs that store and return values unchanged. Its fields match NewPartnerBean except that
 * it has no address, so code copying one into the other must handle that field separately.
 * Defaults are 0 for int and long fields and null for String and Object fields.
 */
package com.lorrevel.one.bean;

public class PartnerStoreActivateBean {


    private int storeId;
    private String name;
    private String mobile;
    private String storeImage;
    /**
     * As Object fields, the money values keep whatever type was set; callers convert through
     * instanceof and a cast and must allow for null.
     */
    private Object changeMoney;
    private Object totalOrderMoney;
    private Object todayOrderMoney;
    private int todayOrderNumber;
    /**
     * bailStatus and the activation status and type are plain ints with default 0, so an unset
     * status cannot be told from one set to 0.
     */
    private int bailStatus;
    private int activationStatus;//服务商激活状态
    private int activationType;//激活类型
    private Object activationCode;//激活码
    private long activationTime;//激活时间 服务商激活时间
    private long activationEndTime;//激活失效时间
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

    /**
     * Both activation time getters return the raw long; 0 means the setter was never called or was
     * called with 0.
     */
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

    /**
     * No setter check keeps this counter non-negative.
     */
    public int getSaledPromoterGoodsNumber() {
        return saledPromoterGoodsNumber;
    }

    public void setSaledPromoterGoodsNumber(int saledPromoterGoodsNumber) {
        this.saledPromoterGoodsNumber = saledPromoterGoodsNumber;
    }
}
