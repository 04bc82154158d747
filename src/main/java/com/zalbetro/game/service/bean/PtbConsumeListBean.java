/*
 * Holds one page of PtbConsumeItemBean records in data. totalRows is a primitive int that reads 0
 * when absent.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/ptb/memDetailList: one page of coin records.
 */
public class PtbConsumeListBean extends BaseBean {

    private int totalRows;
    private List<PtbConsumeItemBean> data;

    public int getTotalRows() {
        return totalRows;
    }

    public List<PtbConsumeItemBean> getData() {
        return data;
    }
}
