/*
 * Read-only fields: the invited user's phone, a long registration time and the invite result as
 * text.
 */
package com.lorrevel.one.bean;

/**
 * A user invited by the current user.
 */
public class PromoterUserBean {
    private String phone;
    private long regTime;
    private String inviteResult;

    public String getPhone() {
        return phone;
    }

    public long getRegTime() {
        return regTime;
    }

    public String getInviteResult() {
        return inviteResult;
    }
}
