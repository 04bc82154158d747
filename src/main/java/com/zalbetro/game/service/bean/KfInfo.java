package com.zalbetro.game.service.bean;

/**
 * The customer-service contact.
 */
public class KfInfo {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
