package com.lorrevel.one.bean;

/**
 * A crowdfunding project in a list: totlePrice is what was raised so far (may be "null"), targetAmount the goal.
 */
public class CrowdHomeBean {
    private long endTime;
    private int id;
    private double lowsetPrice;
    private String mainImage;
    private Integer payNum;
    private String sellPoint;
    private double targetAmount;
    private String title;
    private String totlePrice;

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public double getLowsetPrice() {
        return lowsetPrice;
    }

    public String getMainImage() {
        return mainImage;
    }

    public Integer getPayNum() {
        return payNum;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public double getTargetAmount() {
        return targetAmount;
    }

    public String getTitle() {
        return title;
    }

    public String getTotlePrice() {
        return totlePrice;
    }
}
