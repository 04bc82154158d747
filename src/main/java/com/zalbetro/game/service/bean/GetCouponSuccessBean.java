package com.zalbetro.game.service.bean;

/**
 * The answer to receiving a coupon or sending feedback.
 */
public class GetCouponSuccessBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
