/*
 * Read-only time slot: an id, start and end times as text and an int stock value.
 */
package com.lorrevel.one.bean;

public class ScenicTimeChooseBean {
    private int id;
    private String startTime;
    private String endTime;
    private int stock;

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStock() {
        return stock;
    }
}
