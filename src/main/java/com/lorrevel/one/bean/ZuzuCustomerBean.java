/*
 * Holds one visitor order read-only: order number, buyer phone, appointment date as a long and
 * address, plus a nested view of the rented person with sex, age, alias, cname and head image.
 */
package com.lorrevel.one.bean;

/**
 * A visitor's rental order, with the rented person's view.
 */
public class ZuzuCustomerBean {

    private String orderNo;
    private String buyerPhone;
    private long appointmentDate;
    private String appointmentAddress;
    private UserRentViewBean userRentView;

    public String getOrderNo() {
        return orderNo;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public long getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentAddress() {
        return appointmentAddress;
    }

    public UserRentViewBean getUserRentView() {
        return userRentView;
    }

    /**
     * Distinct from the same-named nested classes in ZuzuFocusBean and ZuzuOrderBean, which hold
     * different fields, so instances do not interchange.
     */
    public static class UserRentViewBean {

        private int sex;
        private int age;
        private String alias;
        private String cname;
        private String headImgurl;

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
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
    }
}

