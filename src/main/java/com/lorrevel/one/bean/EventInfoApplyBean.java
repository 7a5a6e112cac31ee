package com.lorrevel.one.bean;

import java.io.Serializable;

/**
 * One sign-up field of an event: its name, type, whether it must be filled, and the content entered.
 */
public class EventInfoApplyBean implements Serializable {

    private String nickName;
    private int type;
    private int required;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public int getRequired() {
        return required;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
