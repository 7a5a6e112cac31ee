/*
 * Read-only view of one ticket kind. It has the same fields as
 * EventReleaseBean.TbActivityTicketBean, but its id is a primitive int, so a missing id reads as
 * 0.
 */
package com.lorrevel.one.bean;

/**
 * One ticket kind of an event.
 */
public class EventTicketBean {

    private int id;
    private String ticketName;
    private double ticketPrice;
    private int ticketNum;
    /**
     * surplusNum is read as given; it is not worked out from ticketNum.
     */
    private int surplusNum;

    public int getId() {
        return id;
    }

    public String getTicketName() {
        return ticketName;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public int getSurplusNum() {
        return surplusNum;
    }
}
