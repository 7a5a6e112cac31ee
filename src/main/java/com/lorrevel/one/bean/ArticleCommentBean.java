/*
 * Holds one article comment together with its author data, praise count, whether the current user
 * praised it and the nested chat entries under it. Everything is read through getters; no setter
 * is present, so nothing changes after the object is filled.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * A comment under an article, with the author's replies in commentChatList.
 */
public class ArticleCommentBean {
    private int articleId;
    private List<CommentChatListBean> commentChatList;
    private String commentContent;
    private String commentUserHead;
    private String commentUserName;
    private long createTime;
    private int id;
    /**
     * The number of praises, shown next to the comment.
     */
    private int praiseCount;
    private int userId;
    /**
     * True when the current user has already praised this comment.
     */
    private boolean userPraiseFlag;

    /**
     * One entry of the chat under a comment; authorFlag marks entries that the article's author
     * posted.
     */
    public static class CommentChatListBean {
        private String content;
        private int pubUserId;
        private String pubUserName;
        private boolean authorFlag;

        public String getContent() {
            return content;
        }

        public int getPubUserId() {
            return pubUserId;
        }

        public String getPubUserName() {
            return pubUserName;
        }

        public boolean isAuthorFlag() {
            return authorFlag;
        }
    }

    public int getArticleId() {
        return articleId;
    }

    /**
     * May be null when the source carries no chat entries; callers should check before iterating.
     */
    public List<CommentChatListBean> getCommentChatList() {
        return commentChatList;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentUserHead() {
        return commentUserHead;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isUserPraiseFlag() {
        return userPraiseFlag;
    }
}
