/*
 * Holds one store record as private fields, each read and written only through a paired getter and
 * setter with no validation, conversion or derived values. Nothing links fields to one another:
 * counts, flags, rates and lists are all set separately by callers. Until a setter runs, int and
 * double fields read 0, boolean fields read false, and String and Object fields read null. Several
 * counts, titles and lists are typed Object, so callers must check the runtime type before
 * treating them as numbers, text or collections.
 */
package com.lorrevel.one.bean;

/**
 * Boolean fields use isX getters, so JavaBeans introspection names each property after its field;
 * for example, isBailFlag gives the property bailFlag.
 */
public class CultureStoreBean {

    private int id;
    /**
     * This amount, recentIncome and storePoints are doubles, so decimal values such as 0.1 are
     * stored approximately; round before comparing or displaying them.
     */
    private double bailMoney;
    private boolean bailFlag;
    private double recentIncome;
    /**
     * Stores whatever object the setter receives, by reference and with no copy, and the getter
     * hands it back unchanged; every Object field below behaves the same way.
     */
    private Object shareNums;
    private Object collectNums;
    private boolean activationFlag;
    /**
     * Each count and flag pair (discount, promoter goods, zero goods) is set independently, so a
     * count of 3 with its flag false can exist, because neither setter touches the other field.
     */
    private int discountNums;
    private boolean discountFlag;
    private int promoterGoodsNums;
    private boolean promoterGoodsFlag;
    /**
     * Titles are typed Object, unlike storeName, so the caller must cast or convert them to get a
     * String.
     */
    private Object promoterGoodsTitle;
    private int zeroGoodsNums;
    private boolean zeroGoodsFlag;
    private Object zeroGoodsTitle;
    /**
     * The three comment counts are plain ints with no lower bound, and no total or rate is
     * computed from them. commentExcellentRate stays whatever was last set even after these
     * change; for example, counts of 8, 1 and 1 do not make the rate read 0.8 unless a caller sets
     * it.
     */
    private int commentExcellentNums;
    private int commentMiddleNums;
    private int commentBadNums;
    /**
     * City and region each have an id and a name that are set separately, and nothing checks that
     * the id and the name agree.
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
     * Holds whatever object the caller passes; no list is created here, so it reads null until
     * set.
     */
    private Object couponList;
    /**
     * Stored as an int, so any fractional distance is cut or rounded by whoever calls the setter
     * before it arrives here.
     */
    private int distance;
    /**
     * Not tied to itemList: setting the list does not update this count, so the two can disagree.
     */
    private int itemNum;
    private Object commentExcellentRate;
    private Object itemList;
    /**
     * Click and browse counts are separate ints with no increment method; callers replace the
     * whole value each time.
     */
    private int clickNum;
    private int browseNum;
    /**
     * Typed Object, unlike the int itemNum, so it reads null rather than 0 when unset.
     */
    private Object goodsNum;
    private Object goodsOrderNums;
    private Object zeroOrderNums;
    private Object crowdOrderNums;
    private Object promoterGoodsOrderNums;
    /**
     * Not summed from the four Object order counts above; it holds only what setTotalOrderNums
     * last stored.
     */
    private int totalOrderNums;
    private boolean benefitPeopleFlag;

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

    public Object getPromoterGoodsTitle() {
        return promoterGoodsTitle;
    }

    public void setPromoterGoodsTitle(Object promoterGoodsTitle) {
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

    public Object getCouponList() {
        return couponList;
    }

    public void setCouponList(Object couponList) {
        this.couponList = couponList;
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

    public Object getCommentExcellentRate() {
        return commentExcellentRate;
    }

    public void setCommentExcellentRate(Object commentExcellentRate) {
        this.commentExcellentRate = commentExcellentRate;
    }

    public Object getItemList() {
        return itemList;
    }

    public void setItemList(Object itemList) {
        this.itemList = itemList;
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
}
