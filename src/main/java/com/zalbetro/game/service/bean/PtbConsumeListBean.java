package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/ptb/memDetailList: one page of coin records.
 */
public class PtbConsumeListBean {

    private String code;
    private String msg;
    private int totalRows;
    private List<PtbConsumeItemBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<PtbConsumeItemBean> getData() {
        return data;
    }
}
