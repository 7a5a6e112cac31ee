/*
 * Holds one ticket record as private fields exposed through matching getter and setter pairs, with
 * no validation, defaults or derived values. Primitive fields read as 0 when unset, while wrapper,
 * String and Object fields start null. Setters store whatever they receive, so rules such as price
 * not exceeding originalPrice, or saleStartDate coming before saleEndDate, are not enforced here.
 */
package com.lorrevel.one.bean;

/**
 * 景区门票实体类
 *
 */

public class ScenicHomeTicketBean {

    private int id;
    private int storeId;
    /**
     * posterImage, startTime, endTime, the enter fields and ticketApplyList are typed Object, so
     * any value can be stored and callers must check the runtime type before casting.
     */
    private Object posterImage;
    private String ticketName;
    /**
     * originalPrice and price are doubles, and subtracting them carries binary rounding: 10.1 -
     * 10.0 gives 0.09999999999999964.
     */
    private double originalPrice;
    private double price;
    /**
     * daysStock and saleNums are ints and read as 0 until set, and nothing here ties one to the
     * other.
     */
    private int daysStock;
    private int saleNums;
    /**
     * idsFlag, idsLimitFlag, bookFlag and bookTimeFlag are Strings, so an unset flag is null
     * rather than a false value, and calling equals on one that was never set throws
     * NullPointerException.
     */
    private String idsFlag;
    /**
     * saleStartDate, saleEndDate and createTime are Long wrappers, so unboxing one of them into a
     * long while it is null throws NullPointerException.
     */
    private Long saleStartDate;
    private Long saleEndDate;
    private Object startTime;
    private Object endTime;
    private String idsLimitFlag;
    private String idsLimitContent;
    private String bookFlag;
    /**
     * bookPreDays is an int, so an unset value reads as 0.
     */
    private int bookPreDays;
    private String bookTimeFlag;
    /**
     * status is a plain String with no fixed set of values enforced here, and it starts null.
     */
    private String status;
    private Long createTime;
    private Object enterStartTime;
    private Object enterEndTime;
    private Object enterPosition;
    private Object enterPriceExplain;
    private Object enterInvoiceExplain;
    private Object ticketApplyList;
    /**
     * refundFlag is a Boolean wrapper with three states: true, false or null. Using it directly in
     * an if condition while it is null throws NullPointerException.
     */
    private Boolean refundFlag;
    private String refundCondition;
    /**
     * refundRate and promotorRate are ints stored as given with no range check, and integer
     * arithmetic on them truncates: 150 * 15 / 100 yields 22 rather than 22.5.
     */
    private int refundRate;
    private String refundExplain;
    /**
     * promotorFlag, like refundFlag, is a Boolean wrapper that starts null, while promotorRate
     * beside it starts at 0.
     */
    private Boolean promotorFlag;
    private int promotorRate;

    /**
     * id and storeId are primitive ints, so a record never given an id reads as 0, which cannot be
     * told apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public Object getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(Object posterImage) {
        this.posterImage = posterImage;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getDaysStock() {
        return daysStock;
    }

    public void setDaysStock(int daysStock) {
        this.daysStock = daysStock;
    }

    public int getSaleNums() {
        return saleNums;
    }

    public void setSaleNums(int saleNums) {
        this.saleNums = saleNums;
    }

    public String getIdsFlag() {
        return idsFlag;
    }

    public void setIdsFlag(String idsFlag) {
        this.idsFlag = idsFlag;
    }

    public Long getSaleStartDate() {
        return saleStartDate;
    }

    public void setSaleStartDate(Long saleStartDate) {
        this.saleStartDate = saleStartDate;
    }

    public Long getSaleEndDate() {
        return saleEndDate;
    }

    public void setSaleEndDate(Long saleEndDate) {
        this.saleEndDate = saleEndDate;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getIdsLimitFlag() {
        return idsLimitFlag;
    }

    public void setIdsLimitFlag(String idsLimitFlag) {
        this.idsLimitFlag = idsLimitFlag;
    }

    public String getIdsLimitContent() {
        return idsLimitContent;
    }

    public void setIdsLimitContent(String idsLimitContent) {
        this.idsLimitContent = idsLimitContent;
    }

    public String getBookFlag() {
        return bookFlag;
    }

    public void setBookFlag(String bookFlag) {
        this.bookFlag = bookFlag;
    }

    public int getBookPreDays() {
        return bookPreDays;
    }

    public void setBookPreDays(int bookPreDays) {
        this.bookPreDays = bookPreDays;
    }

    public String getBookTimeFlag() {
        return bookTimeFlag;
    }

    public void setBookTimeFlag(String bookTimeFlag) {
        this.bookTimeFlag = bookTimeFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Object getEnterStartTime() {
        return enterStartTime;
    }

    public void setEnterStartTime(Object enterStartTime) {
        this.enterStartTime = enterStartTime;
    }

    public Object getEnterEndTime() {
        return enterEndTime;
    }

    public void setEnterEndTime(Object enterEndTime) {
        this.enterEndTime = enterEndTime;
    }

    public Object getEnterPosition() {
        return enterPosition;
    }

    public void setEnterPosition(Object enterPosition) {
        this.enterPosition = enterPosition;
    }

    public Object getEnterPriceExplain() {
        return enterPriceExplain;
    }

    public void setEnterPriceExplain(Object enterPriceExplain) {
        this.enterPriceExplain = enterPriceExplain;
    }

    public Object getEnterInvoiceExplain() {
        return enterInvoiceExplain;
    }

    public void setEnterInvoiceExplain(Object enterInvoiceExplain) {
        this.enterInvoiceExplain = enterInvoiceExplain;
    }

    public Object getTicketApplyList() {
        return ticketApplyList;
    }

    public void setTicketApplyList(Object ticketApplyList) {
        this.ticketApplyList = ticketApplyList;
    }

    public Boolean getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(Boolean refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getRefundCondition() {
        return refundCondition;
    }

    public void setRefundCondition(String refundCondition) {
        this.refundCondition = refundCondition;
    }

    public int getRefundRate() {
        return refundRate;
    }

    public void setRefundRate(int refundRate) {
        this.refundRate = refundRate;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public Boolean getPromotorFlag() {
        return promotorFlag;
    }

    public void setPromotorFlag(Boolean promotorFlag) {
        this.promotorFlag = promotorFlag;
    }

    public int getPromotorRate() {
        return promotorRate;
    }

    public void setPromotorRate(int promotorRate) {
        this.promotorRate = promotorRate;
    }

}
