/*
 * Holds one entry of a store list as private fields behind matching getter and setter pairs, with
 * no logic beyond storing and returning values. Every field is a wrapper, String or Object, so
 * every getter returns null until its setter runs. Counters, flags and totals are stored
 * independently. totalCommentNums is not computed from the excellent, middle and bad counts, nor
 * is totalOrderNums computed from the per-kind order counts, so they agree only if whoever sets
 * them keeps them in step.
 */
package com.lorrevel.one.bean;

/**
 * 景区列表实体类
 */

public class ScenicListBean {

    /**
     * id is an Integer, so comparing two ids with == compares references and is reliable only
     * inside the Integer cache, -128 to 127 by default; equals compares the values.
     */
    private Integer id;
    /**
     * bailMoney is paired with bailFlag, but the class does not keep them consistent, so a true
     * flag with a null amount can be stored.
     */
    private Double bailMoney;
    private Boolean bailFlag;
    /**
     * recentIncome is a Double, so unboxing it into a double while it is null throws
     * NullPointerException, and sums of such values carry binary rounding.
     */
    private Double recentIncome;
    /**
     * shareNums and collectNums are typed Object, unlike the Integer counters below, so reading
     * them as numbers needs a type check first.
     */
    private Object shareNums;
    private Object collectNums;
    /**
     * activationFlag and the other Boolean fields have three states, and using one in an if
     * condition while it is null throws NullPointerException.
     */
    private Boolean activationFlag;
    /**
     * discountNums and discountFlag are independent, so a count of 0 with a true flag, or the
     * reverse, is accepted.
     */
    private Integer discountNums;
    private Boolean discountFlag;
    /**
     * Promoter goods and zero goods each come as a count, a flag and an Object title. The title
     * can hold any value, so it is not guaranteed to be text.
     */
    private Integer promoterGoodsNums;
    private Boolean promoterGoodsFlag;
    private Object promoterGoodsTitle;
    private Integer zeroGoodsNums;
    private Boolean zeroGoodsFlag;
    private Object zeroGoodsTitle;
    /**
     * The three comment counts and totalCommentNums are set separately: with 8, 1 and 1 stored,
     * totalCommentNums still reads whatever its setter last received, not 10.
     */
    private Integer commentExcellentNums;
    private Integer commentMiddleNums;
    private Integer commentBadNums;
    private Integer totalCommentNums;
    /**
     * cityId with cityName, and regionId with regionName, are set separately, so a name can be
     * present while its id is null.
     */
    private Integer cityId;
    private String cityName;
    private Integer regionId;
    private String regionName;
    /**
     * storePoints is a Double, so it can hold a fractional score, and it is null until set.
     */
    private Double storePoints;
    private String storeName;
    private String storeImage;
    private String storeTypeName;
    private String address;
    /**
     * couponList and itemList are typed Object, so a caller must check the runtime type and then
     * cast to the list type it expects.
     */
    private Object couponList;
    /**
     * distance is an Integer and holds whole numbers only, and the class applies no unit
     * conversion.
     */
    private Integer distance;
    /**
     * itemNum is stored apart from itemList, so it need not match that list's size.
     */
    private Integer itemNum;
    /**
     * commentExcellentRate is typed Object and is not derived from the comment counts: with 8
     * excellent out of 10, it does not become 0.8 unless set.
     */
    private Object commentExcellentRate;
    private Object itemList;
    /**
     * clickNum and browseNum are Integer counters that start null rather than 0.
     */
    private Integer clickNum;
    private Integer browseNum;
    /**
     * goodsNum and the four per-kind order counts are typed Object, while totalOrderNums is an
     * Integer set on its own. Storing 3, 2, 1 and 4 leaves totalOrderNums unchanged rather than
     * 10.
     */
    private Object goodsNum;
    private Object goodsOrderNums;
    private Object zeroOrderNums;
    private Object crowdOrderNums;
    private Object promoterGoodsOrderNums;
    private Integer totalOrderNums;
    /**
     * benefitPeopleFlag and cityBenefitPeopleFlag are separate Booleans, and the class does not
     * make one imply the other.
     */
    private Boolean benefitPeopleFlag;
    private Boolean cityBenefitPeopleFlag;
    /**
     * ticketRefundFlag and ticketMinPrice are stored as supplied, and nothing here recomputes the
     * minimum from any ticket list.
     */
    private Boolean ticketRefundFlag;
    private Double ticketMinPrice;
    /**
     * todayBuyFlag and tomorrowBuyFlag are stored independently and start null, so an unset entry
     * is neither true nor false.
     */
    private Boolean todayBuyFlag;
    private Boolean tomorrowBuyFlag;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getBailMoney() {
        return bailMoney;
    }

    public void setBailMoney(Double bailMoney) {
        this.bailMoney = bailMoney;
    }

    public Boolean getBailFlag() {
        return bailFlag;
    }

