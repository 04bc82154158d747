/*
 * Models a response with a code, a message, an effective date and a list of plus options. Each
 * option is a PlusInfo holding days, money, type, name and unit strings. Getters replace null
 * strings with "" and a null list with an empty list, so callers can read any field without null
 * checks.
 */
package com.zalbetro.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class PlusMemberInfo {

    private String code;
    private String msg;
    private String plusEffectDate;
    private List<PlusInfo> dataList;

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * When no list is set, a fresh ArrayList is returned on each call, so items added to it are
     * not stored. Use setDataList to attach a list that keeps its items.
     */
    public List<PlusInfo> getDataList() {
        return dataList==null?new ArrayList<>():dataList;
    }

    public void setDataList(List<PlusInfo> dataList) {
        this.dataList = dataList;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlusEffectDate() {
        return plusEffectDate==null?"":plusEffectDate;
    }

    public void setPlusEffectDate(String plusEffectDate) {
        this.plusEffectDate = plusEffectDate;
    }

    /**
     * Declared as a non-static inner class, so each PlusInfo instance needs an enclosing
     * PlusMemberInfo to be created.
     */
    public class  PlusInfo{

        private String plusDays;
        private String plusMoney;
        private String plusType;
        private String plusName;
        private String plusUnit;

        public String getPlusDays() {
            return plusDays==null?"":plusDays;
        }

        public void setPlusDays(String plusDays) {
            this.plusDays = plusDays;
        }

        public String getPlusMoney() {
            return plusMoney==null?"":plusMoney;
        }

        public void setPlusMoney(String plusMoney) {
            this.plusMoney = plusMoney;
        }

        public String getPlusName() {
            return plusName==null?"":plusName;
        }

        public void setPlusName(String plusName) {
            this.plusName = plusName;
        }

        public String getPlusType() {
            return plusType==null?"":plusType;
        }

        public void setPlusType(String plusType) {
            this.plusType = plusType;
        }

        public String getPlusUnit() {
            return plusUnit==null?"":plusUnit;
        }

        public void setPlusUnit(String plusUnit) {
            this.plusUnit = plusUnit;
        }
    }


}
