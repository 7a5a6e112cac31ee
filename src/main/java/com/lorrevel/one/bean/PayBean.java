/*
 * Nested setter-only request that Gson turns into JSON. The top level holds the invitation code,
 * payment password, token and a list with one entry per store; each entry pairs an order, its item
 * lines and a shipping address. Every setter keeps the reference it is given, so inner beans can
 * still be filled after being attached, as long as that is done before Gson writes the object.
 * Unset ints go out as 0.
 */
package com.lorrevel.one.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order to create, as the server reads it (Gson writes it): per store an order, its items and where to ship.
 */
public class PayBean {
    private String invitationCode;
    private List<ListBean> list;
    /**
     * An int, so it holds at most 2147483647, and Gson writes it as a JSON number, not a string.
     */
    private int payPassword;
    private String token;

    /**
     * One store's share of the request: its order, its items and where they ship.
     */
    public static class ListBean {
        private List<ItemsBean> items;
        private OrderBean order;
        private ShipBean ship;

        public static class OrderBean {
            private String buyerMessage;
            private String cityCouponNo;
            private String couponNo;
            private double discountMoney;
            /**
             * Boxed, unlike the other ints: left null, it is omitted under Gson's default
             * settings, whereas an int would be written as 0.
             */
            private Integer id;
            private String orderNo;
            private int orderType;
            /**
             * BigDecimal keeps the exact decimal given, so 19.90 stays 19.90 in the JSON. Doubles
             * such as postFee carry binary rounding: 0.1 plus 0.2 is 0.30000000000000004.
             */
            private BigDecimal payment;
            private double postFee;
            private int postType;
            private String remark;
            private int storeId;
            /**
             * A String id, while storeId and userId are ints, so Gson writes it quoted.
             */
            private String userDiscountCouponId;
            private int userId;

            public void setBuyerMessage(String buyerMessage) {
                this.buyerMessage = buyerMessage;
            }

            public void setCityCouponNo(String cityCouponNo) {
                this.cityCouponNo = cityCouponNo;
            }

            public void setCouponNo(String couponNo) {
                this.couponNo = couponNo;
            }

            public void setDiscountMoney(double discountMoney) {
                this.discountMoney = discountMoney;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setPayment(BigDecimal payment) {
                this.payment = payment;
            }

            public void setPostFee(double postFee) {
                this.postFee = postFee;
            }

            public void setPostType(int postType) {
                this.postType = postType;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public void setUserDiscountCouponId(String userDiscountCouponId) {
                this.userDiscountCouponId = userDiscountCouponId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        public static class ItemsBean {
            private int itemId;
            private int num;
            private String picPath;
            private double price;
            private String title;
            /**
             * Exact like payment; nothing here computes it from price and num, so the caller sets
             * it, for example 19.8 for num 2 at price 9.9.
             */
            private BigDecimal totalFee;

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            /**
             * Stored as given, with no check for counts of 0 or below.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotalFee(BigDecimal totalFee) {
                this.totalFee = totalFee;
            }
        }

        public static class ShipBean {
            private String receiverAddress;
            private String receiverMobile;
            private String receiverName;
            private String receiverZip;

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public void setReceiverZip(String receiverZip) {
                this.receiverZip = receiverZip;
            }
        }

        /**
         * Keeps the caller's list reference, not a copy, so items added to that list later are
         * still sent.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public void setShip(ShipBean ship) {
            this.ship = ship;
        }
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPayPassword(int payPassword) {
        this.payPassword = payPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
