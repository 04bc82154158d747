/*
 * One coupon in the user's coupon list, filled from the JSON by field name; every value stays the
 * server's string, the face value and effective time included.
 */
package com.zalbetro.game.service.bean;

/**
 * One coupon of the user's coupon list; disabled is set on those of the disabled list.
 */
public class UsableListBean {

    private String couponId;
    private String couponDetailId;
    private String couponName;
    private String couponFaceValue;
    private String couponEffectTime;
    private String couponInstruction;
    /**
     * False unless the JSON sets it, since a boolean field missing from the answer keeps its
     * default.
     */
    private boolean disabled;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponDetailId() {
        return couponDetailId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponFaceValue() {
        return couponFaceValue;
    }

    public String getCouponEffectTime() {
        return couponEffectTime;
    }

    public String getCouponInstruction() {
        return couponInstruction;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
