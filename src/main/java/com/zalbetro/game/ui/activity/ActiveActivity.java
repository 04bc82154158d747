/*
 * Shows a paged list under two tabs, new activities and game announcements, fetched from
 * api/activity/list ten items at a time. The type field holds the current tab and gotoPage the
 * page to request; asyncRetrive sends both. Responses are appended to mActives, which the adapter
 * holds, so switching tabs clears that list and resets the page to 1 before fetching again.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ActiveBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.ActiveAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动界面
 */
public class ActiveActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	/**
	 * Tab values sent as the type parameter; onClick compares type against them with equals to
	 * tell which tab is current.
	 */
	public static String ACTIVE_TYPE = "index";
	public static String GAME_PUBLIC_INFO = "game ";
	private TextView mNewActiveText;
	private TextView mGamePublicInfoText;
	private View mGamePublicInfoLine;
	private View mNewActiveLine;
	private XListView mActiveList;
	private ActiveAdapter mAdapter;
	private String type = ACTIVE_TYPE;
	private int gotoPage = 1;
	/**
	 * Backing list handed to ActiveAdapter; it is mutated in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<ActiveBean.Active> mActives = new ArrayList<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_active, true);
		StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override protected void findWidgets() {
		mNewActiveText = (TextView) findView(R.id.new_active_text);
		mGamePublicInfoText = (TextView) findView(R.id.game_public_info_text);
		mGamePublicInfoLine = findView(R.id.game_public_info_line);
		mNewActiveLine = findView(R.id.new_active_line);

		mActiveList = (XListView) findView(R.id.active_list);
	}

	@Override protected void initListener() {
		super.initListener();

		findViewById(R.id.new_active).setOnClickListener(this);
		findViewById(R.id.game_public_info).setOnClickListener(this);
		mActiveList.setXListViewListener(this);
	}

	@Override protected void initComponent() {
		super.initComponent();

		mAdapter = new ActiveAdapter(this, mActives, type);
		mActiveList.setAdapter(mAdapter);
		mActiveList.setPullRefreshEnable(false);
		mActiveList.setPullLoadEnable(true);
	}

	@Override
	protected void showErrorMessage(Integer errorCode, String errorMessage) {
		super.showErrorMessage(errorCode, errorMessage);
		// Code 700 swaps the list for a no-data view with an extra hint; other codes get only the
		// base handling.
		if (errorCode == 700) {
			mActiveList.showNoDataView(errorCode, errorMessage, "更多活动内容正在加速补充中");
		}
	}

	@Override protected void asyncRetrive() {
		super.asyncRetrive();
		// The page size is fixed at "10", matching the short-page test in refreshGetActivity.
		ProxyUtils.getHttpProxy().getActivity(this, "api/activity/list", type, "10", gotoPage + "");
	}

	private void refreshGetActivity(ActiveBean activeBean) {
		// Only code "1" is applied; any other response leaves the list and footer as they were.
		if ("1".equals(activeBean.getCode())) {
			// The adapter's type changes only when a tab's first page arrives, so rows switch
			// rendering together with the new data.
			if (gotoPage == 1) {
				mAdapter.setType(type);
			}
			mActives.addAll(activeBean.getData());
			mAdapter.notifyDataSetChanged();
			// A short page is taken as the last: 7 items stop further loading, exactly 10 keep it
			// on, so one more page may be requested and come back empty.
			if (activeBean.getData().size() < 10) {
				mActiveList.setPullLoadEnable(false);
			} else {
				mActiveList.setPullLoadEnable(true);
			}
			if (mActives.isEmpty()) {
				mActiveList.showNoDataView(700, "暂无内容", "更多活动正在加速补充中");
			} else {
				mActiveList.showDataView();
			}
		}
	}

	/**
	 * A tab acts only if it is not already selected: it swaps the bold, colour and underline
	 * styling, clears the rows, resets to page 1, re-enables loading and refetches.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.new_active:
				if (!type.equals(ACTIVE_TYPE)) {
					mNewActiveText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					mGamePublicInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					mNewActiveText.setTextColor(UiUtils.getColor(R.color.title_color));
					mGamePublicInfoText.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
					mNewActiveLine.setVisibility(View.VISIBLE);
					mGamePublicInfoLine.setVisibility(View.GONE);
					type = ACTIVE_TYPE;
					mActives.clear();
					mAdapter.notifyDataSetChanged();
					gotoPage = 1;
					mActiveList.setPullLoadEnable(true);
					asyncRetrive();
				}
				break;
			case R.id.game_public_info:
				if (!type.equals(GAME_PUBLIC_INFO)) {
					type = GAME_PUBLIC_INFO;
					mNewActiveText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					mGamePublicInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					mNewActiveText.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
					mGamePublicInfoText.setTextColor(UiUtils.getColor(R.color.title_color));
					mNewActiveLine.setVisibility(View.GONE);
					mGamePublicInfoLine.setVisibility(View.VISIBLE);
					mActives.clear();
					mAdapter.notifyDataSetChanged();
					gotoPage = 1;
					mActiveList.setPullLoadEnable(true);
					asyncRetrive();
				}
				break;
			default:
				break;
		}
	}

	@Override public void onRefresh() {

	}

	/**
	 * Moves to the next page before fetching; its rows are appended to what is shown.
	 */
	@Override public void onLoadMore() {
		gotoPage += 1;
		asyncRetrive();
	}
}
