package com.zalbetro.game.service.bean;

/**
 * The answer to saving the nickname or portrait.
 */
public class QiNiuBean extends BaseBean {

    private Data data;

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