    public void setBailFlag(Boolean bailFlag) {
        this.bailFlag = bailFlag;
    }

    public Double getRecentIncome() {
        return recentIncome;
    }

    public void setRecentIncome(Double recentIncome) {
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

    public Boolean getActivationFlag() {
        return activationFlag;
    }

    public void setActivationFlag(Boolean activationFlag) {
        this.activationFlag = activationFlag;
    }

    public Integer getDiscountNums() {
        return discountNums;
    }

    public void setDiscountNums(Integer discountNums) {
        this.discountNums = discountNums;
    }

    public Boolean getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(Boolean discountFlag) {
        this.discountFlag = discountFlag;
    }

    public Integer getPromoterGoodsNums() {
        return promoterGoodsNums;
    }

    public void setPromoterGoodsNums(Integer promoterGoodsNums) {
        this.promoterGoodsNums = promoterGoodsNums;
    }

    public Boolean getPromoterGoodsFlag() {
        return promoterGoodsFlag;
    }

    public void setPromoterGoodsFlag(Boolean promoterGoodsFlag) {
        this.promoterGoodsFlag = promoterGoodsFlag;
    }

    public Object getPromoterGoodsTitle() {
        return promoterGoodsTitle;
    }

    public void setPromoterGoodsTitle(Object promoterGoodsTitle) {
        this.promoterGoodsTitle = promoterGoodsTitle;
    }

    public Integer getZeroGoodsNums() {
        return zeroGoodsNums;
    }

    public void setZeroGoodsNums(Integer zeroGoodsNums) {
        this.zeroGoodsNums = zeroGoodsNums;
    }

    public Boolean getZeroGoodsFlag() {
        return zeroGoodsFlag;
    }

    public void setZeroGoodsFlag(Boolean zeroGoodsFlag) {
        this.zeroGoodsFlag = zeroGoodsFlag;
    }

    public Object getZeroGoodsTitle() {
        return zeroGoodsTitle;
    }

    public void setZeroGoodsTitle(Object zeroGoodsTitle) {
        this.zeroGoodsTitle = zeroGoodsTitle;
    }

    public Integer getCommentExcellentNums() {
        return commentExcellentNums;
    }

    public void setCommentExcellentNums(Integer commentExcellentNums) {
        this.commentExcellentNums = commentExcellentNums;
    }

    public Integer getCommentMiddleNums() {
        return commentMiddleNums;
    }

    public void setCommentMiddleNums(Integer commentMiddleNums) {
        this.commentMiddleNums = commentMiddleNums;
    }

    public Integer getCommentBadNums() {
        return commentBadNums;
    }

    public void setCommentBadNums(Integer commentBadNums) {
        this.commentBadNums = commentBadNums;
    }

    public Integer getTotalCommentNums() {
        return totalCommentNums;
    }

    public void setTotalCommentNums(Integer totalCommentNums) {
        this.totalCommentNums = totalCommentNums;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Double getStorePoints() {
        return storePoints;
    }

    public void setStorePoints(Double storePoints) {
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

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getItemNum() {
        return itemNum;
    }

    public void setItemNum(Integer itemNum) {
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

    public Integer getClickNum() {
        return clickNum;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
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

    public Integer getTotalOrderNums() {
        return totalOrderNums;
    }

    public void setTotalOrderNums(Integer totalOrderNums) {
        this.totalOrderNums = totalOrderNums;
    }

    public Boolean getBenefitPeopleFlag() {
        return benefitPeopleFlag;
    }

    public void setBenefitPeopleFlag(Boolean benefitPeopleFlag) {
        this.benefitPeopleFlag = benefitPeopleFlag;
    }

    public Boolean getCityBenefitPeopleFlag() {
        return cityBenefitPeopleFlag;
    }

    public void setCityBenefitPeopleFlag(Boolean cityBenefitPeopleFlag) {
        this.cityBenefitPeopleFlag = cityBenefitPeopleFlag;
    }

    public Boolean getTicketRefundFlag() {
        return ticketRefundFlag;
    }

    public void setTicketRefundFlag(Boolean ticketRefundFlag) {
        this.ticketRefundFlag = ticketRefundFlag;
    }

    public Double getTicketMinPrice() {
        return ticketMinPrice;
    }

    public void setTicketMinPrice(Double ticketMinPrice) {
        this.ticketMinPrice = ticketMinPrice;
    }

    public Boolean getTodayBuyFlag() {
        return todayBuyFlag;
    }

    public void setTodayBuyFlag(Boolean todayBuyFlag) {
        this.todayBuyFlag = todayBuyFlag;
    }

    public Boolean getTomorrowBuyFlag() {
        return tomorrowBuyFlag;
    }

    public void setTomorrowBuyFlag(Boolean tomorrowBuyFlag) {
        this.tomorrowBuyFlag = tomorrowBuyFlag;
    }

}
