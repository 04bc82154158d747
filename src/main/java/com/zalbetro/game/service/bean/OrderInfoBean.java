/*
 * Holds the order number, member name and amount, all as strings. This matches AlipayService.pay,
 * which takes orderNo and amount as strings, so the amount passes on in the server's exact format.
 */
package com.zalbetro.game.service.bean;

/**
 * The order that the pay screens hand to Alipay.
 */
public class OrderInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String orderNo;
        private String memName;
        private String amount;

        public String getOrderNo() {
            return orderNo;
        }

        public String getMemName() {
            return memName;
        }

        public String getAmount() {
            return amount;
        }
    }
}
