package com.zalbetro.game.service.bean;

/**
 * api/comment/getGameCommentReplyList: a comment with one page of its replies.
 */
public class CommentDetailBean2 {

    private String code;
    private String msg;
    private CommentDetailBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CommentDetailBean getData() {
        return data;
    }
}
