/*
 * Mutable holder for a balance change entry together with promoter totals, invite code and profile
 * fields, with a getter and setter for each field that store values as given. Field types are
 * mixed: some amounts are int, some double and some Object, so readers must use the type each
 * accessor returns. Unset primitives read 0 and unset references null.
 */
package com.lorrevel.one.bean;

public class PromoteInviteBean {

    private int id;
    private int userId;
    /**
     * userMoney and frozenMoney are ints that hold whole numbers only, while totalMoney and
     * usefullMoney are doubles; passing 12.5 to setUserMoney will not compile without a cast, and
     * (int) 12.5 stores 12.
     */
    private int userMoney;
    private int frozenMoney;
    /**
     * changeTime defaults to 0, and changeType is an int code that also defaults to 0, so an unset
     * entry reads like one of type 0.
     */
    private long changeTime;
    private String changeDesc;
    private int changeType;
    private double totalMoney;
    private double usefullMoney;
    /**
     * From here several fields are Object, including promoterNum, goodsExtract and levelName,
     * which PeopleExpandInfoBean types as int, double and String; values copied between the two
     * need a type check and a cast.
     */
    private Object note;
    private String inviteCode;
    private Object promoterNum;
    private Object goodsExtract;
    private Object levelName;
    private Object pushExtract;
    /**
     * paymentType and activationMoney return exactly what was set, null by default, so test with
     * instanceof before casting.
     */
    private Object paymentType;
    private Object activationMoney;
    /**
     * alias and headImgurl are Strings that read null until set.
     */
    private String alias;
    private String headImgurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }

    public int getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(int frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getUsefullMoney() {
        return usefullMoney;
    }

    public void setUsefullMoney(double usefullMoney) {
        this.usefullMoney = usefullMoney;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public Object getPromoterNum() {
        return promoterNum;
    }

    public void setPromoterNum(Object promoterNum) {
        this.promoterNum = promoterNum;
    }

    public Object getGoodsExtract() {
        return goodsExtract;
    }

    public void setGoodsExtract(Object goodsExtract) {
        this.goodsExtract = goodsExtract;
    }

    public Object getLevelName() {
        return levelName;
    }

    public void setLevelName(Object levelName) {
        this.levelName = levelName;
    }

    public Object getPushExtract() {
        return pushExtract;
    }

    public void setPushExtract(Object pushExtract) {
        this.pushExtract = pushExtract;
    }

    public Object getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Object paymentType) {
        this.paymentType = paymentType;
    }

    public Object getActivationMoney() {
        return activationMoney;
    }

    public void setActivationMoney(Object activationMoney) {
        this.activationMoney = activationMoney;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }
}
