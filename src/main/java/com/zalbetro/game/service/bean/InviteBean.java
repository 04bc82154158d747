/*
 * Pairs the activity's web page URL with a ShareUrlInfo. The parsed ShareUrlInfo has no bitmap,
 * since that field is transient, so it must be set separately.
 */
package com.zalbetro.game.service.bean;

import com.jf.share.ShareUrlInfo;

/**
 * api/game/getActivityShareInfo/ntoken: the activity page and its share info.
 */
public class InviteBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String h5Url;
        private ShareUrlInfo shareInfo;

        public String getH5Url() {
            return h5Url;
        }

        public ShareUrlInfo getShareInfo() {
            return shareInfo;
        }
    }
}
