package com.zalbetro.game.service.bean;

/**
 * The customer-service contact.
 */
public class KfInfo extends BaseBean {
}
