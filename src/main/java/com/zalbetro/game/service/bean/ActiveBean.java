/*
 * Holds the base code and message plus data, a list of activities. Each field is kept as the
 * string received, ids and times included, with no parsing or conversion and no setters.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/activity/list: one page of activities.
 */
public class ActiveBean extends BaseBean {

    /**
     * Null when the answer carried no list, so callers must check before iterating.
     */
    private List<Active> data;

    public List<Active> getData() {
        return data;
    }

    /**
     * All eight fields are strings, so any date or number comparison needs converting by the
     * reader.
     */
    public static class Active {

        private String activityId;
        private String activityNo;
        private String atTitle;
        private String atType;
        private String imgPath;
        private String createTime;
        private String startTime;
        private String endTime;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityNo() {
            return activityNo;
        }

        public String getAtTitle() {
            return atTitle;
        }

        public String getAtType() {
            return atType;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
