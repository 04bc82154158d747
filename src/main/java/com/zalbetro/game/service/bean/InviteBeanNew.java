/*
 * Holds a msg and code pair plus a nested Data object. Data carries string totals, a share info
 * object, a flag and three lists of inviteInfo records. Callers go from getData() to a list getter
 * and then to each inviteInfo's getters. Every String getter and list getter here swaps null for
 * an empty value, but getData() itself can still return null and must be checked first.
 */
package com.zalbetro.game.service.bean;

import com.jf.share.ShareUrlInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteBeanNew {

    private String msg;
    private String code;
    /**
     * Unlike the other getters, getData() has no null fallback, so a missing payload reaches the
     * caller as null.
     */
    private Data data;

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it can only exist tied to an enclosing InviteBeanNew, created
     * from outside as outer.new Data().
     */
    public class Data {
        /**
         * Counts and money amounts in Data are all Strings, and an unset one reads back as "", so
         * callers parsing it as a number must handle the empty case, since Integer.parseInt("")
         * throws NumberFormatException.
         */
        private String ptbNum;
        private String backRate;
        /**
         * dataList, memInfo and inviteAdList all use the same inviteInfo type, and fields absent
         * from a record read back as empty strings.
         */
        private List<inviteInfo> dataList;
        private String extRegNum;
        private String payMoney;
        private String extPayNum;
        private String regMoney;
        private String extRegMoney;
        private String totalIncome;
        private String extPayMoney;


        /**
         * Nullable, but getShareInfo() substitutes a fresh object rather than returning null.
         */
        private ShareUrlInfo shareInfo;
        /**
         * Primitive, so it is false until set and can never be null.
         */
        private boolean activeReciveFlag;

        private List<inviteInfo> memInfo;
        private List<inviteInfo> inviteAdList;

        public String getExtPayMoney() {
            return extPayMoney==null?"":extPayMoney;
        }

        public void setExtPayMoney(String extPayMoney) {
            this.extPayMoney = extPayMoney;
        }

        public String getExtPayNum() {
            return extPayNum==null?"":extPayNum;
        }

        public void setExtPayNum(String extPayNum) {
            this.extPayNum = extPayNum;
        }

        public String getExtRegMoney() {
            return extRegMoney==null?"":extRegMoney;
        }

        public void setExtRegMoney(String extRegMoney) {
            this.extRegMoney = extRegMoney;
        }

        public String getExtRegNum() {
            return extRegNum==null?"":extRegNum;
        }

        public void setExtRegNum(String extRegNum) {
            this.extRegNum = extRegNum;
        }

        public String getPayMoney() {
            return payMoney==null?"":payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getRegMoney() {
            return regMoney==null?"":regMoney;
        }

        public void setRegMoney(String regMoney) {
            this.regMoney = regMoney;
        }

        public String getTotalIncome() {
            return totalIncome==null?"":totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        /**
         * When shareInfo is null this builds a new ShareUrlInfo on every call without storing it,
         * so changes made to the returned object are lost; use setShareInfo to keep one.
         */
        public ShareUrlInfo getShareInfo() {
            return shareInfo==null?new ShareUrlInfo():shareInfo;
        }

        public void setShareInfo(ShareUrlInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * A null memInfo yields a new empty ArrayList on each call that is not stored back, so
         * adding to it leaves this bean unchanged; pass a list to setMemInfo instead.
         * getInviteAdList and getDataList behave the same way.
         */
        public List<inviteInfo> getMemInfo() {
            return memInfo==null?new ArrayList<>():memInfo;
        }

        public void setMemInfo(List<inviteInfo> memInfo) {
            this.memInfo = memInfo;
        }

        public boolean isActiveReciveFlag() {
            return activeReciveFlag;
        }

        public void setActiveReciveFlag(boolean activeReciveFlag) {
            this.activeReciveFlag = activeReciveFlag;
        }

        public List<inviteInfo> getInviteAdList() {
            return inviteAdList==null?new ArrayList<>():inviteAdList;
        }

        public void setInviteAdList(List<inviteInfo> inviteAdList) {
            this.inviteAdList = inviteAdList;
        }

        public String getPtbNum() {
            return ptbNum==null?"":ptbNum;
        }

        public void setPtbNum(String ptbNum) {
            this.ptbNum = ptbNum;
        }

        public String getBackRate() {
            return backRate==null?"":backRate;
        }

        public void setBackRate(String backRate) {
            this.backRate = backRate;
        }

        public List<inviteInfo> getDataList() {
            return dataList==null?new ArrayList<>():dataList;
        }

        public void setDataList(List<inviteInfo> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * Non-static inner class with a lowercase name; instances need an enclosing InviteBeanNew,
     * created as outer.new inviteInfo().
     */
    public class inviteInfo {
        private String optType;
        private String ptbNum;
        private String mobile;
        private String inviteTime;
        private String adInfo;
        private String factPayMoney;

        public String getMobile() {
            return mobile==null?"":mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOptType() {
            return optType==null?"":optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public String getPtbNum() {
            return ptbNum==null?"":ptbNum;
        }

        public void setPtbNum(String ptbNum) {
            this.ptbNum = ptbNum;
        }

        public String getAdInfo() {
            return adInfo==null?"":adInfo;
        }

        public void setAdInfo(String adInfo) {
            this.adInfo = adInfo;
        }

        public String getInviteTime() {
            return inviteTime==null?"":inviteTime;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        /**
         * Returns "" for an unset amount, not "0".
         */
        public String getFactPayMoney() {
            return factPayMoney==null?"":factPayMoney;
        }

        public void setFactPayMoney(String factPayMoney) {
            this.factPayMoney = factPayMoney;
        }
    }
}
