package com.zalbetro.game.service.bean;

/**
 * The answer to receiving a gift: the gift code.
 */
public class GetGiftSuccessBean {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
