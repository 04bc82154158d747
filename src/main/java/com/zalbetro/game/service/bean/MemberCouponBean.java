/*
 * Holds one gift entry of String fields whose getters return "" for null; MemberCenterBean uses it
 * in giftData and in each GradeGiftData's gradeGift list.
 */
package com.zalbetro.game.service.bean;

public class MemberCouponBean {

    private String gradeName;
    private String receiveFlag;
    private String giftCode;
    private String giftRemark;
    private String giftNum;
    private String giftName;
    private String gradeId;
    private String rowId;
    private String giftType;

    public String getGiftCode() {
        return giftCode==null?"":giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getGiftName() {
        return giftName==null?"":giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum==null?"":giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftRemark() {
        return giftRemark==null?"":giftRemark;
    }

    public void setGiftRemark(String giftRemark) {
        this.giftRemark = giftRemark;
    }

    public String getGiftType() {
        return giftType==null?"":giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGradeId() {
        return gradeId==null?"":gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        // Same rule as MemberCenterBean.GradeGiftData.getGradeName(): null gives "", otherwise
        // "会员" is added when missing, so "白银" reads as "白银会员"; a change to one should be matched
        // in the other.
        return gradeName==null?"":gradeName.contains("会员")?gradeName:gradeName+"会员";
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getRowId() {
        return rowId==null?"":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    /**
     * An unset receiveFlag reads as "", the same as a flag explicitly set to "".
     */
    public String getReceiveFlag() {
        return receiveFlag==null?"":receiveFlag;
    }

    public void setReceiveFlag(String receiveFlag) {
        this.receiveFlag = receiveFlag;
    }


}
