/*
 * Holds one ticket's id, name, ctripPrice and the integer modifyType and refundNewType codes as
 * read-only values, with no setters or constructor.
 */
package com.lorrevel.one.bean;

public class XcTicketBean {
    private int id;
    private String name;
    private double ctripPrice;
    private int modifyType;
    private int refundNewType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getCtripPrice() {
        return ctripPrice;
    }

    public int getModifyType() {
        return modifyType;
    }

    public int getRefundNewType() {
        return refundNewType;
    }
}
