/*
 * Holds one comment as shown in a list. Setters exist only for commentId, isPraise, praiseNum and
 * replyNum, so an item's praise and reply state can change in place without a new fetch.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * One comment, with its first replies.
 */
public class CommentDetailBean {

    private String commentId;
    private String memName;
    private String portrait;
    private String content;
    private String createTime;
    /**
     * Kept as a string. An updated count must be parsed, changed and written back through
     * setPraiseNum.
     */
    private String praiseNum;
    /**
     * The praise flag as a raw string; its values are not checked here.
     */
    private String isPraise;
    /**
     * An int, unlike praiseNum. It is stored separately from replyComments, so it need not match
     * that list's size.
     */
    private int replyNum;
    private List<CommentReplyDetailBean> replyComments;

    public String getCommentId() {
        return commentId;
    }

    public String getMemName() {
        return memName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public List<CommentReplyDetailBean> getReplyComments() {
        return replyComments;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
