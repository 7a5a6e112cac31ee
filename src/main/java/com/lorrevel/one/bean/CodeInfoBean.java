/*
 * Mutable record of six strings about a buyer and an entry code, each with its own getter and
 * setter. No field is checked or converted, so an unset value stays null.
 */
package com.lorrevel.one.bean;

public class CodeInfoBean {
    private String buyerName;
    private String buyerPhone;
    private String buyerCertificateNo;
    private String enterCode;
    /**
     * checkFlag is a String rather than a boolean or int, so callers must compare it as text. When
     * unset it is null, not "false".
     */
    private String checkFlag;
    /**
     * codeUrl is stored as given; nothing here checks that it is a valid URL.
     */
    private String codeUrl;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerCertificateNo() {
        return buyerCertificateNo;
    }

    public void setBuyerCertificateNo(String buyerCertificateNo) {
        this.buyerCertificateNo = buyerCertificateNo;
    }

    public String getEnterCode() {
        return enterCode;
    }

    public void setEnterCode(String enterCode) {
        this.enterCode = enterCode;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
