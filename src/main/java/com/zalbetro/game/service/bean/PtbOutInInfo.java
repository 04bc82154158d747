/*
 * Holds the coin balance and one page of coin records, as parsed from the server's JSON by field
 * name. Data carries the balance, a flag, the record count and the page's records, and each
 * PtbItemInfo is one record with its remark, amount and time, all kept as strings.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * The coin balance and one page of coin records.
 */
public class PtbOutInInfo extends BaseBean {

    /**
     * Null when the answer has no data object, so check it before reading the balance.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String ptbNum;
        private boolean ptbFaceFlag;
        private int count;
        private List<PtbItemInfo> dataList;

        public String getPtbNum() {
            return ptbNum;
        }

        public boolean isPtbFaceFlag() {
            return ptbFaceFlag;
        }

        public int getCount() {
            return count;
        }

        public List<PtbItemInfo> getDataList() {
            return dataList;
        }
    }

    public static class PtbItemInfo {

        private String optRemark;
        private String optPtbNum;
        private String createTime;

        public String getOptRemark() {
            return optRemark;
        }

        public String getOptPtbNum() {
            return optPtbNum;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
