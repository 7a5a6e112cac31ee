/*
 * Holds one comment's text, the commenter's alias and head image address, and addTime as a long,
 * all read-only with no setters.
 */
package com.lorrevel.one.bean;

/**
 * A buyer's comment on a zero-price product.
 */
public class ZeroCommentBean {

    private String content;
    private String alias;
    private long addTime;
    private String headImgurl;

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }
}
