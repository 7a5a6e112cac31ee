/*
 * Holds one master's billing summary: ids, alias, head image, total money and deals, and a push
 * flag, read through getters only.
 */
package com.lorrevel.one.bean;

public class BillMasterBean {
    private int id;
    private int masterUserId;
    private String alias;
    private String headImgurl;
    private double totalMoney;
    private int totalDeal;
    /**
     * Kept as an int flag, as it arrives, rather than turned into a boolean.
     */
    private int acceptPush;

    public int getId() {
        return id;
    }

    public int getMasterUserId() {
        return masterUserId;
    }

    public String getAlias() {
        return alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getTotalDeal() {
        return totalDeal;
    }

    public int getAcceptPush() {
        return acceptPush;
    }
}
