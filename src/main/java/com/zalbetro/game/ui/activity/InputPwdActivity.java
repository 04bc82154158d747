/*
 * Takes the new password twice, runs it through the RuleUtils checks, and sends it with the phone
 * and SMS code from the launching intent's "phone" and "sms" extras. The BaseActivity hooks find
 * the two fields and the confirm button and wire the click. refreshForgetPassword turns a reply
 * with code "1" into a return to login.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.SmsCaptchaBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

/**
 * The last step of finding a password: the new password, set with the phone and the SMS code that
 * FindPwdActivity checked.
 */
public class InputPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private TextView mTvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_input_pwd, true);
    }

    @Override
    protected void findWidgets() {
        mEtNewPwd = findView(R.id.et_new_pwd);
        mEtConfirmPwd = findView(R.id.et_confirm_pwd);
        mTvConfirm = findView(R.id.tv_confirm_change);
    }

    @Override
    protected void initListener() {
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order on trimmed text, so leading or trailing spaces never count. The
        // first check to throw stops the request, and its message becomes the toast. The confirm
        // field is checked only after the new password passes its own checks.
        try {
            String newPwd = mEtNewPwd.getText().toString().trim();
            String confirmPwd = mEtConfirmPwd.getText().toString().trim();
            RuleUtils.checkPwdLength(newPwd);
            RuleUtils.checkAllNumber(newPwd);
            RuleUtils.checkAllSame(newPwd);
            RuleUtils.checkEmpty(confirmPwd, "请再次输入新密码");
            RuleUtils.checkPwdIsEqual(newPwd, confirmPwd);
            // The two extras are read at click time, so a missing extra goes out as null. The
            // timestamp is sent as the decimal string of the current milliseconds.
            ProxyUtils.getHttpProxy().forgetPassword(this, "api/member/forgetPassword/ntoken",
                    getIntent().getStringExtra("sms"), getIntent().getStringExtra("phone"), newPwd, "1",
                    System.currentTimeMillis() + "", SessionUtils.getChannelId());
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshForgetPassword(SmsCaptchaBean bean) {
        // Only code "1" counts as success: login opens and this screen finishes, so back does not
        // return to the reset form. Any other code shows the server's message and leaves the
        // fields as typed.
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("密码已重置，请重新登录");
            IntentUtils.startAty(this, LoginActivity.class);
            finish();
        } else {
            ToastUtils.custom(bean.getMsg());
        }
    }
}
