package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/prize/activity/getPrizeLog: one page of the user's prizes.
 */
public class LotteryBean {

    private String code;
    private String msg;
    private List<Prize> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Prize> getData() {
        return data;
    }

    public static class Prize {

        private String prizeName;
        private String getTime;

        public String getPrizeName() {
            return prizeName;
        }

        public String getGetTime() {
            return getTime;
        }
    }
}
