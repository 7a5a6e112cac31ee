/*
 * Holds one store-page event as read-only values: id, title, poster image, address, start time,
 * ticket price, ticket total and number applied. With no constructor or setters, each field keeps
 * its default (0, 0.0 or null) unless set by reflection.
 */
package com.lorrevel.one.bean;

/**
 * An event held by a store, as its home page lists it.
 */
public class StorePageEventBean {

    private int id;
    private String title;
    private String posterImage;
    private String holdingAddress;
    private long holdingStarttime;
    private double ticketPrice;
    private int totalTicketNum;
    private int applyNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getHoldingAddress() {
        return holdingAddress;
    }

    public long getHoldingStarttime() {
        return holdingStarttime;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public int getTotalTicketNum() {
        return totalTicketNum;
    }

    public int getApplyNum() {
        return applyNum;
    }
}
