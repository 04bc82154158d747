package com.zalbetro.game.service.bean;

/**
 * api/prize/activity/shareSuccess.
 */
public class ShareSuccessBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
