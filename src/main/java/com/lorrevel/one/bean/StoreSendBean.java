package com.lorrevel.one.bean;

/**
 * A way a store delivers: its name, fee type ("2": fee by distance) and price.
 */
public class StoreSendBean {
    private String dname;
    private String feeType;
    private double price;

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
