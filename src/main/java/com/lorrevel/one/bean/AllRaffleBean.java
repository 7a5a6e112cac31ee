/*
 * Carries one raffle record as boxed and Object fields with plain getters and setters, and
 * implements Serializable so that a whole instance can be passed wherever a Serializable is
 * accepted, such as a Bundle. Every field is a reference type, so each reads null until set. No
 * serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing or
 * retyping a field changes it, and data written by the old shape then fails to read back.
 * Serializing succeeds only if every non-null Object field holds a Serializable value.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * 功能描述： 全部抽奖信息
 */

public class AllRaffleBean implements Serializable {

    /**
     * A boxed Integer, so a missing value can stay null; unboxing it, as in "int id =
     * bean.getId();" on an unset bean, throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String mainImage;
    private String detailDesc;
    private Integer storeId;
    /**
     * A boxed Double, with the same null rule as the Integer fields and binary floating-point
     * rounding.
     */
    private Double payAmount;
    private Integer awardNums;
    private Integer personNums;
    private String content;
    /**
     * The creation time is a boxed Long and may be null, so callers formatting it must check it
     * first.
     */
    private Long createTime;
    private Integer status;
    /**
     * A String, not a number, so compare it with equals and not with ==.
     */
    private String deleteFlag;
    /**
     * Typed Object: if the value stored here is not Serializable, writing the bean throws
     * NotSerializableException.
     */
    private Object remark;
    private Integer browseNum;
    private Integer shareNum;
    private Object isBuy;
    private Object isCheck;
    private Object isAward;
    private Object isSubmitAddress;
    private Object winnerName;
    private Object winnerImage;
    private Object orderId;
    /**
     * applyNum and applyRate are stored separately; neither is computed from the other or from
     * personNums here.
     */
    private Integer applyNum;
    private Double applyRate;
    private String storeName;
    private Object storeImage;
    private Object storeAddress;
    private Object storePhone;
    /**
     * Typed Object even though it holds a list of pictures, so readers must check the runtime type
     * before casting it to a collection.
     */
    private Object otherPictureList;
    private Object inviteNotice;
    /**
     * Like the other Object fields, the winner list is returned exactly as it was stored, so
     * changing it through the getter changes this bean.
     */
    private Object winnerList;
    private Object receivedApplyMoney;
    private Object myRateNum;
    private Object myRate;

    /**
     * Each getter returns the stored reference directly, with no copy and no default for null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getAwardNums() {
        return awardNums;
    }

    public void setAwardNums(Integer awardNums) {
        this.awardNums = awardNums;
    }

    public Integer getPersonNums() {
        return personNums;
    }

    public void setPersonNums(Integer personNums) {
        this.personNums = personNums;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public Object getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(Object isBuy) {
        this.isBuy = isBuy;
    }

    public Object getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Object isCheck) {
        this.isCheck = isCheck;
    }

    public Object getIsAward() {
        return isAward;
    }

    public void setIsAward(Object isAward) {
        this.isAward = isAward;
    }

    public Object getIsSubmitAddress() {
        return isSubmitAddress;
    }

    public void setIsSubmitAddress(Object isSubmitAddress) {
        this.isSubmitAddress = isSubmitAddress;
    }

    public Object getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(Object winnerName) {
        this.winnerName = winnerName;
    }

    public Object getWinnerImage() {
        return winnerImage;
    }

    public void setWinnerImage(Object winnerImage) {
        this.winnerImage = winnerImage;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Integer getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(Integer applyNum) {
        this.applyNum = applyNum;
    }

    public Double getApplyRate() {
        return applyRate;
    }

    public void setApplyRate(Double applyRate) {
        this.applyRate = applyRate;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Object getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(Object storeImage) {
        this.storeImage = storeImage;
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

    public Object getOtherPictureList() {
        return otherPictureList;
    }

    public void setOtherPictureList(Object otherPictureList) {
        this.otherPictureList = otherPictureList;
    }

    public Object getInviteNotice() {
        return inviteNotice;
    }

    public void setInviteNotice(Object inviteNotice) {
        this.inviteNotice = inviteNotice;
    }

    public Object getWinnerList() {
        return winnerList;
    }

    public void setWinnerList(Object winnerList) {
        this.winnerList = winnerList;
    }

    public Object getReceivedApplyMoney() {
        return receivedApplyMoney;
    }

    public void setReceivedApplyMoney(Object receivedApplyMoney) {
        this.receivedApplyMoney = receivedApplyMoney;
    }

    public Object getMyRateNum() {
        return myRateNum;
    }

    public void setMyRateNum(Object myRateNum) {
        this.myRateNum = myRateNum;
    }

    public Object getMyRate() {
        return myRate;
    }

    public void setMyRate(Object myRate) {
        this.myRate = myRate;
    }
}
