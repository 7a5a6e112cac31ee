/*
 * Mutable holder for one ticket order: buyer details, check status, payment, ticket and store ids,
 * and display text. Unlike the other beans, its numeric fields use the wrapper types Integer and
 * Double, so each can be null until set. Accessors store and return values without validation. The
 * getters are listed in a different order from the fields, which has no effect on behaviour.
 */
package com.lorrevel.one.bean;

public class PerformanceTicketBean {

    private String enterCode;
    private String orderNo;
    private String buyerName;
    private String buyerPhone;
    private String buyerCertificateNo;
    private String buyerCertificateType;
    /**
     * checkFlag is a String, so tests against it need equals rather than ==, and a null flag must
     * be allowed for.
     */
    private String checkFlag;
    /**
     * checkTime, checkUserId and checkUserType are Object and return exactly what was set, null by
     * default; cast them only after an instanceof test.
     */
    private Object checkTime;
    private Object checkUserId;
    private Object checkUserType;
    /**
     * payment is a Double, so unboxing a null, as in double p = getPayment(), throws
     * NullPointerException; test for null first.
     */
    private Double payment;
    /**
     * performTimeDisplay is a ready-made String held apart from any numeric time, so changing it
     * alters nothing else here.
     */
    private String performTimeDisplay;
    /**
     * The four Integer ids must be compared with equals: == compares references and can be false
     * for equal values above 127, such as two separately boxed 200s.
     */
    private Integer ticketId;
    private Integer ticketTimeId;
    private Integer ticketPriceId;
    private Integer storeId;
    private String storeName;
    private String performAddress;
    private String title;

    public String getEnterCode() {
        return enterCode;
    }

    public void setEnterCode(String enterCode) {
        this.enterCode = enterCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerCertificateNo() {
        return buyerCertificateNo;
    }

    public void setBuyerCertificateNo(String buyerCertificateNo) {
        this.buyerCertificateNo = buyerCertificateNo;
    }

    public String getBuyerCertificateType() {
        return buyerCertificateType;
    }

    public void setBuyerCertificateType(String buyerCertificateType) {
        this.buyerCertificateType = buyerCertificateType;
    }

    public Double getPayment() {
        return payment;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public Integer getTicketTimeId() {
        return ticketTimeId;
    }

    public void setTicketTimeId(Integer ticketTimeId) {
        this.ticketTimeId = ticketTimeId;
    }

    public Integer getTicketPriceId() {
        return ticketPriceId;
    }

    public void setTicketPriceId(Integer ticketPriceId) {
        this.ticketPriceId = ticketPriceId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPerformAddress() {
        return performAddress;
    }

    public void setPerformAddress(String performAddress) {
        this.performAddress = performAddress;
    }

    public String getPerformTimeDisplay() {
        return performTimeDisplay;
    }

    public void setPerformTimeDisplay(String performTimeDisplay) {
        this.performTimeDisplay = performTimeDisplay;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public Object getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Object checkTime) {
        this.checkTime = checkTime;
    }

    public Object getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(Object checkUserId) {
        this.checkUserId = checkUserId;
    }

    public Object getCheckUserType() {
        return checkUserType;
    }

    public void setCheckUserType(Object checkUserType) {
        this.checkUserType = checkUserType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
