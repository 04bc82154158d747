package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/memberMsg/getMemberMsgList: one page of the user's messages.
 */
public class NewsList extends BaseBean {

    private int totalRows;
    private List<News> dataList;

    public int getTotalRows() {
        return totalRows;
    }

    public List<News> getDataList() {
        return dataList;
    }
}
