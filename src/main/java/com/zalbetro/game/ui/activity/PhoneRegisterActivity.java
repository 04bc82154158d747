/*
 * Phone-number registration screen that checks the input, asks the server whether the phone is
 * already registered, and then either requests an SMS code or submits the registration. Both the
 * get-code and the register buttons send the same existence request, and registOrGetcode records
 * which button sent it so refreshIsUserPhoneExist can pick the next request. Before a code is
 * sent, the server chooses how to verify the user: a slider captcha, an image-code dialog, or no
 * extra check. Once an SMS is sent, mHandler runs a countdown that locks the get-code text. A
 * successful registration stores the session data and finishes the screen with result 601.
 */
package com.zalbetro.game.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.LoginBean;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.intface.ImageCodeInterface;
import com.zalbetro.game.service.utils.CaptchaUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.OpenWebUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.provider.XyContract;
import com.zalbetro.game.ui.widget.ImageCodeDialog;
import com.netease.nis.captcha.CaptchaListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * The activity passes itself as the listener to the slider captcha, the image-code dialog and the
 * push alias call, which is why it implements these callback interfaces. The empty overrides below
 * leave those events without any handling.
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface, UTrack.ICallBack {

    //获取验证码倒计时
    private int time = 60;
    /**
     * What value of the countdown messages; time holds the seconds left and is 60 while no
     * countdown runs.
     */
    private static final int GET_CODE = 101;
    private EditText mPhoneRegisterPhone;
    private EditText mPhoneRegisterPwd;
    private EditText mPhoneRegisterCode;
    private TextView mTvbuttonPhoneRegister;
    /**
     * Set to 2 by the get-code click and to 0 by the register click. It is read when the existence
     * result arrives, to choose between requesting a code and registering.
     */
    private int registOrGetcode = 0;
    private String mPhone;
    private String mRegisterPwd;
    private String mCode;
    private TextView mTvUsernameRegister;
    private TextView mTvGetCode;
    private CaptchaUtils mCaptchaUtils;

    /**
     * Each GET_CODE message counts down one second. Starting from 60, the first tick shows "59s".
     * After the tick that shows "0s", one more tick finds time at 0 and restores the label, the
     * click listener and the value 60, so the text stays unclickable for about 61 seconds. The
     * handler is created in a field initializer, so it runs on the thread that builds the
     * activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CODE:
                    if (time > 0) {
                        //每次time自减1操作
                        time--;
                        //并且将剩余时间文本设置为当前时间
                        mTvGetCode.setText(time + "s");
                        // The listener is cleared on every tick so taps cannot request another
                        // code while the countdown runs.
                        mTvGetCode.setOnClickListener(null);
                        //使用Handler每隔1000毫秒发送一次空消息，实现每秒自减
                        mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);

                    } else {
                        //当time等于0的时候，说明时间已经到了，这时要恢复最初的样式。
                        time = 60;
                        mTvGetCode.setText("获取验证码");
                        //一定要将监听设置回来
                        mTvGetCode.setOnClickListener(PhoneRegisterActivity.this);
                    }
                    break;
            }
        }
    };
    private static final String TAG = "PhoneRegisterActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_phone_register, false);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // The light status bar flag exists from API 23 on and makes the status icons dark, so they
        // stay visible on the white bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mTvUsernameRegister = (TextView) findView(R.id.tv_username_register);
        mTvGetCode = (TextView) findView(R.id.tv_get_code);
        mPhoneRegisterPhone = (EditText) findView(R.id.phone_register_phone);
        mPhoneRegisterPwd = (EditText) findView(R.id.phone_register_pwd);
        mPhoneRegisterCode = (EditText) findView(R.id.phone_register_code);
        mTvbuttonPhoneRegister = (TextView) findView(R.id.tvbutton_phone_register);
    }

    @Override
    protected void initListener() {
        mTvGetCode.setOnClickListener(this);
        mTvbuttonPhoneRegister.setOnClickListener(this);
        mTvUsernameRegister.setOnClickListener(this);
        findViewById(R.id.regist_agreement).setOnClickListener(this);
        findViewById(R.id.regist_privacy_agreement).setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The username-registration link is shown only when the session flag is set, and removed
        // from the layout otherwise.
        if (SessionUtils.getUsernameRegistFlag()) {
            mTvUsernameRegister.setVisibility(View.VISIBLE);
        } else {
            mTvUsernameRegister.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // If any step throws, the rest of that case is skipped and the catch below toasts the
            // exception message, so a failed check stops before any request goes out.
            switch (v.getId()) {
                case R.id.tv_get_code:
                    // Only the phone number is read and checked here; the password and code fields
                    // are read only by the register button.
                    registOrGetcode = 2;
                    mPhone = mPhoneRegisterPhone.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(mPhone);
                    //获取验证码
                    ProxyUtils.getHttpProxy()
                              .isUserPhoneExist(this, "api/member/isUserPhoneExist/ntoken", "true", mPhone, System.currentTimeMillis() + "");
                    break;
                case R.id.tvbutton_phone_register:
                    registOrGetcode = 0;
                    mPhone = mPhoneRegisterPhone.getText().toString().trim();
                    mRegisterPwd = mPhoneRegisterPwd.getText().toString().trim();
                    mCode = mPhoneRegisterCode.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(mPhone);
                    RuleUtils.checkAllSame(mRegisterPwd);
                    RuleUtils.checkAllNumber(mRegisterPwd);
                    RuleUtils.checkPwdLength(mRegisterPwd);
                    RuleUtils.checkSMSCaptchaLength(mCode);
                    // Registration also starts with the existence check. The regist request itself
                    // is sent from refreshIsUserPhoneExist, and only when the phone is not yet
                    // registered.
                    ProxyUtils.getHttpProxy()
                              .isUserPhoneExist(this, "api/member/isUserPhoneExist/ntoken", "true", mPhone, System.currentTimeMillis() + "");
                    break;
                case R.id.regist_agreement:
                    IntentUtils.startAty(this, UserRulesActivity.class);
                    break;
                case R.id.tv_username_register:
                    IntentUtils.startAty(this, UsernameRegisterActivity.class);
                    // Finishing this screen means that pressing back from username registration
                    // does not return here.
                    finish();
                    break;
                case R.id.regist_privacy_agreement:
                    OpenWebUtils.startWebActivity(this, Constant.BASE_SERVICE_URL + "view/appH5/privacyPolicy.html?"+
                            SessionUtils.getChannelId(), "", "h5_page");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }

    /**
     * In this result, code "1" means the phone is already registered and ends the flow with a
     * toast. Any other code goes on to the step chosen by registOrGetcode.
     */
    private void refreshIsUserPhoneExist(SmsCaptchaBean bean) {
        //验证完成之后，执行注册方法
        if ("1".equals(bean.getCode())) {
            ToastUtils.show("该手机号已存在");
            //该账户已存在，不再进行其他操作
            return;
        }
        if (registOrGetcode == 2) { // 获取验证码
            try {
                // Asks the server which verification way to use before an SMS is sent; the answer
                // is handled by refreshSmsCheckWay.
                ProxyUtils.getHttpProxy().smsCheckWay(this,
                        "api/member/smsCheckWay/nst", SessionUtils.getChannelId(),
                        "phoneRegister", Constant.PHONE_REGIST);
            } catch (Exception e) {
                ToastUtils.custom(e.getMessage());
            }
        } else {  // 校验都通过 执行注册操作
            // Uses mPhone, mRegisterPwd and mCode as they were saved by the register click. The
            // existing account check runs first, so these fields still hold the values the user
            // submitted.
            ProxyUtils.getHttpProxy()
                      .regist(this, "api/member/regist/ntoken", mPhone, mRegisterPwd, mCode, System.currentTimeMillis() + "",
                              SystemUtils.getDeviceInfo(), SystemUtils.getImei(this), "1", SessionUtils.getChannelId());
        }
    }

    /**
     * Chooses the verification from data way. "slide" starts the slider captcha, whose result
     * comes back to onValidate. "img" opens the image dialog, which calls getCode. Any other value
     * sends the SMS directly. A code other than "1" does nothing.
     */
    private void refreshSmsCheckWay(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            if ("slide".equals(bean.getData().getWay())) {
                Log.d(TAG, "refreshSmsCheckWay() called with: bean = [" + bean + "]");
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.getCaptcha(this, this).start(); // 发起验证
                mCaptchaUtils.execute();
            } else if ("img".equals(bean.getData().getWay())) {
                new ImageCodeDialog(PhoneRegisterActivity.this, this).show();
            } else {
                ProxyUtils.getHttpProxy()
                          .sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", mPhone,
                                  Constant.PHONE_REGIST, SessionUtils.getChannelId());
            }
        }
    }

    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            // Pending ticks are removed before a new one is scheduled. Otherwise a second
            // successful send would leave two tick chains running, and the countdown would drop
            // two seconds per second.
            mHandler.removeMessages(GET_CODE);
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    @Override
    public void onReady(boolean ret) {
    }

    @Override
    public void closeWindow() {

    }

    @Override
    public void onError(String message) {
    }

    /**
     * 验证成功回调
     *
     * @param result       验证成功后的结果字符串
     * @param validate     二次校验数据，为空串时视为验证失败
     * @param captchaInfo  验证信息
     */
    @Override
    public void onValidate(String result, String validate, String captchaInfo) {
        // An empty validate string counts as a failed check. A non-empty one is sent with the
        // phone number to the SMS endpoint.
        if (validate.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken","",
                    mPhone, Constant.PHONE_REGIST, validate, SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }
    }

    @Override
    public void onCancel() {
        // Only a captcha task that is still running is cancelled. mCaptchaUtils stays null if the
        // slider was never started.
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING)
            mCaptchaUtils.cancel(true);
    }
    @Override
    public void onMessage(boolean isSuccess, String message) {
    }
    /**
     * With code "1", registers the user id as a push alias, saves the token, account name, coin
     * count, phone, portrait and the bind-tip flag to the session, and adds the phone to the
     * content provider. It then returns result 601 with a "data" message to the caller and
     * finishes. Any other code shows a failure toast and keeps the screen open.
     */
    private void refreshRegist(LoginBean bean) {
        if (TextUtils.equals("1", bean.getCode())) {
            PushAgent.getInstance(UiUtils.getContext()).addAlias(bean.getData().getUserId(), "userId", this);
            // 存储数据
            SessionUtils.putSession(bean.getData().getToken());
            SessionUtils.putUserAccount(bean.getData().getUserName());
            SessionUtils.putPtbNum(bean.getData().getPtbNum());
            SessionUtils.putMobile(mPhone);
            // 用户头像数据
            SessionUtils.putUserPortrait(bean.getData().getPortrait());
            //绑定手机号的提示数据
            SessionUtils.putBindMobileTip(true);

            ContentValues contentValues = new ContentValues();
            contentValues.put("useraccount", mPhone);
            // The _id is the current time in milliseconds, so each successful registration inserts
            // a row with a new key.
            contentValues.put("_id", System.currentTimeMillis());
            getContentResolver().insert(XyContract.TestEntry.CONTENT_URI, contentValues);
        }
        if (TextUtils.equals("1", bean.getCode())) {
            ToastUtils.custom(bean.getMsg());
            // The launching intent is reused as the result data, with the extra added to it.
            Intent intent = getIntent();
            intent.putExtra("data", "手机号注册成功");
            setResult(601, intent);
            finish();
        } else {
            ToastUtils.custom("注册失败");
        }
    }

    @Override
    public void getCode(String imageCode, ImageCodeDialog dialog, String codeKey) {
        // Called back by ImageCodeDialog with the typed image code and its key; both are sent
        // along with the phone number.
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this,"api/member/sentSmsCaptcha/ntoken","",
                mPhone, Constant.PHONE_REGIST, imageCode, codeKey, SessionUtils.getChannelId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending countdown message, so no tick updates the views after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
