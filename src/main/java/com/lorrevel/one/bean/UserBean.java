/*
 * Holds the user profile as mutable getter and setter pairs, so one instance can be changed field
 * by field after it is read. Text fields (alias, phone, head image address, push id) stay null and
 * the int flags (real-name, sex, rent state, voice prompt) stay 0 until set.
 */
package com.lorrevel.one.bean;

/**
 * The signed-in user's profile as the app keeps it in MyApplication.selfUser.
 */
public class UserBean {

    private String alias;
    private String phone;
    private String headImgurl;
    private int isRealname;
    private int sex;
    private int rentState;
    private int voicePrompt;
    /**
     * Push id of the device, a String set like the other fields, with no format checked here.
     */
    private String devicePushId;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }

    public int getIsRealname() {
        return isRealname;
    }

    public void setIsRealname(int isRealname) {
        this.isRealname = isRealname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRentState() {
        return rentState;
    }

    public void setRentState(int rentState) {
        this.rentState = rentState;
    }

    public int getVoicePrompt() {
        return voicePrompt;
    }

    public void setVoicePrompt(int voicePrompt) {
        this.voicePrompt = voicePrompt;
    }

    public String getDevicePushId() {
        return devicePushId;
    }

    public void setDevicePushId(String devicePushId) {
        this.devicePushId = devicePushId;
    }
}
