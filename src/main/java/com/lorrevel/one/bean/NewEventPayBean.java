/*
 * Setter-only request: callers set each field, then a JSON writer reads the fields directly, since
 * there are no getters. Unset int fields go out as 0, and unset objects go out as null or not at
 * all, depending on the writer.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * The order request of an event sign-up, sent as JSON.
 */
public class NewEventPayBean {

    private String orderNo;
    private String payPassword;
    private int activityId;
    /**
     * A String here, while activityId and ticketId are ints.
     */
    private String storeId;
    /**
     * Nothing here ties ticketNum to the size of applyInfo.
     */
    private int ticketNum;
    private String token;
    private int buyerUserId;
    private int ticketId;
    private List<ApplyInfoBean> applyInfo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBuyerUserId(int buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Stores the list reference as given, so later edits to that list change what is sent.
     */
    public void setApplyInfo(List<ApplyInfoBean> applyInfo) {
        this.applyInfo = applyInfo;
    }

    public static class ApplyInfoBean {

        private String nickName;
        private String type;
        private String content;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
