/*
 * Read-only holder of one bank card for display: its id and card number, plus a nested Bank giving
 * the bank's name and logo.
 */
package com.lorrevel.one.bean;

public class MyBankShowBean {
    private int id;
    private String cardNo;
    private Bank bank;

    public int getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Bank getBank() {
        return bank;
    }

    public static class Bank {
        private String bankName;
        private String bankLogo;

        public String getBankName() {
            return bankName;
        }

        public String getBankLogo() {
            return bankLogo;
        }
    }
}
