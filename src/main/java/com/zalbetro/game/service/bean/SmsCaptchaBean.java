package com.zalbetro.game.service.bean;

/**
 * The answer to the SMS, captcha and password calls.
 */
public class SmsCaptchaBean extends BaseBean {

    private Data data;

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
