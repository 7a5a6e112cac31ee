/*
 * Carries an int code and an optional string and has no setters; the one-argument constructor
 * leaves the string null, so getInfo then returns null.
 */
package com.lorrevel.one.bean;

public class FirstEvent {

    private int mMsg;
    private String cityChoose;

    public FirstEvent(int msg) {
        mMsg = msg;
    }

    public FirstEvent(int msg, String cityChoose) {
        mMsg = msg;
        this.cityChoose = cityChoose;
    }

    public int getMsg() {
        return mMsg;
    }

    public String getInfo() {
        return cityChoose;
    }

}
