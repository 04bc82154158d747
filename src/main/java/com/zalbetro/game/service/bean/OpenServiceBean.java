/*
 * Nests the schedule twice: data holds webServerList, and each WebServiceList entry pairs a time
 * string with its GameInfoBean games. Any level may be null.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/member/getWebServerListByDay/nst: the servers that open on a day, by hour.
 */
public class OpenServiceBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<WebServiceList> webServerList;

        public List<WebServiceList> getWebServerList() {
            return webServerList;
        }
    }

    public static class WebServiceList {

        /**
         * The hour as a raw string, not parsed here.
         */
        private String time;
        private List<GameInfoBean> gameList;

        public String getTime() {
            return time;
        }

        public List<GameInfoBean> getGameList() {
            return gameList;
        }
    }
}
