/*
 * Holds a page of gift exchanges: each Goods has a gift name, the points as the string jfNum, and
 * optTime. totalRows is an int and reads 0 when the field is absent.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/memberJfData/getGiftLog: one page of points exchanges.
 */
public class ExchangeListBean extends BaseBean {

    private int totalRows;
    private List<Goods> data;

    public int getTotalRows() {
        return totalRows;
    }

    public List<Goods> getData() {
        return data;
    }

    public static class Goods {

        private String giftName;
        private String jfNum;
        private String optTime;

        public String getGiftName() {
            return giftName;
        }

        public String getJfNum() {
            return jfNum;
        }

        public String getOptTime() {
            return optTime;
        }
    }
}
