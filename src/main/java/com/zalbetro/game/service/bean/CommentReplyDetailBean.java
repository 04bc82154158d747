/*
 * Holds a reply's author name and text. Unlike most beans here, both fields have setters, so a
 * reply can be built in code as well as parsed.
 */
package com.zalbetro.game.service.bean;

/**
 * One reply to a comment.
 */
public class CommentReplyDetailBean {

    private String replyName;
    private String replyContent;

    public String getReplyName() {
        return replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
