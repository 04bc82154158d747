package com.zalbetro.game.service.bean;

/**
 * The answer to binding a phone or QQ.
 */
public class GameGiftBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
