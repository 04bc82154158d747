package com.zalbetro.game.ui.holder;

/**
 * The game detail's card of coupons and gifts: GameDetailCardHolder does the work.
 */
public class GameDetailMoneyCardHolder extends GameDetailCardHolder {
}
