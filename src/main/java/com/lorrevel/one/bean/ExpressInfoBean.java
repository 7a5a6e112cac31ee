package com.lorrevel.one.bean;

/**
 * One step of a parcel's route, as the express query returns it.
 */
public class ExpressInfoBean {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
