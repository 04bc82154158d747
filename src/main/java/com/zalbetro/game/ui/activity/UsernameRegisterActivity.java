/*
 * Registers an account by user name. A tap on register trims the three inputs, runs the RuleUtils
 * checks and asks the server whether the name already exists. refreshAccountOrPhoneExist sends the
 * registration only when that answer's code is not "1". refreshRegistByUserName closes the screen
 * when the registration succeeds. Other taps open the rules screen or switch to phone
 * registration.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.LoginBean;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

public class UsernameRegisterActivity extends BaseActivity implements View.OnClickListener {
    // 手机注册
    private TextView mTvPhoneRegister;
    // 注册
    private TextView mTvbuttonUsernameRegister;
    // 账户名
    private EditText mUsernameRegisterName;
    // 密码
    private EditText mUsernameRegisterPwd;
    // 确认密码
    private EditText mUsernameRegisterPwdConfirm;
    /**
     * These fields hold the trimmed inputs from the last register tap, because the registration
     * request is built later, in refreshAccountOrPhoneExist, from mUserName and mPassWord.
     */
    private String mUserName;
    private String mPassWord;
    private String mPassWordConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_user_name_register, false);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mTvPhoneRegister = findView(R.id.tv_phone_register);
        mTvbuttonUsernameRegister = findView(R.id.tvbutton_username_register);
        mUsernameRegisterName = findView(R.id.username_register_name);
        mUsernameRegisterPwd = findView(R.id.username_register_pwd);
        mUsernameRegisterPwdConfirm = findView(R.id.username_register_pwd_confirm);
    }

    @Override
    protected void initListener() {
        mTvPhoneRegister.setOnClickListener(this);
        mTvbuttonUsernameRegister.setOnClickListener(this);
        findViewById(R.id.regist_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All branches run inside one try. If any RuleUtils check throws, the lines after it are
        // skipped, so no request is sent and the exception's message is shown as a toast.
        try {
            switch (v.getId()) {
                case R.id.regist_agreement:
                    IntentUtils.startAty(this, UserRulesActivity.class);
                    break;
                case R.id.tvbutton_username_register:
                    // Trimming keeps leading and trailing spaces out of both the checks and the
                    // request; for example, " abc " becomes "abc".
                    mUserName = mUsernameRegisterName.getText().toString().trim();
                    mPassWord = mUsernameRegisterPwd.getText().toString().trim();
                    mPassWordConfirm = mUsernameRegisterPwdConfirm.getText().toString().trim();
                    // 判断规则
                    RuleUtils.checkUsername(mUserName);
                    // The checks run in order and the first one to throw decides the message
                    // shown, so the confirm-password comparison is reached only after the name and
                    // password pass.
                    RuleUtils.checkAllSame(mPassWord);
                    RuleUtils.checkAllNumber(mPassWord);
                    RuleUtils.checkPwdLength(mPassWord);
                    RuleUtils.checkPwdIsEqual(mPassWord, mPassWordConfirm);
                    //判断该账号是否被存在
                    ProxyUtils.getHttpProxy().accountOrPhoneExist(this, "api/member/accountOrPhoneExist/ntoken", "true", mUserName, System.currentTimeMillis());
                    break;
                case R.id.tv_phone_register:
                    IntentUtils.startAty(this, PhoneRegisterActivity.class);
                    // finish() removes this screen, so Back from phone registration does not
                    // return here.
                    finish();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * 判断账号是否存在
     *
     * @param bean
     */
    private void refreshAccountOrPhoneExist(SmsCaptchaBean bean) {
        // Code "1" means the name is taken and registration stops; any other code goes on to
        // register with the stored name and password, the time as a string, device info, IMEI and
        // channel id.
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("该账号已存在");
        } else {
            //注册
            ProxyUtils.getHttpProxy().registByUserName(this, "api/member/registByUserName/ntoken",
                    mUserName,
                    mPassWord,
                    "" + System.currentTimeMillis(),
                    SystemUtils.getDeviceInfo(),
                    SystemUtils.getImei(this),
                    "1",
                    SessionUtils.getChannelId());
        }
    }

    /**
     * 用户名注册结果
     *
     * @param bean
     */
    private void refreshRegistByUserName(LoginBean bean) {
        // On success the stored mobile is cleared and the screen closes; any other code shows a
        // generic failure and leaves the inputs in place for another try.
        if (TextUtils.equals("1", bean.getCode())) {
            SessionUtils.putMobile("");
            ToastUtils.custom("注册成功");
            finish();
        } else {
            ToastUtils.custom("注册失败");
        }
    }
}
