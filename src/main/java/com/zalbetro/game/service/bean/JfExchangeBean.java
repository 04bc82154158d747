/*
 * Holds a msg and code pair, a jfNum and a list of ExchangeBean entries, each mixing String fields
 * with int counts and values. Callers read the list through getData(), which never returns null,
 * then each entry's getters. String getters return "" for null, while the int fields need no
 * fallback because a primitive is 0 until set.
 */
package com.zalbetro.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class JfExchangeBean {

    private String msg;
    private String code;
    private String jfNum;
    /**
     * getData() turns a null list into a new empty list that is not kept, so items added to that
     * result are lost; use setData.
     */
    private List<ExchangeBean> data;

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ExchangeBean> getData() {
        return data==null?new ArrayList<>():data;
    }

    public void setData(List<ExchangeBean> data) {
        this.data = data;
    }

    public String getJfNum() {
        return jfNum==null?"":jfNum;
    }

    public void setJfNum(String jfNum) {
        this.jfNum = jfNum;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class: an ExchangeBean needs an enclosing JfExchangeBean, created as
     * outer.new ExchangeBean().
     */
    public class ExchangeBean {

        private String optType;
        private String remark;
        /**
         * Shares its name with the outer jfNum but is a separate value; inside ExchangeBean, jfNum
         * means this field, and the outer one is reached as JfExchangeBean.this.jfNum.
         */
        private String jfNum;
        private String optTime;
        private String relationId;
        /**
         * giftRestNum and limitTimes are Strings that read as "" when unset, while dayGetNum and
         * getNum are ints that read as 0, so comparing them means parsing the String side and
         * handling the empty case.
         */
        private String giftRestNum;
        private String limitTimes;
        private String couponCondition;
        private String giftImg;
        private String giftType;
        private String rowId;
        /**
         * An int left unset reads as 0, so it cannot be told apart from a value explicitly set to
         * 0.
         */
        private int dayGetNum;
        /**
         * Its getter is getGetNum() because bean naming puts get before the field name.
         */
        private int getNum;
        private String giftName;
        private String validityPeriod;
        private String couponGameFlag;
        private String couponGame;
        /**
         * couponVal and needJfNum are ints, unlike the String jfNum fields, so comparing needJfNum
         * with a jfNum means parsing the string first, e.g. "120" parses to 120, which covers a
         * needJfNum of 100.
         */
        private int couponVal;
        private int needJfNum;

        public String getJfNum() {
            return jfNum==null?"":jfNum;
        }

        public void setJfNum(String jfNum) {
            this.jfNum = jfNum;
        }

        public String getOptTime() {
            return optTime==null?"":optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public String getOptType() {
            return optType==null?"":optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public String getGiftName() {
            return giftName==null?"":giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftType() {
            return giftType==null?"":giftType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public String getRelationId() {
            return relationId==null?"":relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getRowId() {
            return rowId==null?"":rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getValidityPeriod() {
            return validityPeriod==null?"":validityPeriod;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public String getLimitTimes() {
            return limitTimes==null?"":limitTimes;
        }

        public void setLimitTimes(String limitTimes) {
            this.limitTimes = limitTimes;
        }

        public String getCouponCondition() {
            return couponCondition==null?"":couponCondition;
        }

        public void setCouponCondition(String couponCondition) {
            this.couponCondition = couponCondition;
        }

        public String getGiftImg() {
            return giftImg==null?"":giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public int getDayGetNum() {
            return dayGetNum;
        }

        public void setDayGetNum(int dayGetNum) {
            this.dayGetNum = dayGetNum;
        }

        public int getGetNum() {
            return getNum;
        }

        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public String getRemark() {
            return remark==null?"":remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGiftRestNum() {
            return giftRestNum==null?"":giftRestNum;
        }

        public void setGiftRestNum(String giftRestNum) {
            this.giftRestNum = giftRestNum;
        }

        public String getCouponGameFlag() {
            return couponGameFlag==null?"":couponGameFlag;
        }

        public void setCouponGameFlag(String couponGameFlag) {
            this.couponGameFlag = couponGameFlag;
        }

        public String getCouponGame() {
            return couponGame==null?"":couponGame;
        }

        public void setCouponGame(String couponGame) {
            this.couponGame = couponGame;
        }

        public int getCouponVal() {
            return couponVal;
        }

        public void setCouponVal(int couponVal) {
            this.couponVal = couponVal;
        }

        /**
         * Returns 0 when unset, not an empty string, the opposite convention to the String getters
         * in this class.
         */
        public int getNeedJfNum() {
            return needJfNum;
        }

        public void setNeedJfNum(int needJfNum) {
            this.needJfNum = needJfNum;
        }
    }
}
