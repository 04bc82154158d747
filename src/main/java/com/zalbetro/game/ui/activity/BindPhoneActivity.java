/*
 * Binds a phone number to the account in two steps: first getting an SMS code, then submitting the
 * phone, code and password. Tapping get code validates the phone and asks the server which check
 * comes before the SMS. refreshSmsCheckWay then starts a slide captcha, shows an image-code
 * dialog, or sends the SMS directly, and the captcha and dialog callbacks send it once they pass.
 * A successful send starts a 60-second countdown in mHandler that disables the button. A
 * successful bind stores the number in the session and closes the screen.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.GameGiftBean;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.intface.ImageCodeInterface;
import com.zalbetro.game.service.utils.CaptchaUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ImageCodeDialog;
import com.netease.nis.captcha.CaptchaListener;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {

    /**
     * The msg.what value for the one-second countdown ticks of the get-code button.
     */
    private static final int GET_CODE = 101;
    private CaptchaUtils mCaptchaUtils; //网易滑动验证码
    private EditText mEtMyPhone;
    private EditText mEtMyCode;
    private TextView mTvGetPhoneCode;
    private TextView mTvBindPhone;
    private EditText mEtMyPwd;
    /**
     * Seconds left in the resend countdown; it is reset to 60 once the countdown ends.
     */
    private int time = 60;
    private String mPhone;
    private String codeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_bind_phone, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // The light status bar flag exists only from API 23, so dark status icons on the white bar
        // are set only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mEtMyPhone = (EditText) findView(R.id.et_my_phone);
        mEtMyCode = (EditText) findView(R.id.et_my_code);
        mTvGetPhoneCode = (TextView) findView(R.id.tv_get_phone_code);
        mTvBindPhone = (TextView) findView(R.id.tv_bind_phone);
        mEtMyPwd = (EditText) findView(R.id.et_my_pwd);
    }

    @Override
    protected void initListener() {
        mTvGetPhoneCode.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
    }

    /**
     * Shows the server's error message as a toast and ignores the code.
     */
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown inside the switch is shown as a toast with its message, and the
        // request for that click is not sent.
        try {
            switch (v.getId()) {
                case R.id.tv_get_phone_code: //获取手机验证码
                    mPhone = mEtMyPhone.getText().toString();
                    RuleUtils.checkPhoneRegex(mPhone);
                    // mPhone is kept so the later SMS send, in whichever branch runs, uses the
                    // number validated here.
                    ProxyUtils.getHttpProxy().smsCheckWay(this, "api/member/smsCheckWay/nst", SessionUtils.getChannelId(), "updatePhone", "20");
                    break;
                case R.id.tv_bind_phone: //绑定手机号
                    mPhone = mEtMyPhone.getText().toString();
                    String code = mEtMyCode.getText().toString().trim();
                    String pwd = mEtMyPwd.getText().toString().trim();
                    // The code is checked before the phone number. The password is trimmed but
                    // never checked, so an empty password is still sent.
                    RuleUtils.checkEmpty(code, "验证码不能为空");
                    RuleUtils.checkPhoneRegex(mPhone);
                    ProxyUtils.getHttpProxy().bindOrUpdateUserPhone(this,
                            "api/member/bindOrUpdateUserPhone",
                            SessionUtils.getChannelId(),
                            SessionUtils.getSession(),
                            mPhone,
                            pwd,
                            code,
                            System.currentTimeMillis() + "",
                            getIntent().getStringExtra("flag"),
                            "1",
                            SystemUtils.getDeviceInfo());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshSmsCheckWay(SmsCaptchaBean bean) { //选择验证方式
        // Only a code of "1" acts; any other response leaves the screen unchanged with no SMS
        // sent.
        if ("1".equals(bean.getCode())) { //成功
            if ("slide".equals(bean.getData().getWay())) { //滑动验证码
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.getCaptcha(this, this).start();
                mCaptchaUtils.execute();
            } else if ("img".equals(bean.getData().getWay())) { //图形验证码
                new ImageCodeDialog(this, this).show();
            } else { //直接发送短信
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                        "api/member/sentSmsCaptcha/ntoken",
                        SessionUtils.getSession(),
                        mPhone,
                        Constant.BIND_PHONE,
                        SessionUtils.getChannelId());
            }
        }
    }

    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) { //发短信
        if ("1".equals(bean.getCode())) {
            // The countdown starts only after a confirmed send, and its first tick comes one
            // second later.
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    private void refreshBindOrUpdateUserPhone(GameGiftBean bean) { //绑定号码
        if ("1".equals(bean.getCode())) { //成功
            ToastUtils.custom("绑定成功");
            SessionUtils.putMobile(mPhone);
            SessionUtils.putBindMobileTip(true);
            finish();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    // Each tick removes the click listener and shows the remaining seconds. After
                    // "0s" is shown, the next tick resets the timer and restores the listener. The
                    // button is therefore disabled from about 1s to 61s after the send.
                    if (time > 0) {
                        --time;
                        mTvGetPhoneCode.setText(time + "s");
                        mTvGetPhoneCode.setOnClickListener(null);
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                    } else {
                        time = 60;
                        mTvGetPhoneCode.setText("获取验证码");
                        mTvGetPhoneCode.setOnClickListener(BindPhoneActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void getCode(String imageCode, ImageCodeDialog dialog, String codeKey) {
        // Sends the SMS with the image code the user typed and the key the dialog supplies.
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                "api/member/sentSmsCaptcha/ntoken",
                SessionUtils.getSession(),
                mPhone,
                Constant.BIND_PHONE,
                imageCode,
                codeKey,
                SessionUtils.getChannelId());
    }

    //网易滑动验证码回调
    @Override
    public void onReady(boolean ready) {

    }

    @Override
    public void closeWindow() {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onValidate(String s, String s1, String s2) {
        // A non-empty s1 counts as a passed slide check and is sent with the SMS request; an empty
        // one only shows a failure toast.
        if (s1.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                    "api/member/sentSmsCaptcha/ntoken",
                    SessionUtils.getSession(),
                    mPhone,
                    Constant.BIND_PHONE,
                    s1,
                    SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }
    }

    @Override
    public void onCancel() {
        // Cancels the captcha task only while it is running, so cancelling after it has finished
        // does nothing.
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            mCaptchaUtils.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run against the views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
