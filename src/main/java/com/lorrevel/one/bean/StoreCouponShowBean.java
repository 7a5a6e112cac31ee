/*
 * Holds one coupon as a flat mutable record, with implicit no-argument construction and getters
 * and setters that store and return values unchanged. Its field names mostly match
 * StoreCouponCenterBean.DiscountCouponListBean, but several types differ. Here type, endTime,
 * isGet, getNum, surplusNum and useNum are Object, udcId is int, and storePhone and applyStoreNum
 * are absent. Copying between the two classes therefore needs per-field casts or unboxing rather
 * than plain assignment.
 */
package com.lorrevel.one.bean;

public class StoreCouponShowBean {

    private int id;
    private String name;
    /**
     * Object, so getType() is null when unset, whereas the nested coupon class returns int 0.
     * Assigning a null from here to an int via (Integer) unboxing throws NullPointerException.
     */
    private Object type;
    private double exceedMoney;
    private double discountsMoney;
    private Object discountsNum;
    private Object discountsCash;
    private int storeId;
    private int useScene;
    private int status;
    /**
     * endTime is Object, while beginTime and finishTime below are long. A caller comparing times
     * must convert it first, for example with ((Number) getEndTime()).longValue(), which throws if
     * endTime was never set.
     */
    private Object endTime;
    private int couponSum;
    private long beginTime;
    private long finishTime;
    private int isDelete;
    /**
     * The store fields here are all Object and read null until set. Unlike the nested coupon
     * class, there is no storePhone field.
     */
    private Object storeName;
    private Object storeAddress;
    private Object storeOpenTime;
    private Object storeImage;
    private Object storeXpoint;
    private Object storeYoint;
    /**
     * The four counters from isGet to useNum are Object. An Integer 3 stored via setGetNum comes
     * back as that same Integer, and arithmetic needs a cast to Number first.
     */
    private Object isGet;
    private Object getNum;
    private Object surplusNum;
    private Object useNum;
    /**
     * int, so an unset udcId reads 0. The nested coupon class keeps udcId as Object and reads null
     * instead.
     */
    private int udcId;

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

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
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

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getUseScene() {
        return useScene;
    }

    public void setUseScene(int useScene) {
        this.useScene = useScene;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public int getCouponSum() {
        return couponSum;
    }

    public void setCouponSum(int couponSum) {
        this.couponSum = couponSum;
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

    public int getUdcId() {
        return udcId;
    }

    public void setUdcId(int udcId) {
        this.udcId = udcId;
    }
}
