package com.lorrevel.one.bean;

/**
 * One helper slot of a culture coupon that needs help: a served helper, or an open slot
 * (success false).
 */
public class CouponHelperBean {

    private boolean success;
    private String helpName;
    private String helpHeadImgurl;

    public CouponHelperBean() {
    }

    public CouponHelperBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getHelpName() {
        return helpName;
    }

    public String getHelpHeadImgurl() {
        return helpHeadImgurl;
    }
}
