/*
 * Holds the data of one coupon together with fields about a store, as a mutable object with a
 * public getter and setter per field and no other logic. Nothing is computed or checked: each
 * setter overwrites its field and each getter returns the stored value, so the object is only as
 * consistent as the code that fills it. It does not implement Serializable, unlike
 * StoreNewShowBean.CouponListBean, which carries nearly the same fields.
 */
package com.lorrevel.one.bean;

public class StoreHomeCouponBean {

    /**
     * Until a setter runs, the int, long and double fields read as zero and the String and Object
     * fields read as null, so a caller cannot tell an unset number from a real zero.
     */
    private int id;
    private String name;
    private int type;
    /**
     * Both amounts are double here, while StoreNewShowBean.CouponListBean keeps the same two
     * fields as int; copying from this class into that one needs an explicit cast, which drops the
     * fraction, so 9.5 becomes 9.
     */
    private double exceedMoney;
    private double discountsMoney;
    /**
     * Object-typed fields accept any value, including null; a reader must test the runtime type
     * with instanceof before casting, or a wrong guess throws ClassCastException.
     */
    private Object discountsNum;
    private Object discountsCash;
    private int storeId;
    private int useScene;
    private int status;
    /**
     * The three time fields are long, so they can hold values beyond the int range that the other
     * whole-number fields are limited to.
     */
    private long endTime;
    private int couponSum;
    private long beginTime;
    private long finishTime;
    private int isDelete;
    private Object storeName;
    private Object storeAddress;
    private Object storeOpenTime;
    private Object storeImage;
    private Object storeXpoint;
    private Object storeYoint;
    private Object isGet;
    private Object getNum;
    private Object surplusNum;
    private Object useNum;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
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

    /**
     * isDelete is an int, so its getter uses the getX form; JavaBeans keeps the isX form for
     * boolean properties only.
     */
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

    /**
     * isGet is typed Object, so despite its name this getter may return any value, or null, rather
     * than a boolean.
     */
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

    public Object getUdcId() {
        return udcId;
    }

    /**
     * Like every setter here, this stores the given reference as is, with no null or type check.
     */
    public void setUdcId(Object udcId) {
        this.udcId = udcId;
    }
}
