package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/memberMsg/getMemberMsgList: one page of the user's messages.
 */
public class NewsList {

    private String code;
    private String msg;
    private int totalRows;
    private List<News> dataList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<News> getDataList() {
        return dataList;
    }
}
