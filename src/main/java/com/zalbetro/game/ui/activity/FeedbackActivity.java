/*
 * Collects feedback text from the user and submits it together with device details. While the user
 * types, a text watcher shows the character count against 200. The submit button rejects empty
 * trimmed text, then sends the text with the channel, session, device ID, app version, network
 * type and device info. A validation failure throws, and its message is shown as a toast.
 * refreshFeedBack confirms success and closes the screen.
 */
package com.zalbetro.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GetCouponSuccessBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

/**
 * 设置意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMyAdvise;
    private TextView mHowManyWord;
    private TextView mCommitAdvise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化界面
        super.onCreateView(R.layout.activity_feed_back, true);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 类描述:查找界面控件
     */
    @Override
    protected void findWidgets() {
        mMyAdvise = (EditText) findView(R.id.game_comment);
        mHowManyWord = (TextView) findView(R.id.how_many_word);
        mCommitAdvise = (TextView) findView(R.id.commit_advise);
    }

    /**
     * 类描述:设置监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        mMyAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the full untrimmed length; for example, "ab " shows 3/200. The 200 is
                // only display text.
                mHowManyWord.setText(s.toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCommitAdvise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.commit_advise:
                    String contant = mMyAdvise.getText().toString().trim();
                    // Throws with this message when the text is empty; the catch below shows it as
                    // a toast and no request is sent.
                    RuleUtils.checkEmpty(contant, "您的意见不能为空");
                    ProxyUtils.getHttpProxy().getFeedBack(
                            this,
                            "api/member/saveFeedback"
                            , SessionUtils.getChannelId(),
                            "1",
                            contant,
                            SessionUtils.getSession(),
                            SystemUtils.getImei(this),
                            SystemUtils.getAppVersionName(this),
                            SystemUtils.NETWORK_WIFI == SystemUtils.getNetWorkStates(this) ? "WIFI" : "4G",
                            SystemUtils.getDeviceInfo());
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshFeedBack(GetCouponSuccessBean getCouponSuccessBean) {
        // Toasts success and closes on any response passed in, without reading its code.
        ToastUtils.custom("提交成功");
        finish();
    }
}
