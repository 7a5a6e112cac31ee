/*
 * Read-only record of one comment, as described above; it has no setters.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * A buyer's comment: stars, text, pictures.
 */
public class CommentListBean {
    /**
     * addTime is a raw long; nothing here formats it or says its unit.
     */
    private long addTime;
    private String alias;
    private String content;
    private String headImgurl;
    /**
     * getPicUrls returns this list itself, not a copy, and it is null if it was never filled.
     */
    private List<String> picUrls;
    /**
     * star is a plain int, and nothing here keeps it within any range.
     */
    private int star;

    public long getAddTime() {
        return addTime;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public int getStar() {
        return star;
    }
}
