package com.lorrevel.one.bean;

/**
 * One message template text.
 */
public class TemplateMsgInfoBean {

    private String content;

    public String getContent() {
        return content;
    }
}
