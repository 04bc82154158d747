package com.zalbetro.game.service.bean;

/**
 * api/game/getGameTypes: the game categories.
 */
public class CategoryBean extends BaseBean {
}
