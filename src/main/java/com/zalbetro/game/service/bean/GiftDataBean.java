/*
 * Holds a page of the user's gifts. Data carries lastPage and dataList, whose GiftInfoBean entries
 * hold the gift id, game name, game icon, code and validity, all as strings.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * The user's gifts, one page.
 */
public class GiftDataBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * A primitive boolean, so it reads false when the field is absent; a loader that stops on
         * true would keep requesting pages.
         */
        private boolean lastPage;
        private List<GiftInfoBean> dataList;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<GiftInfoBean> getDataList() {
            return dataList;
        }
    }

    public static class GiftInfoBean {

        private String giftId;
        private String gameName;
        private String gameIcon;
        private String giftCode;
        private String giftEffectTime;

        public String getGiftId() {
            return giftId;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public String getGiftEffectTime() {
            return giftEffectTime;
        }
    }
}
