/*
 * Holds one entry as six string fields: time, game name, in/out flag, ptb amount, related order
 * number and operation type. Each getter gives "" in place of null.
 */
package com.zalbetro.game.service.bean;

public class PtbConsumeItemBean {
    private String createTime;
    private String gameName;
    private String inOutFlag;
    private String optPtbNum;
    private String optRelationOrderNo;

    public String getCreateTime() {
        return createTime==null?"":createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGameName() {
        return gameName==null?"":gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getInOutFlag() {
        return inOutFlag==null?"":inOutFlag;
    }

    public void setInOutFlag(String inOutFlag) {
        this.inOutFlag = inOutFlag;
    }

    /**
     * The amount is kept as a string, so callers must parse it before doing any arithmetic. An
     * unset amount reads as "".
     */
    public String getOptPtbNum() {
        return optPtbNum==null?"":optPtbNum;
    }

    public void setOptPtbNum(String optPtbNum) {
        this.optPtbNum = optPtbNum;
    }

    public String getOptRelationOrderNo() {
        return optRelationOrderNo==null?"":optRelationOrderNo;
    }

    public void setOptRelationOrderNo(String optRelationOrderNo) {
        this.optRelationOrderNo = optRelationOrderNo;
    }

    public String getOptType() {
        return optType==null?"":optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    /**
     * Declared after its accessors. Field order has no effect on the getter and setter above.
     */
    private String optType;
}
