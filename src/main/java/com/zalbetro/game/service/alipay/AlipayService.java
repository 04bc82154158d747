/*
 * Turns an order into the SDK's signed order string and runs the blocking SDK pay call on a new
 * thread, so pay returns at once. Signing happens first, on the caller's thread. Both a signing
 * failure and the SDK's answer reach the handler through report as message SDK_PAY_FLAG, with the
 * result string as obj, so one handler path reads both.
 */
package com.zalbetro.game.service.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Pays an order through the Alipay SDK: builds the order string from the partner, seller and
 * order, signs it with the RSA key that the server sent at start, and posts the SDK's result
 * string to the handler as message 1 (SDK_PAY_FLAG), to be read with PayResult.
 */
public class AlipayService {

    public static final int SDK_PAY_FLAG = 1;
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";
    private static final String NOTIFY_URL = "http://app.gameportal.example/api/finance/zfb/notify";

    private final Activity mActivity;
    private final Handler mHandler;
    private final String mPartner;
    private final String mSeller;
    private final String mRsaPrivate;

    public AlipayService(Activity activity, Handler handler, String partner, String seller, String rsaPrivate) {
        mActivity = activity;
        mHandler = handler;
        mPartner = partner;
        mSeller = seller;
        mRsaPrivate = rsaPrivate;
    }

    public void pay(String orderNo, String subject, String amount) {
        String orderInfo = getOrderInfo(orderNo, subject, amount);
        final String payInfo;
        try {
            // The Base64 signature is URL-encoded, quoted and appended after the signed fields.
            // The sign and sign_type pairs are not covered by the signature.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign(orderInfo), "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            // Written in the SDK's result format, so PayResult can parse it like a real answer.
            report("resultStatus={4000};memo={订单签名失败};result={}");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                report(new PayTask(mActivity).pay(payInfo, true));
            }
        }).start();
    }

    private void report(String result) {
        // what is SDK_PAY_FLAG and obj is the string. The handler runs it on its own looper, not
        // on the pay thread.
        Message message = mHandler.obtainMessage(SDK_PAY_FLAG, result);
        mHandler.sendMessage(message);
    }

    private String getOrderInfo(String orderNo, String subject, String amount) {
        // This exact text, field order included, is what gets signed. The subject fills both
        // subject and body.
        return "partner=\"" + mPartner + "\""
                + "&seller_id=\"" + mSeller + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + amount + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    private String sign(String content) throws Exception {
        // mRsaPrivate must be Base64 of a PKCS#8 key. A bad key throws here, and pay reports the
        // failure.
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(mRsaPrivate, Base64.DEFAULT)));
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 signature on one line before it is URL-encoded.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
