package com.zalbetro.game.service.bean;

/**
 * A plain answer: its code and message.
 */
public class BaseBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
