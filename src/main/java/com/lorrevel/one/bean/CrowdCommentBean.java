package com.lorrevel.one.bean;

/**
 * A comment on a crowdfunding project, as the comment list serves it.
 */
public class CrowdCommentBean {

    private String commentMsg;
    private long createTime;

    public String getCommentMsg() {
        return commentMsg;
    }

    public long getCreateTime() {
        return createTime;
    }
}

