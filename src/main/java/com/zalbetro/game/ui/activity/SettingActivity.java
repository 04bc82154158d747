/*
 * Settings screen offering an update check, an about page and sign-out. The sign-out entry is
 * shown only while a session is logged in, and this is checked on every resume. Tapping it clears
 * the session and closes the screen.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

/***
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mExitLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_setting, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on resume rather than once, so the entry follows the login state after the user
        // returns from other screens.
        if (SessionUtils.isLogin()) {
            mExitLogin.setVisibility(View.VISIBLE);
        } else {
            mExitLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findWidgets() {
        mExitLogin = (TextView) findView(R.id.exit_login);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses findViewById directly; exit_login is the same view held in mExitLogin.
        findViewById(R.id.exit_login).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_update:
                // No request is made; the same fixed message is always shown.
                ToastUtils.custom("当前为最新版本");
                break;
            case R.id.about_us:
                IntentUtils.startAty(this, AboutUsActivity.class);
                break;
            case R.id.exit_login:
                // Sign-out makes no server call here; it only clears local session state through
                // SessionUtils before closing.
                SessionUtils.clearSession();
                finish();
                break;
        }
    }


}
