/*
 * Builds a rental payment body from write-only objects: the caller sets the token, password and an
 * OrderRentBean. Neither class has getters, so their private fields can be read back only by
 * reflection. A field left unset stays at its default, null for Strings and 0 for numbers.
 */
package com.lorrevel.one.bean;

/**
 * The body of a rental order payment, sent as JSON: the user's token, the balance password and
 * the order.
 */
public class ZuPayBean {

    private String token;
    private String payPassword;
    private OrderRentBean orderRent;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setOrderRent(OrderRentBean orderRent) {
        this.orderRent = orderRent;
    }

    public static class OrderRentBean {
        private int id;
        private int rentId;
        private String orderNo;
        private double payment;
        /**
         * userId is a String here, while ZuzuOrderBean, ZuzuShowBean and ZuzuFocusBean keep userId
         * as an int, so a numeric id must be converted, for example with String.valueOf, before it
         * is set.
         */
        private String userId;
        private int buyerRate;
        private String appointmentDate;
        private String appointmentTime;
        private String appointmentAddress;

        public void setId(int id) {
            this.id = id;
        }

        public void setRentId(int rentId) {
            this.rentId = rentId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBuyerRate(int buyerRate) {
            this.buyerRate = buyerRate;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public void setAppointmentAddress(String appointmentAddress) {
            this.appointmentAddress = appointmentAddress;
        }
    }
}
