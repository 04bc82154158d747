package com.zalbetro.game.service.bean;

/**
 * api/comment/praiseComment.
 */
public class PraiseCommentBean extends BaseBean {
}
