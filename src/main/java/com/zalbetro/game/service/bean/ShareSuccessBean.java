package com.zalbetro.game.service.bean;

/**
 * api/prize/activity/shareSuccess.
 */
public class ShareSuccessBean extends BaseBean {
}
