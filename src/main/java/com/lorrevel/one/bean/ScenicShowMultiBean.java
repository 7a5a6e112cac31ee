/*
 * Mutable row model for a list that shows several kinds of row. The one class carries ticket
 * fields (source, id, title, prices, refund and booking terms), product fields (id, image,
 * introduction) and comment fields (avatar, alias, text, time, star, pictures). The type field,
 * set through setType, is what getItemType reports to a MultiItemEntity adapter to pick the row
 * layout. A caller fills only the fields for the kind of row it builds. The rest stay at their
 * defaults: 0, 0.0 or null.
 */
package com.lorrevel.one.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ScenicShowMultiBean implements MultiItemEntity {
    /**
     * type defaults to 0, so items whose type is never set all report 0 to the adapter.
     */
    private int type;
    private int ticketSource;
    private int ticketId;
    private String title;
    private int saleNum;
    private double price;
    private double originalPrice;
    /**
     * refundFlag is a boxed Boolean, so it is null unless set. Testing a null return in a
     * condition unboxes it and throws NullPointerException.
     */
    private Boolean refundFlag;
    private String refundCondition;
    private String refundExplain;
    private int refundRate;
    /**
     * bookFlag is a String, not a boolean, so checks on it compare text.
     */
    private String bookFlag;
    private int bookPreDays;
    private int productId;
    private String image;
    private String introduction;
    private String headerImage;
    private String alias;
    private String content;
    private long addTime;
    private double commentStar;
    private String picUrls;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTicketSource() {
        return ticketSource;
    }

    public void setTicketSource(int ticketSource) {
        this.ticketSource = ticketSource;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * saleNum, commentStar and picUrls have setters but no getters, so this class itself offers no
     * way to read them back.
     */
    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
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

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public int getRefundRate() {
        return refundRate;
    }

    public void setRefundRate(int refundRate) {
        this.refundRate = refundRate;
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

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCommentStar(double commentStar) {
        this.commentStar = commentStar;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    /**
     * Returns the same field as getType, so one call to setType decides both values. For example,
     * setType(2) makes the adapter see item type 2.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
