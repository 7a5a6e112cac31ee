/*
 * Read-only holder of one ticket option: an id, its name, a price kept as a double and an int
 * ticket count.
 */
package com.lorrevel.one.bean;

public class Performance2BuyBean {
    private int id;
    private String ticketName;
    private double ticketPrice;
    private int ticketNum;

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
}
