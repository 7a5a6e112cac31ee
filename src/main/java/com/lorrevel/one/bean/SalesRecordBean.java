/*
 * Read-only sale row: a user alias plus two doubles, the store's income and the promoter's income.
 */
package com.lorrevel.one.bean;

public class SalesRecordBean {
    private String alias;
    private double storeIncome;
    private double promoterIncome;

    public String getAlias() {
        return alias;
    }

    public double getStoreIncome() {
        return storeIncome;
    }

    public double getPromoterIncome() {
        return promoterIncome;
    }
}
