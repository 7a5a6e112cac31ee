/*
 * Request payload for buying performance tickets. Callers fill it only through setters, and there
 * are no getters. Once set, the private fields can be read back only by reflective access. Buyers
 * are attached as a list of the nested TbOrderScenicTicketReq, each filled the same write-only
 * way. Any field left unset keeps its Java default: 0 for numbers, false for benefitFlag, null for
 * strings and the list.
 */
package com.lorrevel.one.bean;

import java.util.List;

public class PerformanceBuyBean {
    private int storeId;
    private int admissionType;
    private String cityCouponNo;
    /**
     * discountMoney is a String while payment is a double, so the caller formats the discount as
     * text but passes the payment as a number.
     */
    private String discountMoney;
    private double payment;
    private String userId;
    private String token;
    private String userTicketCollectionName;
    private String userTicketCollectionPhone;
    private int ticketId;
    private String ticketName;
    private double ticketPrice;
    private int ticketNum;
    /**
     * ticketId, ticketTimeId and ticketPriceId are separate ids. Each stays 0 unless its setter is
     * called, so a caller must set all three for one choice.
     */
    private int ticketTimeId;
    private int ticketPriceId;
    private String performTime;
    /**
     * Stays false unless setBenefitFlag(true) is called.
     */
    private boolean benefitFlag;
    private List<TbOrderScenicTicketReq> buyerList;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setAdmissionType(int admissionType) {
        this.admissionType = admissionType;
    }

    public void setCityCouponNo(String cityCouponNo) {
        this.cityCouponNo = cityCouponNo;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserTicketCollectionName(String userTicketCollectionName) {
        this.userTicketCollectionName = userTicketCollectionName;
    }

    public void setUserTicketCollectionPhone(String userTicketCollectionPhone) {
        this.userTicketCollectionPhone = userTicketCollectionPhone;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setTicketTimeId(int ticketTimeId) {
        this.ticketTimeId = ticketTimeId;
    }

    public void setTicketPriceId(int ticketPriceId) {
        this.ticketPriceId = ticketPriceId;
    }

    public void setPerformTime(String performTime) {
        this.performTime = performTime;
    }

    public void setBenefitFlag(boolean benefitFlag) {
        this.benefitFlag = benefitFlag;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show up in
     * this request.
     */
    public void setBuyerList(List<TbOrderScenicTicketReq> buyerList) {
        this.buyerList = buyerList;
    }

    /**
     * Buyer entry with name, phone and certificate number, settable only. It is a separate type
     * from ScenicTicketPayBean.TbOrderScenicTicketReq despite the same simple name, and that one
     * also has a certificate type.
     */
    public static class TbOrderScenicTicketReq {
        private String name;
        private String phone;
        private String certificateNo;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }
    }
}
