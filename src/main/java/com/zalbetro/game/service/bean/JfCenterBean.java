/*
 * Holds a msg and code pair with a jfNum, a daily sign flag and count, an optional
 * SevenDaysJfBean, and a list of TaskList groups that each name a task type and carry JfTaskBean
 * entries. String and list getters turn null into empty values, and the sign count getter clamps
 * its value.
 */
package com.zalbetro.game.service.bean;

import com.zalbetro.game.ui.activity.SevenDaysJfBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分中心
 */
public class JfCenterBean {

    private String prizeUrl;
    private String jfNum;
    private String msg;
    private String code;
    private String dailySignFlag;
    /**
     * Stored exactly as passed to setDailySignNum; only the getter applies the 0 to 7 range.
     */
    private int dailySignNum;
    private List<TaskList> taskData;
    private SevenDaysJfBean memberJfDaily;

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDailySignFlag() {
        return dailySignFlag==null?"":dailySignFlag;
    }

    public void setDailySignFlag(String dailySignFlag) {
        this.dailySignFlag = dailySignFlag;
    }

    public String getJfNum() {
        return jfNum==null?"":jfNum;
    }

    public void setJfNum(String jfNum) {
        this.jfNum = jfNum;
    }

    /**
     * No null fallback: returns null when the daily data was never set.
     */
    public SevenDaysJfBean getMemberJfDaily() {
        return memberJfDaily;
    }

    public void setMemberJfDaily(SevenDaysJfBean memberJfDaily) {
        this.memberJfDaily = memberJfDaily;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Clamps to 0..7: 9 reads as 7, -2 reads as 0 and 3 reads as 3. The nested ternary tests the
     * upper bound first, then the lower.
     */
    public int getDailySignNum() {
        return dailySignNum>7?7:dailySignNum<0?0:dailySignNum;
    }

    public void setDailySignNum(int dailySignNum) {
        this.dailySignNum = dailySignNum;
    }

    /**
     * A null taskData gives a fresh empty list that is not stored, so add tasks through
     * setTaskData.
     */
    public List<TaskList> getTaskData() {
        return taskData==null? new ArrayList<>():taskData;
    }

    public void setTaskData(List<TaskList> taskData) {
        this.taskData = taskData;
    }

    public String getPrizeUrl() {
        return prizeUrl==null?"":prizeUrl;
    }

    public void setPrizeUrl(String prizeUrl) {
        this.prizeUrl = prizeUrl;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing JfCenterBean, as outer.new
     * TaskList().
     */
    public class TaskList {

        private String taskType;
        private String typeName;
        private List<JfTaskBean> beanList;

        public List<JfTaskBean> getBeanList() {
            return beanList==null?new ArrayList<>():beanList;
        }

        public void setBeanList(List<JfTaskBean> beanList) {
            this.beanList = beanList;
        }

        public String getTaskType() {
            return taskType==null?"":taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTypeName() {
            return typeName==null?"":typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
