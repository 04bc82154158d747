package com.zalbetro.game.service.bean;

/**
 * The answer to binding a phone or QQ.
 */
public class GameGiftBean extends BaseBean {
}
