package com.zalbetro.game.service.bean;

/**
 * The answer to receiving a coupon or sending feedback.
 */
public class GetCouponSuccessBean extends BaseBean {
}
