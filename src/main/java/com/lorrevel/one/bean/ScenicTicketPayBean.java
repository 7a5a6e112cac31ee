/*
 * Request payload for paying a scenic ticket order. Every value, including ids, prices, counts and
 * dates, is a String set through setters, with no getters. Buyers go in a list of the nested
 * TbOrderScenicTicketReq. That buyer type adds a certificate type to name, phone and certificate
 * number. Unset fields stay null.
 */
package com.lorrevel.one.bean;

import java.util.List;

public class ScenicTicketPayBean {
    private String token;
    private String userId;
    private String storeId;
    /**
     * couponNo and cityCouponNo are separate fields, so either, both or neither may be filled.
     */
    private String couponNo;
    private String cityCouponNo;
    /**
     * Payment, price and count are kept as text. Callers format numbers into strings before
     * setting them, and nothing here checks that they parse.
     */
    private String payment;
    private String ticketId;
    private String ticketName;
    private String ticketPrice;
    private String ticketNum;
    private String ticketTimeId;
    private String enterWeekday;
    private String enterDate;
    private List<TbOrderScenicTicketReq> buyerList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCityCouponNo(String cityCouponNo) {
        this.cityCouponNo = cityCouponNo;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setTicketTimeId(String ticketTimeId) {
        this.ticketTimeId = ticketTimeId;
    }

    public void setEnterWeekday(String enterWeekday) {
        this.enterWeekday = enterWeekday;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    /**
     * Stores the given list reference, not a copy.
     */
    public void setBuyerList(List<TbOrderScenicTicketReq> buyerList) {
        this.buyerList = buyerList;
    }

    /**
     * A separate type from PerformanceBuyBean.TbOrderScenicTicketReq even though the simple name
     * matches. The two are not interchangeable, and only this one has certificateType.
     */
    public static class TbOrderScenicTicketReq {
        private String name;
        private String phone;
        private String certificateNo;
        private String certificateType;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }
    }
}
