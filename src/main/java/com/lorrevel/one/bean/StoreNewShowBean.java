/*
 * Describes one store for display, as a Serializable object whose fields are set and read through
 * one getter and setter each, with no checks and no derived values. Besides scalar fields for
 * money, counters, flags, location names and rating data, it carries two lists whose element types
 * are the static nested classes CouponListBean and ItemListBean, defined at the end of the file.
 * Both nested classes are also plain field holders with accessors and also implement Serializable,
 * so an instance can be written with its lists through Java serialization as long as each list
 * object is itself serializable. Boolean properties are read through isX getters, following the
 * JavaBeans naming convention.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;
import java.util.List;

public class StoreNewShowBean implements Serializable{

    /**
     * A fixed serial version lets streams written earlier still be read after compatible field
     * changes; changing this number makes reading those older streams fail with
     * InvalidClassException. The nested classes declare no such constant, so the JVM derives their
     * version from their structure, and it shifts whenever their fields change.
     */
    private static final long serialVersionUID = 1546546L;

    /**
     * Before any setter runs, int and double fields are zero, booleans false and references null;
     * with no separate marker, an unset count cannot be told apart from a real zero.
     */
    private int id;
    private double bailMoney;
    /**
     * Several counts or amounts come with a boolean companion (bailFlag, discountFlag,
     * promoterGoodsFlag, zeroGoodsFlag); the class does not tie them together, so a flag can be
     * true while its count is zero, and code that sets one must keep the other in step itself.
     */
    private boolean bailFlag;
    private int recentIncome;
    /**
     * shareNums and collectNums are typed Object, unlike the int counters nearby, so they can hold
     * any value or null; callers must check the runtime type before casting to a number.
     */
    private Object shareNums;
    private Object collectNums;
    private boolean activationFlag;
    private int discountNums;
    private boolean discountFlag;
    private int promoterGoodsNums;
    private boolean promoterGoodsFlag;
    private String promoterGoodsTitle;
    private int zeroGoodsNums;
    private boolean zeroGoodsFlag;
    private Object zeroGoodsTitle;
    /**
     * The three comment counts are stored apart from commentExcellentRate; the class never
     * computes the rate from them, so the two can disagree if only one side is updated.
     */
    private int commentExcellentNums;
    private int commentMiddleNums;
    private int commentBadNums;
    /**
     * City and region each keep an id and a name side by side, and nothing checks that a name
     * matches its id.
     */
    private int cityId;
    private String cityName;
    private int regionId;
    private String regionName;
    private double storePoints;
    private String storeName;
    private String storeImage;
    private String storeTypeName;
    private String address;
    /**
     * distance is an int here but an Object in ItemListBean, so a value moved between the two
     * needs a type check and a conversion.
     */
    private int distance;
    private int itemNum;
    private int commentExcellentRate;
    private int clickNum;
    private int browseNum;
    /**
     * The order counters for goods, zero, crowd and promoter goods are typed Object while
     * totalOrderNums is an int; no code sums the parts into the total, so they are independent
     * values.
     */
    private Object goodsNum;
    private Object goodsOrderNums;
    private Object zeroOrderNums;
    private Object crowdOrderNums;
    private Object promoterGoodsOrderNums;
    private int totalOrderNums;
    private boolean benefitPeopleFlag;
    /**
     * Both lists start as null, not empty, so code iterating them must check for null first.
     * Serializing the outer object writes these lists too, which throws NotSerializableException
     * if the List implementation in use is not serializable.
     */
    private List<CouponListBean> couponList;
    private List<ItemListBean> itemList;
    /**
     * Kept apart from benefitPeopleFlag; the two flags are set independently and nothing derives
     * one from the other.
     */
    private boolean cityBenefitPeopleFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * bailMoney is a double, so sums of such amounts can pick up binary rounding error; for
     * example 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    public double getBailMoney() {
        return bailMoney;
    }

    public void setBailMoney(double bailMoney) {
        this.bailMoney = bailMoney;
    }

    /**
     * Boolean getters use the isX prefix, which JavaBeans-based tools map to a property named
     * after the field, here bailFlag.
     */
    public boolean isBailFlag() {
        return bailFlag;
    }

    public void setBailFlag(boolean bailFlag) {
        this.bailFlag = bailFlag;
    }

    public int getRecentIncome() {
        return recentIncome;
    }

    public void setRecentIncome(int recentIncome) {
        this.recentIncome = recentIncome;
    }

    public Object getShareNums() {
        return shareNums;
    }

    public void setShareNums(Object shareNums) {
        this.shareNums = shareNums;
    }

    public Object getCollectNums() {
        return collectNums;
    }

    public void setCollectNums(Object collectNums) {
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

    public String getPromoterGoodsTitle() {
        return promoterGoodsTitle;
    }

    public void setPromoterGoodsTitle(String promoterGoodsTitle) {
        this.promoterGoodsTitle = promoterGoodsTitle;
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

    /**
     * zeroGoodsTitle is typed Object while promoterGoodsTitle is a String, so a reader cannot
     * assume text here without checking the type.
     */
    public Object getZeroGoodsTitle() {
        return zeroGoodsTitle;
    }

    public void setZeroGoodsTitle(Object zeroGoodsTitle) {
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

    /**
     * storePoints is a double and may carry a fraction, unlike the int counters around it.
     */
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

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * The rate is an int, so any fractional value must be rounded or truncated before it is set;
     * 97.6 cast to int is stored as 97.
     */
    public int getCommentExcellentRate() {
        return commentExcellentRate;
    }

    public void setCommentExcellentRate(int commentExcellentRate) {
        this.commentExcellentRate = commentExcellentRate;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public Object getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Object goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Object getGoodsOrderNums() {
        return goodsOrderNums;
    }

    public void setGoodsOrderNums(Object goodsOrderNums) {
        this.goodsOrderNums = goodsOrderNums;
    }

    public Object getZeroOrderNums() {
        return zeroOrderNums;
    }

    public void setZeroOrderNums(Object zeroOrderNums) {
        this.zeroOrderNums = zeroOrderNums;
    }

    public Object getCrowdOrderNums() {
        return crowdOrderNums;
    }

    public void setCrowdOrderNums(Object crowdOrderNums) {
        this.crowdOrderNums = crowdOrderNums;
    }

    public Object getPromoterGoodsOrderNums() {
        return promoterGoodsOrderNums;
    }

    public void setPromoterGoodsOrderNums(Object promoterGoodsOrderNums) {
        this.promoterGoodsOrderNums = promoterGoodsOrderNums;
    }

    public int getTotalOrderNums() {
        return totalOrderNums;
    }

    public void setTotalOrderNums(int totalOrderNums) {
        this.totalOrderNums = totalOrderNums;
    }

    public boolean isBenefitPeopleFlag() {
        return benefitPeopleFlag;
    }

    public void setBenefitPeopleFlag(boolean benefitPeopleFlag) {
        this.benefitPeopleFlag = benefitPeopleFlag;
    }


    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later additions or removals on
     * that list show up through getCouponList, and a reader of the returned list can change what
     * this object holds.
     */
    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Same sharing as setCouponList: the given list is kept by reference and may be null.
     */
    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public boolean isCityBenefitPeopleFlag() {
        return cityBenefitPeopleFlag;
    }

    public void setCityBenefitPeopleFlag(boolean cityBenefitPeopleFlag) {
        this.cityBenefitPeopleFlag = cityBenefitPeopleFlag;
    }

    /**
     * Static, so it holds no reference to a StoreNewShowBean and can be created on its own; each
     * instance is one element of couponList.
     */
    public static class CouponListBean implements Serializable{

        private int id;
        private String name;
        private int type;
        /**
         * As ints these amounts cannot carry a fraction, unlike the double fields of the same
         * names in StoreHomeCouponBean; a value of 12.5 from that class would need a cast and be
         * stored as 12.
         */
        private int exceedMoney;
        private int discountsMoney;
        private Object discountsNum;
        private Object discountsCash;
        private int storeId;
        private int useScene;
        private int status;
        /**
         * The three time fields are long, so they can hold values beyond the int range of the
         * other whole-number fields.
         */
        private long endTime;
        private int couponSum;
        private long beginTime;
        private long finishTime;
        private int isDelete;
        private Object storeName;
        private Object storeAddress;
        /**
         * storePhone and applyStoreNum are fields this class has that StoreHomeCouponBean lacks;
         * code copying between the two types has to skip or fill them by hand.
         */
        private Object storePhone;
        private Object storeOpenTime;
        private Object storeImage;
        private Object storeXpoint;
        private Object storeYoint;
        /**
         * Like the other Object fields, isGet can hold any value or null, so a reader must check
         * its runtime type before casting.
         */
        private Object isGet;
        private Object getNum;
        private Object surplusNum;
        private Object useNum;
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

        public int getExceedMoney() {
            return exceedMoney;
        }

        public void setExceedMoney(int exceedMoney) {
            this.exceedMoney = exceedMoney;
        }

        public int getDiscountsMoney() {
            return discountsMoney;
        }

        public void setDiscountsMoney(int discountsMoney) {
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
    }

    /**
     * Static nested holder for one element of itemList, also Serializable. Only id, title,
     * sellPoint, originalPrice, price, image and clickNum have specific types; every other field
     * is Object and may hold any value or null.
     */
    public static class ItemListBean implements Serializable{

        private int id;
        private String title;
        private String sellPoint;
        /**
         * originalPrice and price are ints, so they hold whole numbers only; nothing compares
         * them, so price may be set higher than originalPrice.
         */
        private int originalPrice;
        private int price;
        private Object postage;
        private Object num;
        private Object saledNum;
        private Object barcode;
        private String image;
        private Object cid;
        private Object cname;
        private Object status;
        private Object created;
        private Object updated;
        private Object typeId;
        /**
         * storeId is an Object here but an int in CouponListBean, so matching an item to a
         * coupon's store needs a type check and a conversion first.
         */
        private Object storeId;
        private Object storeName;
        private Object regionName;
        private Object holdingTime;
        private Object holdingEndtime;
        private Object holdingAddress;
        private Object limitationsState;
        private Object limitNum;
        private Object distance;
        /**
         * itemAttrList, otherPictureList and itemBuyRecords are typed Object rather than List;
         * whatever value is stored in them must itself be serializable, or writing the outer
         * StoreNewShowBean throws NotSerializableException.
         */
        private Object itemAttrList;
        private Object tbAllTagItem;
        private Object goodsPrice;
        private Object videoUrl;
        private Object otherPictureList;
        /**
         * clickNum is an int here as in the outer class, so both start at zero when unset.
         */
        private int clickNum;
        private Object promoterRate;
        private Object itemBuyRecords;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSellPoint() {
            return sellPoint;
        }

        public void setSellPoint(String sellPoint) {
            this.sellPoint = sellPoint;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public Object getPostage() {
            return postage;
        }

        public void setPostage(Object postage) {
            this.postage = postage;
        }

        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public Object getSaledNum() {
            return saledNum;
        }

        public void setSaledNum(Object saledNum) {
            this.saledNum = saledNum;
        }

        public Object getBarcode() {
            return barcode;
        }

        public void setBarcode(Object barcode) {
            this.barcode = barcode;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Object getCid() {
            return cid;
        }

        public void setCid(Object cid) {
            this.cid = cid;
        }

        public Object getCname() {
            return cname;
        }

        public void setCname(Object cname) {
            this.cname = cname;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getCreated() {
            return created;
        }

        public void setCreated(Object created) {
            this.created = created;
        }

        public Object getUpdated() {
            return updated;
        }

        public void setUpdated(Object updated) {
            this.updated = updated;
        }

        public Object getTypeId() {
            return typeId;
        }

        public void setTypeId(Object typeId) {
            this.typeId = typeId;
        }

        public Object getStoreId() {
            return storeId;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        public Object getStoreName() {
            return storeName;
        }

        public void setStoreName(Object storeName) {
            this.storeName = storeName;
        }

        public Object getRegionName() {
            return regionName;
        }

        public void setRegionName(Object regionName) {
            this.regionName = regionName;
        }

        public Object getHoldingTime() {
            return holdingTime;
        }

        public void setHoldingTime(Object holdingTime) {
            this.holdingTime = holdingTime;
        }

        public Object getHoldingEndtime() {
            return holdingEndtime;
        }

        public void setHoldingEndtime(Object holdingEndtime) {
            this.holdingEndtime = holdingEndtime;
        }

        public Object getHoldingAddress() {
            return holdingAddress;
        }

        public void setHoldingAddress(Object holdingAddress) {
            this.holdingAddress = holdingAddress;
        }

        public Object getLimitationsState() {
            return limitationsState;
        }

        public void setLimitationsState(Object limitationsState) {
            this.limitationsState = limitationsState;
        }

        public Object getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(Object limitNum) {
            this.limitNum = limitNum;
        }

        /**
         * Returns whatever object was stored, possibly null; callers wanting a number must check
         * its type first.
         */
        public Object getDistance() {
            return distance;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public Object getItemAttrList() {
            return itemAttrList;
        }

        public void setItemAttrList(Object itemAttrList) {
            this.itemAttrList = itemAttrList;
        }

        public Object getTbAllTagItem() {
            return tbAllTagItem;
        }

        public void setTbAllTagItem(Object tbAllTagItem) {
            this.tbAllTagItem = tbAllTagItem;
        }

        public Object getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(Object goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public Object getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(Object videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Object getOtherPictureList() {
            return otherPictureList;
        }

        public void setOtherPictureList(Object otherPictureList) {
            this.otherPictureList = otherPictureList;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public Object getPromoterRate() {
            return promoterRate;
        }

        public void setPromoterRate(Object promoterRate) {
            this.promoterRate = promoterRate;
        }

        public Object getItemBuyRecords() {
            return itemBuyRecords;
        }

        /**
         * As with every setter in this file, the value is stored by reference with no check, so a
         * later change to a mutable argument is visible through the getter.
         */
        public void setItemBuyRecords(Object itemBuyRecords) {
            this.itemBuyRecords = itemBuyRecords;
        }
    }
}
