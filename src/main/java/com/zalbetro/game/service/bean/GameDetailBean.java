/*
 * data holds the game, and the static nested types model single screenshots, gifts, coupons and
 * labels. Only the gift and coupon button names have setters, so after the user acts on one, that
 * item's button state can be changed in place without reloading the detail.
 */
package com.zalbetro.game.service.bean;

/**
 * api/game/getGameDetail: the game, with its screenshots, gifts, coupons and labels.
 */
public class GameDetailBean extends BaseBean {

    /**
     * The game itself, of the unshown GameInfoBean type; null when the answer had no data.
     */
    private GameInfoBean data;

    public GameInfoBean getData() {
        return data;
    }

    /**
     * Each screenshot is only an image path string.
     */
    public static class Images {

        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }

    /**
     * Holds one gift's id, title and validity as strings, plus the one mutable field.
     */
    public static class GameGift {

        private String giftId;
        private String giftTitle;
        private String giftEffectTime;
        /** The button state, read by DetailGiftHolder. */
        private String giftButtonName;

        public String getGiftId() {
            return giftId;
        }

        public String getGiftTitle() {
            return giftTitle;
        }

        public String getGiftEffectTime() {
            return giftEffectTime;
        }

        public String getGiftButtonName() {
            return giftButtonName;
        }

        public void setGiftButtonName(String giftButtonName) {
            this.giftButtonName = giftButtonName;
        }
    }

    /**
     * Holds one coupon. It carries both couponId and couponDetailId, kept apart exactly as
     * received.
     */
    public static class GameCoupon {

        private String couponId;
        private String couponDetailId;
        private String couponName;
        private String couponInstruction;
        /**
         * The label as received. setCouponButtonName replaces it on this same object, which any
         * list still holding it will read.
         */
        private String couponButtonName;

        public String getCouponId() {
            return couponId;
        }

        public String getCouponDetailId() {
            return couponDetailId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponInstruction() {
            return couponInstruction;
        }

        public String getCouponButtonName() {
            return couponButtonName;
        }

        public void setCouponButtonName(String couponButtonName) {
            this.couponButtonName = couponButtonName;
        }
    }

    /**
     * A label is only its name.
     */
    public static class GameLabel {

        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
