/*
 * Shows the fixed user-rules layout under a white status bar, with dark icons from API 23 on; it
 * reads no input and sends no requests.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.ui.base.BaseActivity;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

/**
 * Describe:用户权限
 */

public class UserRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.onCreateView(R.layout.activity_user_rules, true);

        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        //大于六版本适配状体栏为白色，显示黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * No views are looked up here, so the layout is shown as it is.
     */
    @Override
    protected void findWidgets() {
    }
}
