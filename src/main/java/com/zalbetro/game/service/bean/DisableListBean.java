/*
 * A flat coupon entry with five string fields, a subset of CouponDetailBean.Data's fields. Unlike
 * that class, each getter here returns its field as it is, so any value can be null.
 */
package com.zalbetro.game.service.bean;

public class DisableListBean {

    private String gameName;
    private String couponEffectTime;
    private String couponId;//优惠券id
    private String couponFaceValue;//优惠券面值
    private String couponInstruction;//使用说明


    /**
     * May return null when the field was not set. Callers that display it need their own fallback.
     */
    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCouponEffectTime() {
        return couponEffectTime;
    }

    public void setCouponEffectTime(String couponEffectTime) {
        this.couponEffectTime = couponEffectTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * The face value is kept as a string, so a caller must parse it before doing any arithmetic.
     */
    public String getCouponFaceValue() {
        return couponFaceValue;
    }

    public void setCouponFaceValue(String couponFaceValue) {
        this.couponFaceValue = couponFaceValue;
    }

    public String getCouponInstruction() {
        return couponInstruction;
    }

    public void setCouponInstruction(String couponInstruction) {
        this.couponInstruction = couponInstruction;
    }



}
