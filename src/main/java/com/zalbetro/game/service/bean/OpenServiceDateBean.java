/*
 * Carries a date string and a week label, padding or cutting the week label to two characters when
 * it is read.
 */
package com.zalbetro.game.service.bean;

import com.zalbetro.game.service.utils.StringUtils;

public class OpenServiceDateBean {

    private String dateNumber;
    private String weekNumber;

    public String getDateNumber() {
        return dateNumber==null?"":dateNumber;
    }

    public void setDateNumber(String dateNumber) {
        this.dateNumber = dateNumber;
    }

    /**
     * Input that StringUtils.isEmpty reports as empty gives "**". One character is padded with
     * "*", two are kept, and longer text keeps its first two, so "Mon" reads "Mo".
     */
    public String getWeekNumber() {

        if(StringUtils.isEmpty(weekNumber)) {
            return "**";
        }
        switch (weekNumber.length()){
            case 1:
                return weekNumber + "*";
            case 2:
                return weekNumber;
            default:
                if(weekNumber.length()>2) return weekNumber.substring(0,2);
                return weekNumber==null?"**":weekNumber;
        }

    }

    public void setWeekNumber(String weekNumber) {
        this.weekNumber = weekNumber;
    }
}
