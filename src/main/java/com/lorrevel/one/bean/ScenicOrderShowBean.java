/*
 * Read-only view of one scenic ticket order: order number, store image and address, ticket name,
 * entry date and weekday, price and count, discount, payment, status and comment time.
 */
package com.lorrevel.one.bean;

public class ScenicOrderShowBean {
    private String orderNo;
    private String storeImage;
    private String ticketName;
    private long enterDate;
    /**
     * The weekday is supplied as its own text and is not derived here from enterDate.
     */
    private String enterWeekday;
    private String storeAddress;
    private double ticketPrice;
    private int ticketNum;
    private double discountMoney;
    private double payment;
    private int status;
    /**
     * commentTime is a boxed Long, so it can be null, unlike enterDate. Unboxing a null return
     * into a long throws NullPointerException.
     */
    private Long commentTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getTicketName() {
        return ticketName;
    }

    public long getEnterDate() {
        return enterDate;
    }

    public String getEnterWeekday() {
        return enterWeekday;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public double getPayment() {
        return payment;
    }

    public int getStatus() {
        return status;
    }

    public Long getCommentTime() {
        return commentTime;
    }
}
