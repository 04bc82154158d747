/*
 * Stand-in for the Alipay SDK (a billing service, not served by any registry). No payment service
 * is behind it: every order comes back unpaid, as a cancelled payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
