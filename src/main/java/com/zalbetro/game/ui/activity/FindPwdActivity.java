/*
 * Runs the first step of password recovery: the user verifies a phone number with an SMS code, and
 * the phone and code are then handed to InputPwdActivity. Asking for a code first queries which
 * check the server wants. The answer leads to a slider captcha, an image-code dialog or a direct
 * send, and each captcha callback sends the SMS request with its token. A confirmed send starts a
 * 60-second countdown, driven by delayed handler messages, that keeps the button disabled. The
 * next step validates the input and checks the code with the server before moving on.
 */
package com.zalbetro.game.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.intface.ImageCodeInterface;
import com.zalbetro.game.service.utils.CaptchaUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ImageCodeDialog;
import com.netease.nis.captcha.CaptchaListener;

/**
 * 找回密码界面
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {
    private EditText mEtPhone;
    private EditText mEtSms;
    private TextView mGetCode;
    private TextView mTvNextStep;
    private String mPhone;
    private String mSms;
    /**
     * Seconds left in the countdown; it is reset to 60 when a countdown ends so the next one
     * starts full.
     */
    private int time = 60;
    private CaptchaUtils mCaptchaUtils;
    private static final int GET_CODE = 101;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    // Each tick lowers time by one and schedules the next tick 1 s later; at 0,
                    // the label and click listener come back. Starting from 60, the first tick
                    // shows 59s after one second, and the 61st message re-enables the button about
                    // 61 s after the send.
                    if (time > 0) {
                        --time;
                        mGetCode.setText(time + "s");
                        // Clearing the listener on every tick keeps the button from sending again
                        // while the countdown runs.
                        mGetCode.setOnClickListener(null);
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                    } else {
                        time = 60;
                        mGetCode.setText("获取验证码");
                        mGetCode.setOnClickListener(FindPwdActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化界面
        super.onCreateView(R.layout.activity_find_pwd, true);
    }

    /**
     * 类描述:查找界面控件
     */
    @Override
    protected void findWidgets() {
        mEtPhone = (EditText) findView(R.id.et_phone);
        mEtSms = (EditText) findView(R.id.et_sms);
        mGetCode = (TextView) findView(R.id.get_code);
        mTvNextStep = (TextView) findView(R.id.tv_next_step);
    }

    /**
     * 类描述:设置监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        mGetCode.setOnClickListener(this);
        mTvNextStep.setOnClickListener(this);
    }

    /**
     * 类描述:抽取组件
     */
    @Override
    protected void initComponent() {
        super.initComponent();

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.get_code:
                    mPhone = mEtPhone.getText().toString().trim();
                    // A bad number throws here and is shown as a toast by the catch below, so no
                    // request goes out.
                    RuleUtils.checkPhoneRegex(mPhone);
                    // Asks which check method the server wants for the findPwd scene;
                    // refreshSmsCheckWay acts on the answer.
                    ProxyUtils.getHttpProxy().smsCheckWay(this, "api/member/smsCheckWay/nst", SessionUtils.getChannelId(), "findPwd", "30");
                    break;
                case R.id.tv_next_step:
                    mPhone = mEtPhone.getText().toString().trim();
                    mSms = mEtSms.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(mPhone);
                    RuleUtils.checkSMSCaptchaLength(mSms);
                    // The current time in milliseconds is sent as text with the check request.
                    ProxyUtils.getHttpProxy().checkSms(this, "api/member/checkSms/ntoken", "", mPhone, "30",
                            mSms, System.currentTimeMillis() + "");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }

    private void refreshSmsCheckWay(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            // "slide" starts the captcha task, "img" opens ImageCodeDialog, and any other way
            // sends the SMS at once with no token. A response code other than "1" does nothing.
            if ("slide".equals(smsCaptchaBean.getData().getWay())) {
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.getCaptcha(FindPwdActivity.this, FindPwdActivity.this).start();
                mCaptchaUtils.execute();
            } else if ("img".equals(smsCaptchaBean.getData().getWay())) {
                new ImageCodeDialog(this, FindPwdActivity.this).show();
            } else {
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", mPhone, "30", SessionUtils.getChannelId());
            }
        }
    }

    private void refreshSentSmsCaptcha(SmsCaptchaBean sentSmsCaptchaBean) {
        if ("1".equals(sentSmsCaptchaBean.getCode())) {
            // The countdown starts only after the server confirms the send, with the first tick 1
            // s later; a send confirmed while one runs starts it over, and no second request can start.
            mGetCode.setOnClickListener(null);
            mHandler.removeMessages(GET_CODE);
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    private void refreshCheckSms(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            // Phone and code are passed to the next step, and this screen finishes so going back
            // does not return to it.
            IntentUtils.startAty(this, InputPwdActivity.class,
                    ParamUtils.build().put("phone", mPhone).put("sms", mSms).create());
            finish();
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
    public void onValidate(String result, String validate, String message) {
        // An empty validate string means the captcha was not passed; otherwise that string goes
        // along with the SMS request.
        if (validate.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", "", mPhone, "30", validate, SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }
    }

    @Override
    public void onCancel() {
        if (mCaptchaUtils != null) {
            // The captcha task is cancelled only while it is actually running.
            if (mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
                mCaptchaUtils.cancel(true);
            }
        }
    }

    @Override
    public void getCode(String uuid, ImageCodeDialog mImageCodeDialog, String code) {
        // The image dialog's uuid and the typed code take the place of the captcha token in the
        // send request.
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", "", mPhone, "30", uuid, code, SessionUtils.getChannelId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are dropped so the handler does not touch views after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
