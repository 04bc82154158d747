/*
 * Stores one search history entry as text, time and type strings. Getters return the stored values
 * directly, so unset fields come back as null.
 */
package com.zalbetro.game.service.bean;

public class SearchHistoryInfo {

    private String searchtext;
    private String searchtime;
    private String searchtype;

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    public String getSearchtime() {
        return searchtime;
    }

    public void setSearchtime(String searchtime) {
        this.searchtime = searchtime;
    }

    public String getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }

}
