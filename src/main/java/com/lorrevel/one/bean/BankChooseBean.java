/*
 * Holds one bank for a bank picker: its id, name, English name and logo, read through getters
 * only.
 */
package com.lorrevel.one.bean;

public class BankChooseBean {
    private int id;
    private String bankName;
    private String bankEn;
    private String bankLogo;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankEn() {
        return bankEn;
    }

    public String getBankLogo() {
        return bankLogo;
    }
}
