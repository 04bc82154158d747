/*
 * Stand-in for the NetEase captcha SDK (not served by any registry): the captcha's callbacks.
 */
package com.netease.nis.captcha;

public interface CaptchaListener {

    void onReady(boolean ready);

    void onValidate(String result, String validate, String message);

    void onError(String message);

    void onCancel();

    void closeWindow();
}
