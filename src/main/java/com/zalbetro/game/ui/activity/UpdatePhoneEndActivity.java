/*
 * Second step of a phone change: the user types a new number, gets an SMS code for it and submits
 * both to bindOrUpdateUserPhone. Getting a code first validates the number, then asks smsCheckWay
 * which pre-check to run. refreshSmsCheckWay, onValidate and getCode then send the SMS to mPhone
 * as read on that tap. A successful send starts the same one-second countdown as in
 * UpdatePhoneActivity. A successful bind writes the new number into SessionUtils and closes the
 * screen.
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

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

public class UpdatePhoneEndActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {
    private static final int GET_CODE = 101;
    private TextView mTvGetPhoneCode;
    private TextView mTvBindPhone;
    private EditText mEtMyPhone;
    private EditText mEtMyCode;
    /**
     * Read from the input on each tap. SMS requests use the value from the last get-code tap,
     * while the bind request and the session update use the value read on confirm.
     */
    private String mPhone;
    private String mCode;
    /**
     * Set only on the slide way, so that onCancel can stop that task.
     */
    private CaptchaUtils mCaptchaUtils;
    /**
     * Countdown seconds, put back to 60 once a run ends.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_update_phone_one, true);

        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        //大于六版本适配状体栏为白色，显示黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mEtMyPhone = findView(R.id.et_my_phone);
        mEtMyCode = findView(R.id.et_my_code);
        mTvGetPhoneCode = findView(R.id.tv_get_phone_code);
        mTvBindPhone = findView(R.id.tv_confirm);
    }

    @Override
    protected void initListener() {
        // Both taps go to onClick, which tells them apart by view id.
        mTvGetPhoneCode.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        // Errors reported through this hook are shown as toast text; the numeric code is not
        // shown.
        ToastUtils.custom(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // An exception from the RuleUtils checks or the proxy ends the branch, and its message is
        // toasted.
        try {
            switch (v.getId()) {
                case R.id.tv_get_phone_code:

                    mPhone = mEtMyPhone.getText().toString();
                    // The number is checked before the server is asked, so an entry that fails the
                    // check never reaches smsCheckWay.
                    RuleUtils.checkPhoneRegex(mPhone);
                    ProxyUtils.getHttpProxy().smsCheckWay(
                            this,
                            "api/member/smsCheckWay/nst",
                            SessionUtils.getChannelId(),
                            "updatePhone", Constant.CHANGE_PHONE);
                    break;
                case R.id.tv_confirm:
                    mPhone = mEtMyPhone.getText().toString();
                    mCode = mEtMyCode.getText().toString().trim();
                    // The code check runs before the phone check, so when both are wrong the user
                    // sees the code message first.
                    RuleUtils.checkEmpty(mCode, "验证码不能为空");
                    RuleUtils.checkPhoneRegex(mPhone);
                    // Sends the new number, the code, a timestamp and device info with the
                    // session; refreshBindOrUpdateUserPhone handles the reply.
                    ProxyUtils.getHttpProxy().bindOrUpdateUserPhone(
                            this,
                            "api/member/bindOrUpdateUserPhone",
                            SessionUtils.getChannelId(),
                            SessionUtils.getSession(),
                            mPhone, "", mCode,
                            System.currentTimeMillis() + "",
                            "update",
                            "1",
                            SystemUtils.getDeviceInfo());
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) {
        // Only a "1" code starts the countdown; any other code leaves the button active.
        if ("1".equals(bean.getCode())) {
            //开启倒计时
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    private void refreshBindOrUpdateUserPhone(GameGiftBean o) {
        if ("1".equals(o.getCode())) {
            ToastUtils.custom("绑定成功");

            // Stored before finish, so later reads of SessionUtils.getMobile() return the new
            // number.
            SessionUtils.putMobile(mPhone);

            finish();
        }

    }
    //刷新发送验证
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    // Same countdown as UpdatePhoneActivity: 59s down to 0s with taps ignored,
                    // then one more tick restores the label and listener and sets time back to 60.
                    if (time > 0) {
                        time--;
                        mTvGetPhoneCode.setText(time + "s");
                        mTvGetPhoneCode.setOnClickListener(null);
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                    } else {
                        time = 60;
                        mTvGetPhoneCode.setText("获取验证码");
                        mTvGetPhoneCode.setOnClickListener(UpdatePhoneEndActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * 检测验证是否成功 refreshSmsCheckWay
     */
    private void refreshSmsCheckWay(SmsCaptchaBean o) {
        // Responses whose code is not "1" are ignored here.
        if ("1".equals(o.getCode())) {
            // Slide way passes its result to onValidate, the img way passes the typed code to
            // getCode, and any other way sends the SMS at once.
            if ("slide".equals(o.getData().getWay())) {
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.getCaptcha(this,this).start();
                mCaptchaUtils.execute();
            } else if ("img".equals(o.getData().getWay())) {
               ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this,this);
               imageCodeDialog.show();
            } else {
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                        "api/member/sentSmsCaptcha/ntoken",
                        SessionUtils.getSession(),mPhone,
                        Constant.CHANGE_PHONE,SessionUtils.getChannelId());
            }
        }
    }

    @Override
    public void onReady(boolean b) {

    }

    @Override
    public void closeWindow() {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onValidate(String s, String s1, String s2) {
        // A non-empty s1 is the captcha result and is added to the SMS request for mPhone; an
        // empty value means the check failed.
        if (s1.length() > 0) {
            //发送验证码
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                    "api/member/sentSmsCaptcha/ntoken",
                    SessionUtils.getSession(),mPhone,
                    Constant.CHANGE_PHONE,s1, SessionUtils.getChannelId());
            } else {
            ToastUtils.custom("验证失败");
        }

    }

    @Override
    public void onCancel() {
        // Only a running captcha task is cancelled.
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            mCaptchaUtils.cancel(true);
        }
    }

    @Override
    public void getCode(String imageCode, ImageCodeDialog dialog, String codeKey) {
        // Forwards the dialog's image code and codeKey with the SMS request for mPhone.
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                "api/member/sentSmsCaptcha/ntoken",
                SessionUtils.getSession(),mPhone,
                Constant.CHANGE_PHONE,imageCode,codeKey, SessionUtils.getChannelId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued countdown ticks so they cannot reach views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
