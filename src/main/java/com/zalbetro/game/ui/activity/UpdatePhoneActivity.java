/*
 * Lets the user of the current session prove they still control the bound phone before changing
 * it. It shows the stored number masked, then asks the server which pre-check to run: a slide
 * captcha, an image-code dialog, or none. After that check an SMS code is sent to that number. A
 * successful send starts a one-second Handler countdown that keeps the send button inert.
 * Submitting the typed code calls checkSms, and a "1" response opens UpdatePhoneEndActivity and
 * closes this screen.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.intface.ImageCodeInterface;
import com.zalbetro.game.service.utils.CaptchaUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ImageCodeDialog;
import com.netease.nis.captcha.CaptchaListener;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

/**
 * Describe: up date phone number
 */

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {
    private TextView mTvGetPhoneCode;
    private TextView mTvUpdatePhone;
    private EditText mEtMyCode;
    private static final int GET_CODE = 101;
    private TextView mHasBindPhone;

    /**
     * Seconds left in the resend countdown; it starts at 60 and is put back to 60 when a run ends,
     * so every run starts from the same value.
     */
    private int time = 60;
    /**
     * Kept so onCancel can stop the slide-captcha task; it stays null until the server chooses the
     * slide way.
     */
    private CaptchaUtils mCaptchaUtils;
    private final static String TAG = "UpdatePhoneActivity";
    private String codeKey;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_update_phone, true);

        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        //大于六版本适配状体栏为白色，显示黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 this flag draws dark status-bar icons on the white bar set above; older
            // versions skip it.
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mHasBindPhone = findView(R.id.hasBindPhone);
        mEtMyCode = findView(R.id.et_my_code);
        mTvGetPhoneCode = findView(R.id.tv_get_phone_code);
        mTvUpdatePhone = findView(R.id.tv_update_phone);
    }


    @Override
    protected void initListener() {
        super.initListener();
        mTvGetPhoneCode.setOnClickListener(this);
        mTvUpdatePhone.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        Log.d(TAG, "initComponent() called" + SessionUtils.getMobile());
        try {
            // Masks digits 4 to 7, so "12345678901" becomes "123****8901". A missing or shorter
            // number throws inside substring, the exception is dropped, and the label keeps its
            // layout text.
            mHasBindPhone.setText(SessionUtils.getMobile().substring(0,3) + "****" + SessionUtils.getMobile().substring(7));
        } catch (Exception ignored){}

    }

    @Override
    public void onClick(View v) {
        // Checks and requests share one catch: an exception from RuleUtils or the proxy ends the
        // branch, and its message is shown as a toast.
        try {
            switch (v.getId()) {
                case R.id.tv_get_phone_code:
                    // This only asks which pre-check to use; refreshSmsCheckWay handles the answer
                    // and decides how the SMS gets sent.
                    ProxyUtils.getHttpProxy().smsCheckWay(
                            this,
                            "api/member/smsCheckWay/nst",
                            SessionUtils.getChannelId(),
                            "checkPhone", "20");
                    break;
                case R.id.tv_update_phone:
                    // Trimmed so input made only of spaces counts as empty in the check below.
                    String code = mEtMyCode.getText().toString().trim();
                    RuleUtils.checkEmpty(code, "验证码不能为空");
                    // Checks the code against the bound number from the session, not a typed
                    // number; a timestamp string goes with the request.
                    ProxyUtils.getHttpProxy().checkSms(this, "api/member/checkSms/ntoken",
                            SessionUtils.getSession(),
                            SessionUtils.getMobile(),
                            "20",
                            code, System.currentTimeMillis() + ""
                    );
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }

    /**
     * 检测验证是否成功 refreshSmsCheckWay
     */
    private void refreshSmsCheckWay(SmsCaptchaBean o) {
        // Any response code other than "1" ends here with no feedback, and the button stays
        // tappable.
        if ("1".equals(o.getCode())) {
            if ("slide".equals(o.getData().getWay())) {
                // Slide way: the captcha is built with this activity as its listener, started, and
                // the task executed; the result arrives in onValidate.
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.getCaptcha(this,this).start();
                mCaptchaUtils.execute();
            } else if ("img".equals(o.getData().getWay())) {
                //弹出窗
               ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this,this);
               imageCodeDialog.show();
            } else {
                // Any other way value sends the SMS at once, with no captcha data.
                ProxyUtils.getHttpProxy().sentSmsCaptcha(
                        this,
                        "api/member/sentSmsCaptcha/ntoken",
                        SessionUtils.getSession(),
                        SessionUtils.getMobile(),
                        "20", SessionUtils.getChannelId());
            }
        }
    }

    /**
     * 验证码发送成功
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            //开启倒计时
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }


    private void refreshCheckSms(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            // On success this opens the step where the new number is entered, and finishing this
            // activity removes it from the back stack.
            IntentUtils.startAty(this, UpdatePhoneEndActivity.class);
            //当前页面销毁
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
    public void onValidate(String s, String s1, String s2) {
        Log.d(TAG, "onValidate() called with: s = [" + s + "], s1 = [" + s1 + "], s2 = [" + s2 + "]");
        // s1 holds the captcha result; an empty value means the check failed, so no SMS is
        // requested.
        if (s1.length() > 0) {
            //发送验证码
            ProxyUtils.getHttpProxy().sentSmsCaptcha( this,
                    "api/member/sentSmsCaptcha/ntoken",
                    SessionUtils.getSession(),
                    SessionUtils.getMobile(), "20",s1, SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }


    }

    @Override
    public void onCancel() {
        // cancel(true) is tried only while the captcha task is running, so a finished task or one
        // never started is left alone.
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            Log.i(TAG, "stop mLoginTask");
            mCaptchaUtils.cancel(true);
        }
    }

    //发送验证码 sentSmsCaptcha
    @Override
    public void getCode(String imageCode, ImageCodeDialog dialog, String codeKey) {
        // The image code and its codeKey from the dialog travel with the SMS request for the bound
        // number.
        ProxyUtils.getHttpProxy().sentSmsCaptcha( this,
                "api/member/sentSmsCaptcha/ntoken", SessionUtils.getSession(),
                SessionUtils.getMobile(), "20",imageCode,codeKey, SessionUtils.getChannelId());
    }

    //刷新发送验证
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    // Countdown step: starting from 60, the ticks show 59s down to 0s. The tick
                    // after that finds time == 0, restores the label and listener, and resets
                    // time, so a run lasts about 61 seconds.
                    if (time > 0) {
                        time--;
                        mTvGetPhoneCode.setText(time + "s");
                        // Clearing the listener makes taps do nothing while counting; it is
                        // restored only when the run ends.
                        mTvGetPhoneCode.setOnClickListener(null);
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                    } else {
                        time = 60;
                        mTvGetPhoneCode.setText("获取验证码");
                        mTvGetPhoneCode.setOnClickListener(UpdatePhoneActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending GET_CODE ticks, so the handler stops updating views of a destroyed
        // activity and its queue no longer holds a reference to it.
        mHandler.removeCallbacksAndMessages(null);
    }
}
