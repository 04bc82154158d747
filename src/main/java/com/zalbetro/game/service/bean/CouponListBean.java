/*
 * Splits coupons into two lists with different element types, UsableListBean and DisableListBean.
 * Either list may be null when absent.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * The user's coupons, usable and disabled.
 */
public class CouponListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<UsableListBean> usableList;
        private List<DisableListBean> disableList;

        public List<UsableListBean> getUsableList() {
            return usableList;
        }

        public List<DisableListBean> getDisableList() {
            return disableList;
        }
    }
}
