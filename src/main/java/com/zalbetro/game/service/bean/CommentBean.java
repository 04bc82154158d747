/*
 * Wraps one page: the game name, the comment count as a string, and dataList of CommentDetailBean
 * entries, each carrying its own replies.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/comment/getGameCommentList: one page of a game's comments.
 */
public class CommentBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String gameName;
        /**
         * A string, not an int, so it must be parsed before any arithmetic.
         */
        private String commentNums;
        private List<CommentDetailBean> dataList;

        public String getGameName() {
            return gameName;
        }

        public String getCommentNums() {
            return commentNums;
        }

        public List<CommentDetailBean> getDataList() {
            return dataList;
        }
    }
}
