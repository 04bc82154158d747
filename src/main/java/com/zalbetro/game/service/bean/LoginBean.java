/*
 * Holds the answer to logging in or registering. Data carries the session token and the user's
 * profile, including balance and identity fields, every one a string with no setters.
 */
package com.zalbetro.game.service.bean;

/**
 * The answer to logging in or registering: the session and the user.
 */
public class LoginBean extends BaseBean {

    /**
     * Null when the answer had no data, so chaining getData().getToken() would throw.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String token;
        private String userId;
        private String userName;
        private String mobile;
        private String portrait;
        private String ptbNum;
        private String realName;
        private String cardId;
        /**
         * The verification state as a raw string, not a boolean; its values are not checked here.
         */
        private String isProve;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPtbNum() {
            return ptbNum;
        }

        public String getRealName() {
            return realName;
        }

        public String getCardId() {
            return cardId;
        }

        public String getIsProve() {
            return isProve;
        }
    }
}
