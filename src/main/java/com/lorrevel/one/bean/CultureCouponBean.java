/*
 * Holds five values through getter and setter pairs with no checks; the fields are declared in two
 * groups, and with no initializers their order has no effect.
 */
package com.lorrevel.one.bean;

public class CultureCouponBean {
    private String pNo;

    private String useArea;

    /**
     * Under the JavaBeans naming rule a name whose first two letters are capitals keeps its case,
     * so getPNo maps to the property PNo rather than pNo; getPAmount likewise gives PAmount.
     */
    public String getPNo(){
        return pNo;
    }

    public void setPNo(String pNo){
        this.pNo = pNo;
    }

    public String getUseArea(){
        return useArea;
    }

    public void setUseArea(String useArea){
        this.useArea = useArea;
    }

    private double pAmount;

    /**
     * efficacyDate is a primitive long, so an unset value reads 0.
     */
    private long efficacyDate;

    private String description;

    public double getPAmount(){
        return pAmount;
    }

    public void setPAmount(double pAmount){
        this.pAmount = pAmount;
    }

    public long getEfficacyDate(){
        return efficacyDate;
    }

    public void setEfficacyDate(long efficacyDate){
        this.efficacyDate = efficacyDate;
    }

    public String getDescription(){
        return description;
    }

    public void setDescription(String description){
        this.description = description;
    }
}
