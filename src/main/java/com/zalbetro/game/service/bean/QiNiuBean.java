package com.zalbetro.game.service.bean;

/**
 * The answer to saving the nickname or portrait.
 */
public class QiNiuBean {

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

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
