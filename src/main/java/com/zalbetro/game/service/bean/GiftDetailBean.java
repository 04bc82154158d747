/*
 * Holds one gift with its game name and icon, content, validity time and code. All seven fields
 * are strings with getters only, and data is null if the answer had none.
 */
package com.zalbetro.game.service.bean;

/**
 * api/gift/getGiftDetail: one gift of a game.
 */
public class GiftDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String giftId;
        private String giftTitle;
        private String gameName;
        private String gameIcon;
        private String giftContent;
        private String giftEffectTime;
        private String giftCode;

        public String getGiftId() {
            return giftId;
        }

        public String getGiftTitle() {
            return giftTitle;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public String getGiftContent() {
            return giftContent;
        }

        public String getGiftEffectTime() {
            return giftEffectTime;
        }

        public String getGiftCode() {
            return giftCode;
        }
    }
}
