/*
 * Models a home-page response: a code and msg pair plus a Data payload. The payload holds a left
 * and a right recommendation slot (each with an id, image, main title, forward data and forward
 * type), single ad fields, an ads list, a transverse list of recommendation rows, a maxPage value
 * and H5 fields. Data and its two row classes are inner, non-static classes, so each instance
 * belongs to an enclosing instance. Getters for code, msg, ids, images, titles, maxPage and the
 * lists return the stored value, null included, while the ad, forward, activity and H5 getters
 * turn null into "".
 */
package com.zalbetro.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * None of the wrapper's own getters supply a default, so getCode, getMsg and getData return null
 * for any field that was never set.
 */
public class HomeDataBean {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Response payload. Because Data is an inner class, it is created through an enclosing
     * HomeDataBean (outer.new Data()), not on its own.
     */
    public class Data {
        private String leftRecommendId;
        private String rightRecommendId;
        private String leftRecommendImg;
        private String rightRecommendImg;
        private String adData;
        private String adImg;
        private String adType;
        private String leftRecommendMainTitle;
        private String rightRecommendMainTitle;
        /**
         * Kept as a String, not a number. Its getter returns it unchanged, null included, so
         * callers must check it before parsing.
         */
        private String maxPage;
        /**
         * Both lists are typed as ArrayList rather than List, so their setters need that concrete
         * type. Their getters return null when unset.
         */
        private ArrayList<AdsList> adsList;
        private ArrayList<RecommendListBean> transverseList;
        private String leftRecommendForwardData;
        private String rightRecommendForwardData;
        private String hasNewActivity;
        private String h5IsOk;
        private String h5GameLink;
        private String rightRecommendForwardType;

        /**
         * The right and left forward types default to "", as the forward data getters do, while
         * the matching ids, images and titles do not.
         */
        public String getRightRecommendForwardType() {
            return rightRecommendForwardType==null?"":rightRecommendForwardType;
        }

        public void setRightRecommendForwardType(String rightRecommendForwardType) {
            this.rightRecommendForwardType = rightRecommendForwardType;
        }

        public String getLeftRecommendForwardType() {
            return leftRecommendForwardType==null?"":leftRecommendForwardType;
        }

        public void setLeftRecommendForwardType(String leftRecommendForwardType) {
            this.leftRecommendForwardType = leftRecommendForwardType;
        }

        /**
         * This field is declared after its accessors. Java lets members use a field declared later
         * in the class body, so the order has no effect.
         */
        private String leftRecommendForwardType;

        /**
         * All three single-ad getters turn null into "", unlike the AdsList entries, which return
         * raw values.
         */
        public String getAdData() {
            return adData==null?"":adData;
        }

        public void setAdData(String adData) {
            this.adData = adData;
        }

