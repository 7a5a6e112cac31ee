/*
 * Represents one store with its coupons. The outer class carries store fields plus a list of
 * nested DiscountCouponListBean entries, each a flat coupon record. Both classes are plain mutable
 * holders with implicit no-argument constructors and unchecked getters and setters. The list is
 * null and every int, long and double is zero until something sets them. The list is kept by
 * reference, so changes made through the caller's list object show through
 * getDiscountCouponList(), and the reverse also holds. Neither class overrides equals or hashCode.
 */
package com.lorrevel.one.bean;

import java.util.List;

public class StoreCouponCenterBean {

    /**
     * int, so an unset storeId reads 0.
     */
    private int storeId;
    private String storeName;
    /**
     * regionId and region are Object, so they read null until set and may hold any type. Callers
     * must check the runtime type before casting either one.
     */
    private Object regionId;
    private String storeAddress;
    private String mobile;
    private String storeImage;
    /**
     * int, so any fractional distance must be converted before setDistance. For example, 1.8 cast
     * with (int) is stored as 1.
     */
    private int distance;
    private Object region;
    /**
     * Stays null until setDiscountCouponList is called. Iterating the getter's result without a
     * null check throws NullPointerException for a store whose list was never set.
     */
    private List<DiscountCouponListBean> discountCouponList;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Object getRegionId() {
        return regionId;
    }

    public void setRegionId(Object regionId) {
        this.regionId = regionId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Object getRegion() {
        return region;
    }

    public void setRegion(Object region) {
        this.region = region;
    }

    public List<DiscountCouponListBean> getDiscountCouponList() {
        return discountCouponList;
    }

    /**
     * Stores the caller's list itself, not a copy, and allows null or an empty list. Readers see
     * these as two different states.
     */
    public void setDiscountCouponList(List<DiscountCouponListBean> discountCouponList) {
        this.discountCouponList = discountCouponList;
    }

    /**
     * A static nested class, so an entry can be created with new
     * StoreCouponCenterBean.DiscountCouponListBean() without an outer instance. An entry keeps no
     * link back to the store that lists it.
     */
    public static class DiscountCouponListBean {

        private int id;
        private String name;
        private int type;
        /**
         * exceedMoney and discountsMoney are double, so amounts are binary approximations. A value
         * set here reads back as the same double, but sums of such values may differ from their
         * decimal totals in the last digits.
         */
        private double exceedMoney;
        private double discountsMoney;
        private Object discountsNum;
        private Object discountsCash;
        /**
         * Held apart from the outer storeId, and nothing here keeps the two equal. An entry can
         * carry a different id from the store whose list contains it.
         */
        private int storeId;
        private int useScene;
        private int status;
        /**
         * endTime, beginTime and finishTime are long and read 0 when unset. The class enforces no
         * order among them, so beginTime may be set later than finishTime without any error.
         */
        private long endTime;
        private int couponSum;
        private long beginTime;
        private long finishTime;
        private int isDelete;
        /**
         * The entry's store fields are Object, while the outer class types storeName, storeAddress
         * and storeImage as String. Copying between them needs a cast or String.valueOf, and
         * String.valueOf turns a null into the text "null".
         */
        private Object storeName;
        private Object storeAddress;
        private Object storePhone;
        private Object storeOpenTime;
        private Object storeImage;
        private Object storeXpoint;
        private Object storeYoint;
        /**
         * isGet, getNum, surplusNum and useNum are int and stored without cross-checks. surplusNum
         * is not derived from couponSum, getNum or useNum, so each must be set on its own.
         */
        private int isGet;
        private int getNum;
        private int surplusNum;
        private int useNum;
        /**
         * applyStoreNum and udcId are Object, so unlike the int counters above they read null when
         * unset.
         */
        private Object applyStoreNum;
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

        public Object getStorePhone() {
            return storePhone;
        }

        public void setStorePhone(Object storePhone) {
            this.storePhone = storePhone;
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

        public int getGetNum() {
            return getNum;
        }

        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public int getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }

        public int getUseNum() {
            return useNum;
        }

        public void setUseNum(int useNum) {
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

        /**
         * Last setter of the nested class. Like all the others, it replaces the previous value
         * without any check.
         */
        public void setUdcId(Object udcId) {
            this.udcId = udcId;
        }
    }
}
