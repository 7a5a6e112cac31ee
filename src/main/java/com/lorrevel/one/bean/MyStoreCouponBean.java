/*
 * Mutable holder for one coupon record plus the store it belongs to. Each private field has a
 * plain getter and setter that store and return the value with no validation, conversion or
 * copying, so the object carries exactly what callers set. Nothing ties fields together, so a
 * coupon's amounts, its times and its store fields are each set on their own. Until set, primitive
 * fields read as 0 or false and String and Object fields read as null.
 */
package com.lorrevel.one.bean;

public class MyStoreCouponBean{

    private int id;
    private String name;
    private int type;
    /**
     * exceedMoney and discountsMoney are primitive doubles, so an unset value reads as 0.0 and
     * cannot be told apart from an amount really set to zero.
     */
    private double exceedMoney;
    private double discountsMoney;
    /**
     * Object-typed fields such as this one and isGet through udcId return exactly the object that
     * was set, null by default, so a reader must test the runtime type with instanceof before
     * casting or a ClassCastException follows.
     */
    private Object discountsNum;
    private Object discountsCash;
    private int storeId;
    private int useScene;
    private int status;
    /**
     * endTime, beginTime and finishTime are longs whose unit this class does not fix; each
     * defaults to 0, and the class does not order them against each other.
     */
    private long endTime;
    private int couponSum;
    private long beginTime;
    private long finishTime;
    private int isDelete;
    private String storeName;
    private String storeAddress;
    private String storeOpenTime;
    private String storeImage;
    /**
     * storeXpoint and storeYoint are kept as Strings, so any numeric use needs parsing, which
     * throws on null or non-numeric text.
     */
    private String storeXpoint;
    private String storeYoint;
    private Object isGet;
    private Object getNum;
    private Object surplusNum;
    private Object useNum;
    private Object applyStoreNum;
    private Object udcId;
    private String storePhone;
    /**
     * A new object starts with this flag false; it changes only through setCheck.
     */
    private boolean isCheck;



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

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreOpenTime() {
        return storeOpenTime;
    }

    public void setStoreOpenTime(String storeOpenTime) {
        this.storeOpenTime = storeOpenTime;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getStoreXpoint() {
        return storeXpoint;
    }

    public void setStoreXpoint(String storeXpoint) {
        this.storeXpoint = storeXpoint;
    }

    public String getStoreYoint() {
        return storeYoint;
    }

    public void setStoreYoint(String storeYoint) {
        this.storeYoint = storeYoint;
    }

    /**
     * getIsGet returns an Object rather than a boolean, so the bean property it exposes is named
     * isGet and may hold any value or null.
     */
    public Object getIsGet() {
        return isGet;
    }

    public void setIsGet(Object isGet) {
        this.isGet = isGet;
    }

    /**
     * The get prefix is applied to a field already named getNum, so the property this pair exposes
     * is getNum.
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

    public Object getApplyStoreNum() {
        return applyStoreNum;
    }

    public void setApplyStoreNum(Object applyStoreNum) {
        this.applyStoreNum = applyStoreNum;
    }

    public Object getUdcId() {
        return udcId;
    }

    public void setUdcId(Object udcId) {
        this.udcId = udcId;
    }

    /**
     * Accessors named isCheck and setCheck form a JavaBeans boolean property called check, not
     * isCheck, so tools that find properties by accessor names see it as check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter is named check while the field is isCheck, so the assignment needs no this
     * qualifier.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * These accessors come after the check pair even though the field is declared earlier; the
     * order has no effect on behaviour.
     */
    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }
}
