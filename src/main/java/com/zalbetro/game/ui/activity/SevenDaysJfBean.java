/*
 * Plain data holder for seven per-day strings plus a remark and a row id. Each getter turns a null
 * field into an empty string, so callers never get null back. Setters store values unchanged, null
 * included.
 */
package com.zalbetro.game.ui.activity;

public class SevenDaysJfBean {
    /**
     * day1 to day7 are independent strings with no parsing or checks; their order exists only in
     * the names.
     */
    private String day1;
    private String day2;
    private String day3;
    private String day4;
    private String day5;
    private String day6;
    private String day7;
    /**
     * remarkInfo and rowId follow the same null-to-empty rule in their getters.
     */
    private String remarkInfo;
    private String rowId;

    public String getDay1() {
        // Null becomes "" here, so an unset day and a day set to an empty string read the same.
        return this.day1 == null ? "" : day1;
    }

    public void setDay1(String day1) {
        this.day1 = day1;
    }

    public String getDay2() {
        return this.day2 == null ? "" : day2;
    }

    public void setDay2(String day2) {
        this.day2 = day2;
    }

    public String getDay3() {
        return this.day3 == null ? "" : day3;
    }

    public void setDay3(String day3) {
        this.day3 = day3;
    }

    public String getDay4() {
        return this.day4 == null ? "" : day4;
    }

    public void setDay4(String day4) {
        this.day4 = day4;
    }

    public String getDay5() {
        return this.day5 == null ? "" : day5;
    }

    public void setDay5(String day5) {
        this.day5 = day5;
    }

    public String getDay6() {
        return this.day6 == null ? "" : day6;
    }

    public void setDay6(String day6) {
        this.day6 = day6;
    }

    public String getDay7() {
        return this.day7 == null ? "" : day7;
    }

    public void setDay7(String day7) {
        this.day7 = day7;
    }

    public String getRemarkInfo() {
        return this.remarkInfo == null ? "" : remarkInfo;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public String getRowId() {
        return this.rowId == null ? "" : rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }
}
