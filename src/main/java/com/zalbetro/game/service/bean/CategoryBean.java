package com.zalbetro.game.service.bean;

/**
 * api/game/getGameTypes: the game categories.
 */
public class CategoryBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
