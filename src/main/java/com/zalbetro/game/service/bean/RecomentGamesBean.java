/*
 * One page of games from a list call, filled from the JSON by field name: a last-page flag, the
 * total row count and the games of that page.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * One page of a game list.
 */
public class RecomentGamesBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean lastPage;
        private int totalRows;
        private List<GameInfoBean> dataList;

        public boolean isLastPage() {
            return lastPage;
        }

        public int getTotalRows() {
            return totalRows;
        }

        public List<GameInfoBean> getDataList() {
            return dataList;
        }
    }
}
