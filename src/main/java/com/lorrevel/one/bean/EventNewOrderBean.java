/*
 * Read-only record of one event order: which event, when and where it is held, what was paid, how
 * many tickets, and its status.
 */
package com.lorrevel.one.bean;

/**
 * One event order of the current user, as the order lists return it.
 */
public class EventNewOrderBean {

    private int id;
    private String orderNo;
    private String title;
    private String posterImage;
    private long holdingStarttime;
    private String holdingAddress;
    /**
     * payment is a double; nothing here checks that it matches ticketNum times a ticket price.
     */
    private double payment;
    private int ticketNum;
    private int status;
    /**
     * commentTime is a String, while holdingStarttime is a long, and it is null when the server
     * sends none.
     */
    private String commentTime;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public long getHoldingStarttime() {
        return holdingStarttime;
    }

    public String getHoldingAddress() {
        return holdingAddress;
    }

    public double getPayment() {
        return payment;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public int getStatus() {
        return status;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
