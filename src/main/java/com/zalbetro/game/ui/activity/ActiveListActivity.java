/*
 * Lets the user pick one activity from the channel's list and hands its number and title back to
 * the caller. asyncRetrive requests api/prizeLog/getActivityList with the channel id and session;
 * refreshGetActivityList stores the list in mActives and installs a new MyAdapter over it, and the
 * click listener reads that same field. Pull refresh and load more are both off, so one response
 * holds the whole list.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ActiveListBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.List;

/**
 * 活动列表界面
 */
public class ActiveListActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView mActiveList;
	private List<ActiveListBean.Active> mActives;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_active_record, true);
	}

	@Override protected void findWidgets() {
		// Pushes the top bar below the status bar; the cast needs top_layout's parent to be a
		// LinearLayout.
		RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
		LinearLayout.LayoutParams layoutParams =
				(LinearLayout.LayoutParams) topLayout.getLayoutParams();
		layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
		topLayout.setLayoutParams(layoutParams);

		mActiveList = (XListView) findView(R.id.active_list);
		mActiveList.setXListViewListener(this);
		mActiveList.setPullRefreshEnable(false);
		mActiveList.setPullLoadEnable(false);
	}

	@Override protected void asyncRetrive() {
		super.asyncRetrive();
		ProxyUtils.getHttpProxy()
				.getActivityList(this, "api/prizeLog/getActivityList", SessionUtils.getChannelId(),
						SessionUtils.getSession());
	}

	private void refreshGetActivityList(ActiveListBean activeListBean) {
		if ("1".equals(activeListBean.getCode())) {
			// The field is replaced, not appended to, so the click handler and the new adapter see
			// the same list.
			mActives = activeListBean.getData();
			mActiveList.setAdapter(new MyAdapter(mActives));

		}
	}

	@Override protected void initListener() {
		super.initListener();
		mActiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent = getIntent();
					// The list position is shifted down by one to index mActives: position 1 picks
					// mActives.get(0). An out-of-range position, or a click before data arrives,
					// throws; the exception is caught and printed and the screen stays open.
					intent.putExtra("activityNo", mActives.get(position - 1).getActivityNo());
					intent.putExtra("activityName", mActives.get(position - 1).getAtTitle());
					// Result code 400 returns activityNo and activityName on the intent this
					// screen was started with.
					setResult(400,intent);
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Caches a row's three text views in its tag so recycled rows skip findViewById.
	 */
	public class Holder {
		private TextView up_time;
		private TextView down_time;
		private TextView active_title;
	}

	public class MyAdapter extends BaseAdapter {

		List<ActiveListBean.Active> mActives;
		public MyAdapter(List<ActiveListBean.Active> data) {
			this.mActives = data;
		}

		@Override public int getCount() {
			return mActives.size();
		}

		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each row shows the start time, title and end time of the activity at position, each
		 * behind a Chinese label.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = UiUtils.inflateView(R.layout.item_active_record);
				holder = new Holder();
				holder.up_time = (TextView) convertView.findViewById(R.id.up_time);
				holder.active_title = (TextView) convertView.findViewById(R.id.active_title);
				holder.down_time = (TextView) convertView.findViewById(R.id.down_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.up_time.setText("上线时间：  " + mActives.get(position).getStartTime());
			holder.active_title.setText("活动：  " + mActives.get(position).getAtTitle());
			holder.down_time.setText("下线时间：  " + mActives.get(position).getEndTime());
			return convertView;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
