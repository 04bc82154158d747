/*
 * A slimmer activity list: each entry carries only its number, title, start and end, all as raw
 * strings.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/prizeLog/getActivityList: the lottery activities.
 */
public class ActiveListBean extends BaseBean {

    /**
     * Null if the answer lacked the list; getData returns it as is.
     */
    private List<Active> data;

    public List<Active> getData() {
        return data;
    }

    public static class Active {

        private String activityNo;
        private String atTitle;
        private String startTime;
        private String endTime;

        public String getActivityNo() {
            return activityNo;
        }

        public String getAtTitle() {
            return atTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
