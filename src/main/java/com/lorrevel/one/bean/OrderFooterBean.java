/*
 * Fixed once built: the constructor sets every field and there are no setters, so a new footer is
 * needed whenever its totals or state change.
 */
package com.lorrevel.one.bean;

/**
 * The row below an order's items: totals and the state that picks its buttons.
 */
public class OrderFooterBean {
    private int id;
    private int status;
    private int isCommented;
    private String promoterId;
    private double express;
    private double payment;
    private int proNum;

    /**
     * Arguments are positional and several share a type: id, status, isCommented and proNum are
     * ints, and express and payment are doubles. Swapping two of the same type still compiles and
     * silently mixes the values.
     */
    public OrderFooterBean(int id, int status, int isCommented, String promoterId, double express, double payment, int proNum) {
        this.id = id;
        this.status = status;
        this.isCommented = isCommented;
        this.promoterId = promoterId;
        this.express = express;
        this.payment = payment;
        this.proNum = proNum;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public String getPromoterId() {
        return promoterId;
    }

    public double getExpress() {
        return express;
    }

    public double getPayment() {
        return payment;
    }

    public int getProNum() {
        return proNum;
    }
}
