/*
 * Holds one task entry made only of String fields, each read through a getter that returns an
 * empty string in place of null, so no getter here returns null. JfCenterBean.TaskList carries
 * these entries in its beanList.
 */
package com.zalbetro.game.service.bean;

public class JfTaskBean {

    private String taskName;
    private String taskJf;
    private String openUrl;
    /**
     * completeFlag, completeNum and numLimit are Strings, so comparing completeNum with numLimit
     * means parsing both, and an unset one reads as "" rather than a number.
     */
    private String completeFlag;
    private String completeNum;
    private String numLimit;
    private String rowId;
    private String taskDesc;
    private String taskGetNum;
    private String taskImg;
    /**
     * Being a String, sorting on orderNum directly compares text, so "10" sorts before "9"; parse
     * it first for numeric order.
     */
    private String orderNum;
    private String taskType;
    private String taskSumType;

    public String getCompleteFlag() {
        return completeFlag==null?"":completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getCompleteNum() {
        return completeNum==null?"":completeNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public String getNumLimit() {
        return numLimit==null?"":numLimit;
    }

    public void setNumLimit(String numLimit) {
        this.numLimit = numLimit;
    }

    public String getOrderNum() {
        return orderNum==null?"":orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getRowId() {
        return rowId==null?"":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getTaskDesc() {
        return taskDesc==null?"":taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskGetNum() {
        return taskGetNum==null?"":taskGetNum;
    }

    public void setTaskGetNum(String taskGetNum) {
        this.taskGetNum = taskGetNum;
    }

    public String getTaskImg() {
        return taskImg==null?"":taskImg;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public String getTaskJf() {
        return taskJf==null?"":taskJf;
    }

    public void setTaskJf(String taskJf) {
        this.taskJf = taskJf;
    }

    public String getTaskName() {
        return taskName==null?"":taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskSumType() {
        return taskSumType==null?"":taskSumType;
    }

    public void setTaskSumType(String taskSumType) {
        this.taskSumType = taskSumType;
    }

    /**
     * TaskList in JfCenterBean has its own taskType field; this class keeps no link between the
     * two.
     */
    public String getTaskType() {
        return taskType==null?"":taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * Returns "" when no URL is set, so callers deciding whether to open something should test
     * isEmpty() rather than null.
     */
    public String getOpenUrl() {
        return openUrl==null?"":openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
