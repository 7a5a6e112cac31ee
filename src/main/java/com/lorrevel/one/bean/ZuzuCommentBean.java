/*
 * Holds one rental comment read-only: the commenter's alias and head image, the text, a float star
 * rating and addTime as a String, plus a list of pictures each carrying only its address.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * A comment on a rental, with its pictures.
 */
public class ZuzuCommentBean {

    private String alias;
    private String headImgurl;
    private String content;
    private float star;
    private String addTime;
    private List<PictureListBean> pictureList;

    public String getAlias() {
        return alias;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getContent() {
        return content;
    }

    public float getStar() {
        return star;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * May be null, since the field has no default list; check before iterating.
     */
    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public static class PictureListBean {

        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}

