/*
 * Changes the account password. One tap reads the old, new and repeated passwords, checks them in
 * order, and sends updatePassword with the session, a timestamp and the channel id. Any failed
 * check or request exception is shown as a toast. refreshUpdatePassword closes the screen on a "1"
 * response and otherwise toasts the server message.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

/**
 * Describe：修改密码
 */
public class UpdatePwdActivity extends BaseActivity {
    private EditText mTvOldPwd;
    private EditText mEtConfirmPwd;
    private EditText mEtNewPwd;
    private TextView mTvConfirmChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_update_pwd, true);

        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        //大于六版本适配状体栏为白色，显示黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mTvOldPwd = findView(R.id.tv_old_pwd);
        mEtNewPwd = findView(R.id.et_new_pwd);
        mEtConfirmPwd = findView(R.id.et_confirm_pwd);
        mTvConfirmChange = findView(R.id.tv_confirm_change);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        // Errors from this hook are toasted; the numeric code is dropped.
        ToastUtils.custom(errorMessage);
    }

    @Override
    protected void initListener() {
        mTvConfirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // All three inputs are trimmed, so leading or trailing spaces never become
                    // part of the sent passwords.
                    String oldPwd = mTvOldPwd.getText().toString().trim();
                    String newPwd = mEtNewPwd.getText().toString().trim();
                    String confirmPwd = mEtConfirmPwd.getText().toString().trim();

                    // Checks run in this order and the first one that throws stops the rest; its
                    // message reaches the toast in the catch.
                    RuleUtils.checkEmpty(oldPwd, "原始密码为空");
                    RuleUtils.checkEmpty(newPwd, "新密码为空");
                    RuleUtils.checkEmpty(confirmPwd, "请再次输入新密码");
                    // The two new entries are compared only after all three fields are non-empty.
                    RuleUtils.checkPwdIsEqual(newPwd, confirmPwd);

                    ProxyUtils.getHttpProxy().updatePassword(
                            UpdatePwdActivity.this,
                            "api/member/updatePassword",
                            SessionUtils.getSession(),
                            oldPwd, newPwd, System.currentTimeMillis() + "",
                            SessionUtils.getChannelId(), "1");
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
            }
        });
    }

    private void refreshUpdatePassword(SmsCaptchaBean smsCaptchaBean) {
        // On failure the screen stays open with the fields as typed, so the user can try again.
        if ("1".equals(smsCaptchaBean.getCode())) {
            ToastUtils.custom("修改成功");
            finish();
        } else {
            ToastUtils.custom(smsCaptchaBean.getMsg());
        }
    }
}
