/*
 * Read-only card for one performance: its id, the store's id and name, a title, poster, city and
 * holding start and end times.
 */
package com.lorrevel.one.bean;

public class PerformanceShowBean {
    private int id;
    private int storeId;
    private String storeName;
    private String title;
    private String posterImage;
    private String cityName;
    /**
     * Both holding times are long values. This class does not fix their unit or compare them, so
     * the end is not checked to follow the start.
     */
    private long holdingStartTime;
    private long holdingEndTime;

    public int getId() {
        return id;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getCityName() {
        return cityName;
    }

    public long getHoldingStartTime() {
        return holdingStartTime;
    }

    public long getHoldingEndTime() {
        return holdingEndTime;
    }
}
