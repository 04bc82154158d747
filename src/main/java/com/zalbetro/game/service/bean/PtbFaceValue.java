/*
 * Describes one selectable face-value option with two numeric amounts, a local chosen flag, and
 * string fields for money, status, flag text, sort number and row id. String getters return "" for
 * null, while the numeric fields start at 0.0.
 */
package com.zalbetro.game.service.bean;

public class PtbFaceValue {

    private double ptbNum;
    private double extNum;

    private String ptbMoney;
    private String cfgStatus;
    private String cfgFlagTxt;
    private String sortNum;
    private String rowId;

    /**
     * Selection state held on this object, starting false until setChoosed is called.
     */
    private boolean choosed=false;


    public String getPtbMoney() {
        return ptbMoney==null?"":ptbMoney;
    }

    public void setPtbMoney(String ptbMoney) {
        this.ptbMoney = ptbMoney;
    }

    public String getCfgStatus() {
        return cfgStatus==null?"":cfgStatus;
    }

    public void setCfgStatus(String cfgStatus) {
        this.cfgStatus = cfgStatus;
    }

    public String getCfgFlagTxt() {
        return cfgFlagTxt==null?"":cfgFlagTxt;
    }

    public void setCfgFlagTxt(String cfgFlagTxt) {
        this.cfgFlagTxt = cfgFlagTxt;
    }

    /**
     * The sort number is a string, so sorting on it directly compares text, and "10" comes before
     * "9".
     */
    public String getSortNum() {
        return sortNum==null?"":sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getRowId() {
        return rowId==null?"":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public double getPtbNum() {
        return ptbNum;
    }

    public void setPtbNum(double ptbNum) {
        this.ptbNum = ptbNum;
    }

    public double getExtNum() {
        return extNum;
    }

    public void setExtNum(double extNum) {
        this.extNum = extNum;
    }
}
