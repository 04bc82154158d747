/*
 * Holds a page of prizes as a bare list in data, unlike beans that wrap their lists in a Data
 * object. Each Prize is a name and a time string.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/prize/activity/getPrizeLog: one page of the user's prizes.
 */
public class LotteryBean extends BaseBean {

    private List<Prize> data;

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
