/*
 * Shows the prizes won for the activity number passed in the launching Intent, as a list that
 * loads more pages on demand. The overrides of the base-class hooks find the list, attach the
 * adapter and request page gotopage. Each response with code "1" is appended to mData, the list
 * that the inner adapter reads. Reaching the end of the list raises gotopage and requests again;
 * load-more stays on only while a full page of 30 comes back.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.LotteryBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class WinningRecordActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView mJiLu;
	/**
	 * Page number sent to the server, starting at 1; only onLoadMore changes it, and nothing here
	 * resets it.
	 */
	private int gotopage=1;
	private MyAdapter mAdapter;
	/**
	 * Shared with MyAdapter; pages are appended in arrival order and the list is never cleared
	 * here.
	 */
	private List<LotteryBean.Prize> mData=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_winning_record, true);
		StatusBarCompat.translucentStatusBar(this,false);
	}

	@Override
	protected void findWidgets() {
		// Pushes the top layout down by the status bar height so it sits below the translucent
		// status bar set in onCreate; the cast requires the parent to be a LinearLayout.
		View view = findView(R.id.top_layout);
		if (view != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();

			lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
			view.setLayoutParams(lp);
		}

		mJiLu = (XListView) findView(R.id.ji_lu);
		mJiLu.setXListViewListener(this);
		// Pull-to-refresh is off, so only load-more fetches data and onRefresh is left empty.
		mJiLu.setPullRefreshEnable(false);
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		mAdapter = new MyAdapter();
		mJiLu.setAdapter(mAdapter);
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
		// Asks for page gotopage with a page size of "30", passing the session and the
		// "activityNo" Intent extra.
		ProxyUtils.getHttpProxy().getPrizeLog(this, "api/prize/activity/getPrizeLog", SessionUtils.getSession(),
				"30", gotopage+"", getIntent().getStringExtra("activityNo"));
	}

	private void refreshGetPrizeLog(LotteryBean cookpadsRecipeBeans) {
		// A response with any other code leaves the list and footer as they were.
		if ("1".equals(cookpadsRecipeBeans.getCode())){
			mData.addAll(cookpadsRecipeBeans.getData());
            mAdapter.notifyDataSetChanged();
			// A short page means the last page was reached: 12 items turns load-more off, while 30
			// leaves it on for the next page.
			if (cookpadsRecipeBeans.getData().size() < 30) {
				mJiLu.setPullLoadEnable(false);
				mJiLu.setFootTextColor();
			}else {
				mJiLu.setPullLoadEnable(true);
				mJiLu.setFootTextColor();
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page is raised before fetching, so the first load-more requests page 2.
		gotopage++;
		asyncRetrive();
	}

	/**
	 * Rows are bound straight from mData by position; getItem and getItemId return fixed
	 * placeholders.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when there is none to reuse; reused rows keep their
			// ViewHolder in the view's tag.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = UiUtils.inflateView(R.layout.item_record_winning);
				holder.prize = (TextView) convertView.findViewById(R.id.prize);
				holder.gettime = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.prize.setText(mData.get(position).getPrizeName());
			holder.gettime.setText(mData.get(position).getGetTime());
			return convertView;
		}
	}
	public class ViewHolder {
		public TextView gettime,prize;
	}
}
