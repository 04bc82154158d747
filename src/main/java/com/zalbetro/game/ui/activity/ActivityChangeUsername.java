/*
 * Edits the user's nickname. Tapping save_user_name validates the text and sends it with the
 * session to api/member/portrait/saveNickname. A success response stores the returned nickname in
 * the session and closes the screen.
 */
package com.zalbetro.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.QiNiuBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.xw.repo.xedittext.XEditText;

/**
 * 修改个人信息界面
 */
public class ActivityChangeUsername extends BaseActivity implements View.OnClickListener {

	private XEditText mUserName;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_change_username, true);
		StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override protected void initListener() {
		super.initListener();
		findViewById(R.id.save_user_name).setOnClickListener(this);
	}

	@Override protected void findWidgets() {
		mUserName = (XEditText) findView(R.id.user_name);
	}

	@Override public void onClick(View v) {
		try {
			if (v.getId() == R.id.save_user_name) {
				String nickName = mUserName.getText().toString();
				// These checks report failure by throwing; the catch shows the exception message
				// as a toast and no request is sent. The allowed length is 2 to 30.
				RuleUtils.checkEmpty(nickName, "请输入昵称");
				RuleUtils.checkLength(nickName, 2, 30);
				ProxyUtils.getHttpProxy()
						.saveNickname(this, "api/member/portrait/saveNickname",
								SessionUtils.getSession(), nickName);
			}
		} catch (Exception e) {
			ToastUtils.custom(e.getMessage());
		}
	}

	private void refreshSaveNickname(QiNiuBean qiNiuBean) {

		// Only code "1" saves the nickname from the response data and finishes; the server message
		// is toasted either way.
		if ("1".equals(qiNiuBean.getCode())) {
			finish();
			SessionUtils.putNickName(qiNiuBean.getData().getNickName());
		}
		ToastUtils.custom(qiNiuBean.getMsg());
	}
}
