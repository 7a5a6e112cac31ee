package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * One sign-up field that a sponsor sets for an event being released or edited.
 */
public class EventApplyInfoBean implements Serializable {

    private String nickName;
    private String type;
    private int required;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }
}
