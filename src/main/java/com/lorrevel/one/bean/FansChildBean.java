/*
 * Mutable record of one fan, with the same fields as FansGroupBean.UserListBean minus its id, plus
 * the check flag. Every field has a setter, so the record can be filled in field by field.
 */
package com.lorrevel.one.bean;

/**
 * A fan as shown under its group; "check" marks it chosen for a message.
 */
public class FansChildBean {

    private String alias;
    private String headImgurl;
    private String phone;
    /**
     * userSource is kept as a String and is never interpreted here.
     */
    private String userSource;
    /**
     * check starts out false, so a new FansChildBean is unselected until setCheck(true) is called.
     */
    private boolean check;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
