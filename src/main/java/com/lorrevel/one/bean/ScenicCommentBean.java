/*
 * Read-only comment: author avatar and alias, text, a long time, a double star rating and picUrls
 * held in one String.
 */
package com.lorrevel.one.bean;

public class ScenicCommentBean {
    private String headImgurl;
    private String alias;
    private String content;
    private long addTime;
    private double star;
    private String picUrls;

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public double getStar() {
        return star;
    }

    public String getPicUrls() {
        return picUrls;
    }
}
