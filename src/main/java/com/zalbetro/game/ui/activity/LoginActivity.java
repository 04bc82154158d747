/*
 * Collects an account and password and checks them through RuleUtils. It then sends a login
 * request through the HTTP proxy with the channel id, the device IMEI and a millisecond timestamp.
 * On a response whose code is "1", refreshLogin stores the token and profile fields in
 * SessionUtils, registers the user id as a push alias, records the account in a content provider
 * and closes the screen. When the launching Intent carries "from" equal to "WebviewActivity", both
 * the login path and the registration path hand the token back with result code 124 before
 * finishing.
 */
package com.zalbetro.game.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.LoginBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.provider.XyContract;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * Serves as its own click listener for the login, register and forgot-password views, and as the
 * UTrack callback for the alias registration made on successful login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UTrack.ICallBack {

    private static final String TAG = "LoginActivity";
    private TextView mTvRegister;
    private TextView mTvLogin;
    private EditText mEtPwd;
    private TextView mForgetPwd;
    private EditText mEtUsername;
    /**
     * Captured when login is clicked; refreshLogin later writes mAccount to the content provider,
     * so it holds the typed account rather than the server's user name.
     */
    private String mAccount;
    private String mPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_login, true);
        try {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE);
            // From API 23 the light status bar flag draws dark status icons, which keeps them
            // visible over the white bar set just above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void findWidgets() {
        mTvRegister = (TextView) findView(R.id.tv_register);
        mTvLogin = (TextView) findView(R.id.tv_login);
        mEtPwd = (EditText) findView(R.id.et_pwd);
        mForgetPwd = (TextView) findView(R.id.forget_pwd);
        mEtUsername = (EditText) findView(R.id.et_username);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initListener() {
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        mForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_register:
                    // Request code 600 is matched in onActivityResult, where a 601 result from
                    // registration also closes this screen.
                    IntentUtils.startAtyForResult(this, PhoneRegisterActivity.class, 600);
                    break;
                case R.id.tv_login:
                    mAccount = mEtUsername.getText().toString().trim();
                    mPwd = mEtPwd.getText().toString().trim();
                    // If either check throws, control jumps to the catch below, which toasts the
                    // exception message, and no login request is sent.
                    RuleUtils.checkUsername(mAccount);
                    RuleUtils.checkEmpty(mPwd, "密码不能为空");

                    // Arguments in order: endpoint path, channel id, the constant "1", account,
                    // password, an empty string, device IMEI, and the current time in milliseconds
                    // as text.
                    ProxyUtils.getHttpProxy().login(this,
                            "api/member/login/ntoken",
                            SessionUtils.getChannelId(),
                            "1",
                            mAccount,
                            mPwd,
                            "",
                            SystemUtils.getImei(this),
                            System.currentTimeMillis() + "");
                    break;
                case R.id.forget_pwd:
                    IntentUtils.startAty(this, FindPwdActivity.class);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Catches both validation failures and exceptions raised while issuing the request,
            // showing only the message to the user.
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Only code "1" counts as success; any other code shows the server message and leaves the
     * screen open for another attempt.
     */
    private void refreshLogin(LoginBean bean) {

        if (TextUtils.equals("1", bean.getCode())) {
            //添加别名，直接使用用户id做别名
            PushAgent.getInstance(UiUtils.getContext()).addAlias(bean.getData().getUserId(), "userId", this);

            SessionUtils.putSession(bean.getData().getToken());

            Log.d(TAG, "refreshLogin() called");

            SessionUtils.putUserAccount(bean.getData().getUserName());
            SessionUtils.putPtbNum(bean.getData().getPtbNum());
            SessionUtils.putMobile(bean.getData().getMobile());
            // 保存验证信息
            SessionUtils.setRealName(bean.getData().getRealName());
            SessionUtils.setCardId(bean.getData().getCardId());
            SessionUtils.setProveFlag(bean.getData().getIsProve());
            SessionUtils.putUserPortrait(bean.getData().getPortrait());

            // The bind-mobile tip flag is true only when the response carries a non-empty mobile
            // number.
            if (StringUtils.isEmpty(bean.getData().getMobile())) {
                SessionUtils.putBindMobileTip(false);
            } else {
                SessionUtils.putBindMobileTip(true);
            }

            ContentValues values = new ContentValues();
            values.put("useraccount", mAccount);
            // The current time in milliseconds is used as the row's _id alongside the typed
            // account.
            values.put("_id", System.currentTimeMillis());
            getContentResolver().insert(XyContract.TestEntry.CONTENT_URI, values);

            ToastUtils.custom(bean.getMsg());

            // Only callers that passed from=WebviewActivity get result 124 with the new token;
            // other callers just see this activity finish.
            if ("WebviewActivity".equals(getIntent().getStringExtra("from"))) {
                Intent intent = new Intent();
                intent.putExtra("token", bean.getData().getToken());
                setResult(124, intent);
            }

            finish();
        } else {
            ToastUtils.custom(bean.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 601 result from registration is treated as a completed login: the token returned is
        // read from SessionUtils, not from the result Intent.
        if (requestCode == 600 && resultCode == 601) {
            if ("WebviewActivity".equals(getIntent().getStringExtra("from"))) {
                Intent intent = new Intent();
                intent.putExtra("token", SessionUtils.getSession());
                setResult(124, intent);
            }
            finish();
        }
    }

    @Override
    public void onMessage(boolean b, String s) {
        Log.d(TAG, "onMessage() called with: b = [" + b + "], s = [" + s + "]");
    }
}
