/*
 * Holds one record with pay, draw, store and receiver details in private fields, each with a plain
 * getter and setter and no logic. Most fields are typed Object, so their runtime type depends
 * entirely on what the caller passes and must be checked before use. Primitive fields read 0 or
 * false until set, and Object and String fields read null.
 */
package com.lorrevel.one.bean;

public class MyRaffleShowBean {

    /**
     * id and drawId are separate ints, and nothing links this record to a draw other than the
     * value stored in drawId.
     */
    private int id;
    private Object orderNo;
    private int drawId;
    /**
     * A double, so decimal amounts are approximate; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004, so round before showing or comparing.
     */
    private double payAmount;
    private Object payType;
    private Object status;
    private Object createTime;
    private Object payTime;
    private Object commentTime;
    /**
     * storeId and userId are Object, although id and drawId are ints, so they read null when unset
     * and may hold any type.
     */
    private Object storeId;
    private Object userId;
    private Object userName;
    private Object userPhone;
    private Object inviteNums;
    private Object rankRate;
    private Object inviteUserId;
    /**
     * deleteFlag is Object, not boolean like isAward, so it can be null and has no default of
     * false.
     */
    private Object deleteFlag;
    /**
     * applyNum and personNums are independent ints; nothing here keeps one no greater than the
     * other or derives either from a list.
     */
    private int applyNum;
    private int personNums;
    /**
     * The field is named with an is prefix and its accessors are getIsAward and setIsAward, so
     * JavaBeans introspection reports a property named isAward, not award.
     */
    private boolean isAward;
    private String drawTitle;
    private String drawMainImage;
    private String storeName;
    private Object storeMobile;
    /**
     * postType, receiverName and receiverMobile are Object, so a caller reading them as text must
     * convert them and handle null.
     */
    private Object postType;
    private Object receiverName;
    private Object receiverMobile;
    /**
     * Named the same way as isAward: getIsReceiveApplyMoney exposes a property named
     * isReceiveApplyMoney, which is false until set.
     */
    private boolean isReceiveApplyMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Object orderNo) {
        this.orderNo = orderNo;
    }

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public Object getPayType() {
        return payType;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public Object getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(Object commentTime) {
        this.commentTime = commentTime;
    }

    public Object getStoreId() {
        return storeId;
    }

    public void setStoreId(Object storeId) {
        this.storeId = storeId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(Object userPhone) {
        this.userPhone = userPhone;
    }

    public Object getInviteNums() {
        return inviteNums;
    }

    public void setInviteNums(Object inviteNums) {
        this.inviteNums = inviteNums;
    }

    public Object getRankRate() {
        return rankRate;
    }

    public void setRankRate(Object rankRate) {
        this.rankRate = rankRate;
    }

    public Object getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(Object inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public Object getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Object deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getPersonNums() {
        return personNums;
    }

    public void setPersonNums(int personNums) {
        this.personNums = personNums;
    }

    /**
     * Returns a boolean through a get prefix; introspection accepts get for booleans as well, so
     * only the property name differs from an isX getter.
     */
    public boolean getIsAward() {
        return isAward;
    }

    public void setIsAward(boolean isAward) {
        this.isAward = isAward;
    }

    public String getDrawTitle() {
        return drawTitle;
    }

    public void setDrawTitle(String drawTitle) {
        this.drawTitle = drawTitle;
    }

    public String getDrawMainImage() {
        return drawMainImage;
    }

    public void setDrawMainImage(String drawMainImage) {
        this.drawMainImage = drawMainImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Object getStoreMobile() {
        return storeMobile;
    }

    public void setStoreMobile(Object storeMobile) {
        this.storeMobile = storeMobile;
    }

    public Object getPostType() {
        return postType;
    }

    public void setPostType(Object postType) {
        this.postType = postType;
    }

    public Object getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(Object receiverName) {
        this.receiverName = receiverName;
    }

    public Object getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(Object receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public boolean getIsReceiveApplyMoney() {
        return isReceiveApplyMoney;
    }

    public void setIsReceiveApplyMoney(boolean isReceiveApplyMoney) {
        this.isReceiveApplyMoney = isReceiveApplyMoney;
    }
}
