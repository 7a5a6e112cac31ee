/*
 * Read-only view of one performance order: order number, title, poster, address, ticket price and
 * count, discount, final payment and an int status.
 */
package com.lorrevel.one.bean;

public class PerformanceOrderBean {
    private String orderNo;
    private String title;
    private String posterImage;
    private String performAddress;
    private double ticketPrice;
    private int ticketNum;
    /**
     * discountMoney is a double here but a String in PerformanceBuyBean, so moving the value
     * between the two needs a conversion.
     */
    private double discountMoney;
    private double payment;
    /**
     * The status codes are not given any meaning in this class.
     */
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getPerformAddress() {
        return performAddress;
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
}