        public String getAdImg() {
            return adImg==null?"":adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getAdType() {
            return adType==null?"":adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getLeftRecommendId() {
            // Returns null when unset, unlike the forward getters. Callers must check it before
            // use, and the same holds for the image and title getters of both slots.
            return leftRecommendId;
        }

        public void setLeftRecommendId(String leftRecommendId) {
            this.leftRecommendId = leftRecommendId;
        }

        public String getLeftRecommendImg() {
            return leftRecommendImg;
        }

        public void setLeftRecommendImg(String leftRecommendImg) {
            this.leftRecommendImg = leftRecommendImg;
        }

        public String getRightRecommendId() {
            return rightRecommendId;
        }

        public void setRightRecommendId(String rightRecommendId) {
            this.rightRecommendId = rightRecommendId;
        }

        public String getRightRecommendImg() {
            return rightRecommendImg;
        }

        public void setRightRecommendImg(String rightRecommendImg) {
            this.rightRecommendImg = rightRecommendImg;
        }

        public ArrayList<AdsList> getAdsList() {
            return adsList;
        }

        public void setAdsList(ArrayList<AdsList> adsList) {
            this.adsList = adsList;
        }

        public String getLeftRecommendMainTitle() {
            return leftRecommendMainTitle;
        }

        public void setLeftRecommendMainTitle(String leftRecommendMainTitle) {
            this.leftRecommendMainTitle = leftRecommendMainTitle;
        }

        public String getRightRecommendMainTitle() {
            return rightRecommendMainTitle;
        }

        public void setRightRecommendMainTitle(String rightRecommendMainTitle) {
            this.rightRecommendMainTitle = rightRecommendMainTitle;
        }

        public ArrayList<RecommendListBean> getTransverseList() {
            return transverseList;
        }

        public void setTransverseList(ArrayList<RecommendListBean> transverseList) {
            this.transverseList = transverseList;
        }

        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

        public String getLeftRecommendForwardData() {
            // Null becomes "", so an unset slot and an empty forward value look the same to
            // callers.
            return leftRecommendForwardData==null?"": leftRecommendForwardData;
        }

        public void setLeftRecommendForwardData(String leftRecommendForwardData) {
            this.leftRecommendForwardData = leftRecommendForwardData;
        }

        public String getRightRecommendForwardData() {
            return rightRecommendForwardData==null?"": rightRecommendForwardData;
        }

        public void setRightRecommendForwardData(String rightRecommendForwardData) {
            this.rightRecommendForwardData = rightRecommendForwardData;
        }

        public String getHasNewActivity() {
            // Null becomes "". The flag is a String, and its getter keeps whatever text was
            // stored.
            return hasNewActivity==null?"": hasNewActivity;
        }

        public void setHasNewActivity(String hasNewActivity) {
            this.hasNewActivity = hasNewActivity;
        }

        public String getH5IsOk() {
            // h5IsOk and h5GameLink both default to "", so a missing flag or link reads the same
            // as an empty one.
            return h5IsOk == null ? "" : h5IsOk;
        }

        public void setH5IsOk(String h5IsOk) {
            this.h5IsOk = h5IsOk;
        }

        public String getH5GameLink() {
            return h5GameLink == null ? "" : h5GameLink;
        }

        public void setH5GameLink(String h5GameLink) {
            this.h5GameLink = h5GameLink;
        }

        /**
         * One row of the transverse list: an id, main and sub titles, a style string and the games
         * it shows. All its getters return stored values, null included.
         */
        public class RecommendListBean {

            private String recommendId;
            private String recommendMainTitle;
            private String recommendSubTitle;
            private String recommendStyle;
            private List<GameInfoBean> recommendGameList;

            public List<GameInfoBean> getRecommendGameList() {
                // May be null. The GameInfoBean elements apply their own null-to-"" defaults, but
                // the list itself gets none here.
                return recommendGameList;
            }

            public void setRecommendGameList(List<GameInfoBean> recommendGameList) {
                this.recommendGameList = recommendGameList;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public String getRecommendMainTitle() {
                return recommendMainTitle;
            }

            public void setRecommendMainTitle(String recommendMainTitle) {
                this.recommendMainTitle = recommendMainTitle;
            }

            public String getRecommendStyle() {
                return recommendStyle;
            }

            public void setRecommendStyle(String recommendStyle) {
                this.recommendStyle = recommendStyle;
            }

            public String getRecommendSubTitle() {
                return recommendSubTitle;
            }

            public void setRecommendSubTitle(String recommendSubTitle) {
                this.recommendSubTitle = recommendSubTitle;
            }
        }

        /**
         * One entry of adsList. Its adType is separate from Data.adType, and none of these getters
         * turns null into "".
         */
        public class AdsList {
            private String rowId;
            private String adOrderNo;
            private String adSite;
            private String adTitle;
            private String adType;
            private String imgPath;
            private String forwardType;
            private String linkUrl;
            private String adState;
            private String createTime;

            public String getCreateTime() {
                // Stored and returned as a plain string, with no parsing or checking in this
                // class.
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getAdState() {
                return adState;
            }

            public void setAdState(String adState) {
                this.adState = adState;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public String getAdSite() {
                return adSite;
            }

            public void setAdSite(String adSite) {
                this.adSite = adSite;
            }

            public String getRowId() {
                return rowId;
            }

            public void setRowId(String rowId) {
                this.rowId = rowId;
            }

            public String getAdType() {
                return adType;
            }

            public void setAdType(String adType) {
                this.adType = adType;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getAdOrderNo() {
                // Kept as a String, so any ordering by it depends on how callers compare or parse
                // the text.
                return adOrderNo;
            }

            public void setAdOrderNo(String adOrderNo) {
                this.adOrderNo = adOrderNo;
            }

            public String getForwardType() {
                return forwardType;
            }

            public void setForwardType(String forwardType) {
                this.forwardType = forwardType;
            }
        }
    }
}
