/*
 * Holds one page of draw records plus totalNum. totalNum is an int, while every Gift field is a
 * string.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/prizeLog/findPrizeLogList: one page of the user's draws.
 */
public class ChouJiangListBean extends BaseBean {

    /**
     * A primitive int, so it reads 0 when the field is absent.
     */
    private int totalNum;
    /**
     * Null when the answer had no list.
     */
    private List<Gift> data;

    public int getTotalNum() {
        return totalNum;
    }

    public List<Gift> getData() {
        return data;
    }

    public static class Gift {

        private String prizeName;
        private String activityName;
        private String getTime;

        public String getPrizeName() {
            return prizeName;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getGetTime() {
            return getTime;
        }
    }
}
