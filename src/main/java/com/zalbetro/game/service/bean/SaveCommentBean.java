package com.zalbetro.game.service.bean;

/**
 * api/comment/saveGameComment.
 */
public class SaveCommentBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
