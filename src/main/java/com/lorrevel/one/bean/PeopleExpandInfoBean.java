/*
 * Mutable holder for a promoter's earnings summary, level name and invite code, with a plain
 * getter and setter per field. Money fields are primitive doubles reading 0.0 until set,
 * promoterNum reads 0, and the two String fields read null.
 */
package com.lorrevel.one.bean;

public class PeopleExpandInfoBean {

    /**
     * The class does not keep totalMoney, usefullMoney and the two extract amounts consistent with
     * each other; each changes only through its own setter.
     */
    private double totalMoney;//(double 累计收益)
    private double usefullMoney;//  可用金额 (double 可用金额)
    /**
     * The same promoterNum, goodsExtract, pushExtract and levelName appear in PromoteInviteBean
     * typed as Object, so copying between the two needs casts.
     */
    private int promoterNum;// (int 下级推广商数量)
    private double goodsExtract ;//商品提成 (double 商品提成)
    private double  pushExtract ;//直推提成 (double 直推提成)
    private String levelName ;//推广商等级 (String 推广商等级)
    private String inviteCode;//我的邀请码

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

    public int getPromoterNum() {
        return promoterNum;
    }

    public void setPromoterNum(int promoterNum) {
        this.promoterNum = promoterNum;
    }

    public double getGoodsExtract() {
        return goodsExtract;
    }

    public void setGoodsExtract(double goodsExtract) {
        this.goodsExtract = goodsExtract;
    }

    public double getPushExtract() {
        return pushExtract;
    }

    public void setPushExtract(double pushExtract) {
        this.pushExtract = pushExtract;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
