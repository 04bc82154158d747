/*
 * Shows the app's about screen, filling the app_version text view with a Chinese version label and
 * the version name from SystemUtils. The status bar is painted white and, on API 23 and later,
 * switched to dark icons so they stay readable.
 */
package com.zalbetro.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.ui.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private TextView mAppVersion;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_about_us, true);
		StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}


	@Override protected void findWidgets() {
		mAppVersion = (TextView) findView(R.id.app_version);
	}

	@Override protected void initComponent() {
		// mAppVersion is assigned only in findWidgets, so that hook must have run before this one
		// or setText throws a NullPointerException.
		super.initComponent();
		mAppVersion.setText("当前版本：" + SystemUtils.getAppVersionName(this));
	}

	@Override protected void initListener() {
		super.initListener();
	}

	@Override protected void asyncRetrive() {
		super.asyncRetrive();
	}

	@Override public void onClick(View v) {

	}
}
