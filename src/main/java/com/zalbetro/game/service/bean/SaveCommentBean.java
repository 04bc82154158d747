package com.zalbetro.game.service.bean;

/**
 * api/comment/saveGameComment.
 */
public class SaveCommentBean extends BaseBean {
}
