package com.zalbetro.game.service.bean;

/**
 * The answer to receiving a gift: the gift code.
 */
public class GetGiftSuccessBean extends BaseBean {

    private Data data;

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
