/*
 * Holds one store's display data as plain mutable fields: money amounts, counters with matching
 * boolean flags, review counts, city and region ids with names, and a list of coupon records held
 * in the nested CouponListBean. Every getter returns its field unchanged and every setter
 * overwrites it with no check, so values are only as valid as whatever code fills them. Primitive
 * fields start at 0, 0.0 or false and cannot mark a value as absent, while String, List and Object
 * fields start as null until set.
 */
package com.lorrevel.one.bean;

import java.util.List;

public class StoreShowBean {
    private int id;
    /**
     * bailMoney and bailFlag are stored independently, and nothing here keeps the flag in step
     * with the amount, so a reader of one must not assume the state of the other.
     */
    private double bailMoney;
    private boolean bailFlag;
    private double recentIncome;
    private int shareNums;
    private int collectNums;
    private boolean activationFlag;
    /**
     * Each counter sits beside its own boolean (discount, promoter goods, zero goods), and each
     * pair is set separately, so a count of 5 with its flag false can be stored.
     */
    private int discountNums;
    private boolean discountFlag;
    private int promoterGoodsNums;
    private boolean promoterGoodsFlag;
    private int zeroGoodsNums;
    private boolean zeroGoodsFlag;
    /**
     * Stays null until set, even when zeroGoodsFlag is true, so callers displaying it should check
     * for null.
     */
    private String zeroGoodsTitle;
    /**
     * The three review counts are separate ints with no stored total; a caller computing a share
     * such as 8 of 8+1+1 = 80% must handle the case where all three are 0.
     */
    private int commentExcellentNums;//好评
    private int commentMiddleNums;//中评
    private int commentBadNums;//差评
    /**
     * Each id is kept apart from its name, so an id and a name can disagree if only one of them is
     * set.
     */
    private int cityId;
    private String cityName;
    private int regionId;
    private String regionName;
    /**
     * Stored as a double, so fractional scores such as 4.5 keep their fraction.
     */
    private double storePoints;
    private String storeName;
    private String storeImage;
    private String storeTypeName;
    private String address;
    /**
     * Held as an int, so a fractional distance must be rounded or cut before it is set; for
     * example, casting 12.7 to int stores 12.
     */
    private int distance;

    /**
     * Null until setCouponList is called; the field keeps the caller's list reference, so later
     * changes made to that list through either side show up here.
     */
    private List<CouponListBean> couponList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getBailMoney() {
        return bailMoney;
    }

    public void setBailMoney(double bailMoney) {
        this.bailMoney = bailMoney;
    }

    public boolean isBailFlag() {
        return bailFlag;
    }

    public void setBailFlag(boolean bailFlag) {
        this.bailFlag = bailFlag;
    }

    public double getRecentIncome() {
        return recentIncome;
    }

    public void setRecentIncome(double recentIncome) {
        this.recentIncome = recentIncome;
    }

    public int getShareNums() {
        return shareNums;
    }

    public void setShareNums(int shareNums) {
        this.shareNums = shareNums;
    }

    public int getCollectNums() {
        return collectNums;
    }

    public void setCollectNums(int collectNums) {
        this.collectNums = collectNums;
    }

    public boolean isActivationFlag() {
        return activationFlag;
    }

    public void setActivationFlag(boolean activationFlag) {
        this.activationFlag = activationFlag;
    }

    public int getDiscountNums() {
        return discountNums;
    }

    public void setDiscountNums(int discountNums) {
        this.discountNums = discountNums;
    }

    public boolean isDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(boolean discountFlag) {
        this.discountFlag = discountFlag;
    }

    public int getPromoterGoodsNums() {
        return promoterGoodsNums;
    }

    public void setPromoterGoodsNums(int promoterGoodsNums) {
        this.promoterGoodsNums = promoterGoodsNums;
    }

    public boolean isPromoterGoodsFlag() {
        return promoterGoodsFlag;
    }

    public void setPromoterGoodsFlag(boolean promoterGoodsFlag) {
        this.promoterGoodsFlag = promoterGoodsFlag;
    }

    public int getZeroGoodsNums() {
        return zeroGoodsNums;
    }

    public void setZeroGoodsNums(int zeroGoodsNums) {
        this.zeroGoodsNums = zeroGoodsNums;
    }

    public boolean isZeroGoodsFlag() {
        return zeroGoodsFlag;
    }

    public void setZeroGoodsFlag(boolean zeroGoodsFlag) {
        this.zeroGoodsFlag = zeroGoodsFlag;
    }

    public String getZeroGoodsTitle() {
        return zeroGoodsTitle;
    }

    public void setZeroGoodsTitle(String zeroGoodsTitle) {
        this.zeroGoodsTitle = zeroGoodsTitle;
    }

    public int getCommentExcellentNums() {
        return commentExcellentNums;
    }

    public void setCommentExcellentNums(int commentExcellentNums) {
        this.commentExcellentNums = commentExcellentNums;
    }

    public int getCommentMiddleNums() {
        return commentMiddleNums;
    }

    public void setCommentMiddleNums(int commentMiddleNums) {
        this.commentMiddleNums = commentMiddleNums;
    }

    public int getCommentBadNums() {
        return commentBadNums;
    }

    public void setCommentBadNums(int commentBadNums) {
        this.commentBadNums = commentBadNums;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public double getStorePoints() {
        return storePoints;
    }

    public void setStorePoints(double storePoints) {
        this.storePoints = storePoints;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getStoreTypeName() {
        return storeTypeName;
    }

    public void setStoreTypeName(String storeTypeName) {
        this.storeTypeName = storeTypeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored list itself rather than a copy, and may return null, so callers iterating
     * it should check first.
     */
    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    /**
     * Keeps the reference as given; passing null clears the coupon list.
     */
    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Static nested class, so coupon records can be created without a StoreShowBean instance.
     */
    public static class CouponListBean {
        private int id;
        private String name;
        private int type;
        /**
         * Both amounts are stored independently, and nothing here relates one to the other.
         */
        private double exceedMoney;
        private double discountsMoney;
        /**
         * The Object-typed fields accept any value, including null, and their getters return
         * Object, so callers must test the type with instanceof before casting; a wrong cast
         * throws ClassCastException.
         */
        private Object discountsNum;
        private Object discountsCash;
        private int storeId;
        private int useScene;
        private int status;
        /**
         * The three time fields are long, so they hold values beyond int's range; no order among
         * them is enforced.
         */
        private long endTime;
        private int couponSum;
        private long beginTime;
        private long finishTime;
        /**
         * Kept as an int rather than a boolean, so any int value can be stored here.
         */
        private int isDelete;
        private Object storeName;
        private Object storeAddress;
        private Object storeOpenTime;
        private Object storeImage;
        private Object storeXpoint;
        /**
         * The getter and setter names follow this field's spelling as written, so renaming the
         * field means renaming getStoreYoint and setStoreYoint with it.
         */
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

        /**
         * Returns the raw stored object, or null if it was never set.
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

        /**
         * Unlike the outer class's String storeName, this one is an Object, so the two cannot be
         * assigned to each other without a cast.
         */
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

        /**
         * Returns whatever object was last stored, or null if it was never set.
         */
        public Object getUdcId() {
            return udcId;
        }

        public void setUdcId(Object udcId) {
            this.udcId = udcId;
        }
    }
}
