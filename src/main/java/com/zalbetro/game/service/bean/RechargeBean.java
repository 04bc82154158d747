/*
 * Declares an empty recharge type with no fields or methods.
 */
package com.zalbetro.game.service.bean;

public class RechargeBean {
}
