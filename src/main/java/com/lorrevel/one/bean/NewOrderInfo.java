/*
 * Item line of one order, read through getters. Only the review fields (contents, stars and the
 * two picture lists) have setters, so they are the only fields code can change without reflection;
 * every other field holds what was served. Unset fields keep Java defaults of 0, 0.0 or null.
 */
package com.lorrevel.one.bean;

import android.net.Uri;
import java.util.List;

/**
 * An item line of one order, carrying the order's own fields, with the review being written for it.
 */
public class NewOrderInfo {
    /**
     * The id of this line, distinct from orderId, which is the order's own id carried on the line.
     */
    private int id;
    private int orderId;
    private int itemId;
    private String orderNo;
    private int userId;
    private int storeId;
    private int status;
    private String title;
    private double price;
    private int num;
    private String picPath;
    private String storeName;
    /**
     * totalFee, payment, postFee and discountMoney are held as served; nothing here computes one
     * from the others, and as doubles they carry binary rounding.
     */
    private double totalFee;
    private double payment;
    private double postFee;
    private double discountMoney;
    private int postType;
    /**
     * orderCreated and paymentTime are raw longs, with no conversion here.
     */
    private long orderCreated;
    private long paymentTime;
    private String buyerMessage;
    private String invitationCode;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String receiverZip;
    private String expressNumber;
    private String expressCompany;
    private int refundStatus;
    private String contents;
    /**
     * No range check: setStars stores any int, so a value such as 7 or -1 is kept as given.
     */
    private int stars;
    /**
     * Two lists are kept side by side: picture Uris and picture path strings. Nothing here keeps
     * them the same length, and adding to one leaves the other unchanged.
     */
    private List<Uri> pictureList;
    private List<String> pictureListPath;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getUserId() {
        return userId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getPayment() {
        return payment;
    }

    public double getPostFee() {
        return postFee;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public int getPostType() {
        return postType;
    }

    public long getOrderCreated() {
        return orderCreated;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverZip() {
        return receiverZip;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public List<Uri> getPictureList() {
        return pictureList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show up here;
     * null is accepted.
     */
    public void setPictureList(List<Uri> pictureList) {
        this.pictureList = pictureList;
    }

    public List<String> getPictureListPath() {
        return pictureListPath;
    }

    public void setPictureListPath(List<String> pictureListPath) {
        this.pictureListPath = pictureListPath;
    }
}
