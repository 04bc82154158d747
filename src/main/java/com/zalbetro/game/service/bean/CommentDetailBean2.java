package com.zalbetro.game.service.bean;

/**
 * api/comment/getGameCommentReplyList: a comment with one page of its replies.
 */
public class CommentDetailBean2 extends BaseBean {

    private CommentDetailBean data;

    public CommentDetailBean getData() {
        return data;
    }
}
