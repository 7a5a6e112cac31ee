/*
 * Holds one rental order read-only: its ids and numbers, status, buyer rating, payment amount,
 * type and time, the appointment date, time and address, and a nested view of the rented person.
 * The appointment is split across types: appointmentDate and paymentTime are longs while
 * appointmentTime is a String.
 */
package com.lorrevel.one.bean;

/**
 * A rental order as the order lists serve it, with the rented person's view.
 */
public class ZuzuOrderBean {

    private int id;
    private int rentId;
    private String orderNo;
    private String rentNo;
    private int status;
    private int buyerRate;
    private double payment;
    private int paymentType;
    private long paymentTime;
    /**
     * A long here, whereas ZuPayBean.OrderRentBean takes appointmentDate as a String, so building
     * a payment from this order needs a conversion.
     */
    private long appointmentDate;
    private String appointmentTime;
    private String appointmentAddress;
    private UserRentViewBean userRentView;

    public int getId() {
        return id;
    }

    public int getRentId() {
        return rentId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRentNo() {
        return rentNo;
    }

    public int getStatus() {
        return status;
    }

    public int getBuyerRate() {
        return buyerRate;
    }

    public double getPayment() {
        return payment;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public long getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getAppointmentAddress() {
        return appointmentAddress;
    }

    public UserRentViewBean getUserRentView() {
        return userRentView;
    }

    /**
     * This view holds userId, phone and price, fields the same-named view in ZuzuCustomerBean
     * lacks.
     */
    public static class UserRentViewBean {

        private int userId;
        private String alias;
        private String cname;
        private String headImgurl;
        private String phone;
        private double price;

        public int getUserId() {
            return userId;
        }

        public String getAlias() {
            return alias;
        }

        public String getCname() {
            return cname;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public String getPhone() {
            return phone;
        }

        public double getPrice() {
            return price;
        }
    }
}

