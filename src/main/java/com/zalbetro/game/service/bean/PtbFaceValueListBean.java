/*
 * Data pairs the balance ptbNum, kept as a string, with the list of PtbFaceValue options. data and
 * the list may each be null.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/ptb/getPtbFaceList: the coin face values and the balance.
 */
public class PtbFaceValueListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String ptbNum;
        private List<PtbFaceValue> ptbFaceList;

        public String getPtbNum() {
            return ptbNum;
        }

        public List<PtbFaceValue> getPtbFaceList() {
            return ptbFaceList;
        }
    }
}
