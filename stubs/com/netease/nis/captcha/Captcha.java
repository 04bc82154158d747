/*
 * Stand-in for the NetEase captcha SDK (not served by any registry). No captcha service is behind
 * it: start() makes a configured captcha ready, and Validate() passes it with a token made on the
 * device, which the API stand-in accepts in place of the service's.
 */
package com.netease.nis.captcha;

import android.content.Context;

import java.util.UUID;

public class Captcha {

    private String mCaptchaId;
    private CaptchaListener mListener;
    private boolean mDebug;
    private int mTimeout;

    public Captcha(Context context) {
    }

    public void setCaptchaId(String captchaId) {
        mCaptchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        mListener = listener;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    /** True once an id and a listener are set. */
    public boolean checkParams() {
        return mCaptchaId != null && mCaptchaId.length() > 0 && mListener != null;
    }

    public void start() {
        if (!checkParams()) {
            if (mListener != null) {
                mListener.onError("captcha not configured");
            }
            return;
        }
        mListener.onReady(true);
    }

    public void Validate() {
        mListener.onValidate("true", UUID.randomUUID().toString(), "");
    }
}
