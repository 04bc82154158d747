/*
 * Displays a static common-questions layout under a translucent status bar and pushes the top bar
 * down by the status bar height so the bar does not cover it.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.ui.base.BaseActivity;

/**
 * 常见问题
 */
public class ActivityNormalQuesition extends BaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_normal_quesition, true);
		StatusBarCompat.translucentStatusBar(this, false);
	}

	@Override protected void findWidgets() {
		View topLayout = findView(R.id.top_layout);
		// The null check lets a layout without top_layout skip the offset; when it is present, its
		// parent must be a RelativeLayout for the cast.
		if (topLayout != null) {
			RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) topLayout.getLayoutParams();
			layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
			topLayout.setLayoutParams(layoutParams);
		}

	}
}
