/*
 * Mutable row of an article's comment list, written through setters and read by getters for
 * display; articleId and userId can only be set here, not read back.
 */
package com.lorrevel.one.bean;

/**
 * A row of an article's comment list: a comment (type 1) or a reply under it.
 */
public class MyFindCommentBean {
    private int articleId;
    /**
     * Defaults to false, as userPraiseFlag does, until a setter or reader fills it.
     */
    private boolean authorFlag;
    private String commentContent;
    private String commentUserHead;
    private String commentUserName;
    private long createTime;
    private int id;
    /**
     * An int that stays 0 if never set, which is not the comment value 1.
     */
    private int type;
    private int userId;
    /**
     * The praise flag and zanNum are separate fields, so a toggle has to set both, for example the
     * flag to true and zanNum from 4 to 5; nothing here keeps them in step.
     */
    private boolean userPraiseFlag;
    private int zanNum;

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public boolean isAuthorFlag() {
        return authorFlag;
    }

    public void setAuthorFlag(boolean authorFlag) {
        this.authorFlag = authorFlag;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentUserHead() {
        return commentUserHead;
    }

    public void setCommentUserHead(String commentUserHead) {
        this.commentUserHead = commentUserHead;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isUserPraiseFlag() {
        return userPraiseFlag;
    }

    public void setUserPraiseFlag(boolean userPraiseFlag) {
        this.userPraiseFlag = userPraiseFlag;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
