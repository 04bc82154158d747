package com.zalbetro.game.service.bean;

/**
 * The answer to saving the nickname or portrait, and the upload token with where to upload.
 */
public class QiNiuBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String nickName;
        private String portrait;
        private String uploadToken;
        private String uploadUrl;

        public String getNickName() {
            return nickName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getUploadToken() {
            return uploadToken;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }
    }
}
