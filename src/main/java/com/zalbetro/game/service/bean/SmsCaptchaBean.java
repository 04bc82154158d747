package com.zalbetro.game.service.bean;

/**
 * The answer to the SMS, captcha and password calls.
 */
public class SmsCaptchaBean {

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

        private String way;

        public String getWay() {
            return way;
        }
    }
}
