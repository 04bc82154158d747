/*
 * Same shape as CouponListBean, but both lists hold UsableListBean, so one item type serves usable
 * and disabled coupons.
 */
package com.zalbetro.game.service.bean;

import java.util.List;

/**
 * api/member/getMyCouponList: the user's coupons, usable and disabled.
 */
public class CouponListBean2 extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<UsableListBean> usableList;
        /**
         * Typed UsableListBean even though it holds the disabled coupons.
         */
        private List<UsableListBean> disableList;

        public List<UsableListBean> getUsableList() {
            return usableList;
        }

        public List<UsableListBean> getDisableList() {
            return disableList;
        }
    }
}
