/*
 * Read-only product comment as served, filled by reflection: author alias and head image, text,
 * star count, pictures, a praise count and flag, and a list of replies, each with its text and
 * author name.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * A product comment as served, with replies in commentChatList.
 */
public class NewProComment1Bean {
    private long addTime;
    private String alias;
    /**
     * Null, not empty, when the field is absent, as picUrls is, so check it before looping.
     */
    private List<CommentChatListBean> commentChatList;
    private String content;
    private String headImgurl;
    private int id;
    private int pariseNums;
    private List<String> picUrls;
    private int star;
    private boolean userPariseFlag;

    /**
     * A reply under the comment, holding only its text and its author's name.
     */
    public static class CommentChatListBean {
        private String content;
        private String pubUserName;

        public String getContent() {
            return content;
        }

        public String getPubUserName() {
            return pubUserName;
        }
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAlias() {
        return alias;
    }

    public List<CommentChatListBean> getCommentChatList() {
        return commentChatList;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public int getId() {
        return id;
    }

    public int getPariseNums() {
        return pariseNums;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public int getStar() {
        return star;
    }

    public boolean isUserPariseFlag() {
        return userPariseFlag;
    }
}
