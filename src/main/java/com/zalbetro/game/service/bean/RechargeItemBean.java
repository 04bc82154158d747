/*
 * Holds one recharge option: a coin count, a yuan amount, a limited-time display flag, a price
 * value and a selection flag.
 */
package com.zalbetro.game.service.bean;

public class RechargeItemBean {
    //金币数量
    private int ptbNum;
    //人民币数量
    private String rmbNum;
    //是否向前端限时显示
    private String isXianshi;
    //多少元的商品
    private int many;


    public int getPtbNum() {
        return ptbNum;
    }

    public void setPtbNum(int ptbNum) {
        this.ptbNum = ptbNum;
    }

    /**
     * Unlike most beans here, the string getters return null as-is when unset. The int fields
     * default to 0.
     */
    public String getRmbNum() {
        return rmbNum;
    }

    public void setRmbNum(String rmbNum) {
        this.rmbNum = rmbNum;
    }

    public String getIsXianshi() {
        return isXianshi;
    }

    public void setIsXianshi(String isXianshi) {
        this.isXianshi = isXianshi;
    }

    public int getMany() {
        return many;
    }

    public void setMany(int many) {
        this.many = many;
    }



    private boolean isChoosed;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
