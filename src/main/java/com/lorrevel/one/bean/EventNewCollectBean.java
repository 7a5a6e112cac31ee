package com.lorrevel.one.bean;

/**
 * An event the user collected.
 */
public class EventNewCollectBean {
    private int applyNum;
    private int browseNum;
    private String holdingAddress;
    private long holdingStarttime;
    private int id;
    private String posterImage;
    private double ticketPrice;
    private String title;
    private int totalTicketNum;

    public int getApplyNum() {
        return applyNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public String getHoldingAddress() {
        return holdingAddress;
    }

    public long getHoldingStarttime() {
        return holdingStarttime;
    }

    public int getId() {
        return id;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalTicketNum() {
        return totalTicketNum;
    }
}
