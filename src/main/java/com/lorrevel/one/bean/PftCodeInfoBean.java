/*
 * Mutable holder for a code, its QR image and link, a check flag and order contact details, all as
 * Strings. Each field has a getter and setter that do no checks, and each reads null until set.
 */
package com.lorrevel.one.bean;

public class PftCodeInfoBean {

    /**
     * Because these field names begin with two capitals, JavaBeans introspection leaves them as
     * they are, so getUUcode maps to a property named UUcode, not uUcode.
     */
    private String UUcode;
    private String qrcodeUrl;
    private String qrcodeImg;
    /**
     * checkFlag is a String, so compare it with equals and allow for null.
     */
    private String checkFlag;
    private String UUordername;
    private String UUordertel;
    private String UUcontacttel;

    public String getUUcode() {
        return UUcode;
    }

    public void setUUcode(String UUcode) {
        this.UUcode = UUcode;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public void setQrcodeImg(String qrcodeImg) {
        this.qrcodeImg = qrcodeImg;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getUUordername() {
        return UUordername;
    }

    public void setUUordername(String UUordername) {
        this.UUordername = UUordername;
    }

    public String getUUordertel() {
        return UUordertel;
    }

    public void setUUordertel(String UUordertel) {
        this.UUordertel = UUordertel;
    }

    public String getUUcontacttel() {
        return UUcontacttel;
    }

    public void setUUcontacttel(String UUcontacttel) {
        this.UUcontacttel = UUcontacttel;
    }
}
