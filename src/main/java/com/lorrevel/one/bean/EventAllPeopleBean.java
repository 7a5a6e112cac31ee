package com.lorrevel.one.bean;

import java.util.List;

/**
 * One sign-up of an event: the ticket, the payment, how the ticket was checked and the sign-up fields filled in.
 */
public class EventAllPeopleBean {

    private String ticketName;
    private double payment;
    private long paymentTime;
    private int checkTicketType;
    private List<EventInfoApplyBean> applyInfo;

    public String getTicketName() {
        return ticketName;
    }

    public double getPayment() {
        return payment;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public int getCheckTicketType() {
        return checkTicketType;
    }

    public List<EventInfoApplyBean> getApplyInfo() {
        return applyInfo;
    }
}
