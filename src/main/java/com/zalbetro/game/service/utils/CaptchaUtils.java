/*
 * Runs a puzzle-captcha check as an AsyncTask: doInBackground asks the shared static Captcha
 * whether its parameters are set, and onPostExecute either starts validation or shows an error
 * toast. All methods read or replace the same static mCaptcha, so the Captcha configured last
 * through getCaptcha or setmCaptcha is the one that gets checked; configure it before calling
 * execute.
 */
package com.zalbetro.game.service.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

/**
 * 拼图验证码
 */

public class CaptchaUtils extends AsyncTask<Void, Void, Boolean> {
    /**
     * Shared by every instance and static call; getInstance, getCaptcha and setmCaptcha each
     * replace it, and the task methods use whatever it holds when they run.
     */
    static Captcha mCaptcha = null;
    static CaptchaUtils captchaUtils;


    public static void setmCaptcha(Captcha mCaptcha) {
        CaptchaUtils.mCaptcha = mCaptcha;
    }

    public static CaptchaUtils getInstance(Activity context){
        captchaUtils = new CaptchaUtils();
        // Replaces any configured Captcha with a bare one, so getCaptcha must be called after
        // this, not before.
        mCaptcha = new Captcha(context);
        return captchaUtils;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs off the UI thread; its result is handed to onPostExecute on the UI thread.
        return mCaptcha.checkParams();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            //已经配置好验证码需要的参数，可以进行下一步了
            mCaptcha.Validate();
        }else {
            ToastUtils.custom("验证码SDK参数设置错误,请检查配置");
        }
    }

    @Override
    protected void onCancelled() {
        ToastUtils.custom("onCancelled");
        captchaUtils = null;
    }

    public Captcha getCaptcha(Activity context, CaptchaListener listener){
        mCaptcha = new Captcha(context);
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");//验证码id,申请验证码时生成
        mCaptcha.setCaListener(listener);//设置监听
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        return mCaptcha;

    }
}
