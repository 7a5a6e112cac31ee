/*
 * Read-only record of the same buyer fields as CodeInfoBean, but with ticketBarcodeNo in place of
 * enterCode and codeUrl, and with no setters.
 */
package com.lorrevel.one.bean;

public class DmCodeInfoBean {
    private String buyerName;
    private String buyerPhone;
    private String buyerCertificateNo;
    private String ticketBarcodeNo;
    /**
     * Like CodeInfoBean's flag, this is a String, so callers must compare it as text.
     */
    private String checkFlag;

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerCertificateNo() {
        return buyerCertificateNo;
    }

    public String getTicketBarcodeNo() {
        return ticketBarcodeNo;
    }

    public String getCheckFlag() {
        return checkFlag;
    }
}
