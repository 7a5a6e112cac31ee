/*
 * Read-only record of one payback tier: price, postage, stock counts and a per-buyer limit.
 */
package com.lorrevel.one.bean;

/**
 * A payback tier of a crowdfunding project.
 */
public class CrowdPaybackBean {

    private int id;
    private String title;
    private double price;
    private int totalNum;
    /**
     * stock and totalNum are separate ints, and nothing here ties stock to totalNum.
     */
    private int stock;
    private double postPrice;
    private String detail;
    /**
     * maxNum is only stored; any cap on purchases based on it has to be applied by the caller.
     */
    private int maxNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getStock() {
        return stock;
    }

    public double getPostPrice() {
        return postPrice;
    }

    public String getDetail() {
        return detail;
    }

    public int getMaxNum() {
        return maxNum;
    }
}

