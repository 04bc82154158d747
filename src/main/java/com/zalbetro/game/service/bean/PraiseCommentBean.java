package com.zalbetro.game.service.bean;

/**
 * api/comment/praiseComment.
 */
public class PraiseCommentBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
