/*
 * Shows the user's history of points exchanged for gifts, loaded ten records per page from
 * api/memberJfData/getGiftLog with the channel id and session. gotopage holds the page to request
 * and goods collects every page received; MyAdapter reads goods directly, so it keeps no data of
 * its own. Load more is turned off once goods reaches the server's total row count.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ExchangeListBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换记录
 */
public class ActivityIntegrlExchangeRecord extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView mExchangeRecordList;
	private MyAdapter mMyAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_integral_exchange_list, true);
	}

	@Override protected void findWidgets() {
		RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
		// Offsets the top bar below the status bar; the cast assumes top_layout sits in a
		// RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout
				.getLayoutParams();
		layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
		topLayout.setLayoutParams(layoutParams);

		mExchangeRecordList = (XListView) findView(R.id.exchange_record_list);
		mExchangeRecordList.setXListViewListener(this);
		mExchangeRecordList.setPullRefreshEnable(false);
		mExchangeRecordList.setPullLoadEnable(true);
	}

	@Override protected void initComponent() {
		super.initComponent();
		mMyAdapter = new MyAdapter();
		mExchangeRecordList.setAdapter(mMyAdapter);
	}

	@Override protected void asyncRetrive() {
		super.asyncRetrive();
		ProxyUtils.getHttpProxy()
				.getGiftLog(this, "api/memberJfData/getGiftLog", SessionUtils.getChannelId(),
						SessionUtils.getSession(), "10", gotopage + "");
	}

	private void refreshGetGiftLog(ExchangeListBean exchangeListBean) {
		if ("1".equals(exchangeListBean.getCode())) {
			// Pages are appended: with totalRows 25, pages of 10, 10 and 5 reach 25 and switch
			// loading off after the third.
			goods.addAll(exchangeListBean.getData());
			if (goods.size() >= exchangeListBean.getTotalRows()) {
				mExchangeRecordList.setPullLoadEnable(false);
			} else {
				mExchangeRecordList.setPullLoadEnable(true);
			}
			mMyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Page number to request; starts at 1 and is raised only by onLoadMore.
	 */
	int gotopage = 1;
	/**
	 * All exchange records loaded so far, read by MyAdapter.
	 */
	private List<ExchangeListBean.Goods> goods = new ArrayList<>();

	public class Holder {
		private TextView integral_exchange_consume;
		private TextView integral_exchange_goods_name;
		private TextView integral_exchange_time;
	}

	public class MyAdapter extends BaseAdapter {

		@Override public int getCount() {
			return goods.size();
		}

		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = UiUtils.inflateView(R.layout.item_ittegral_exchange_record);
				holder = new Holder();
				holder.integral_exchange_consume = (TextView) convertView.findViewById(R.id.integral_exchange_consume);
				holder.integral_exchange_goods_name = (TextView) convertView.findViewById(R.id.integral_exchange_goods_name);
				holder.integral_exchange_time = (TextView) convertView.findViewById(R.id.integral_exchange_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Row text: points consumed inside a Chinese label, then the gift name, then the
			// operation time as received.
			holder.integral_exchange_consume.setText("消耗"+goods.get(position).getJfNum()+"积分");
			holder.integral_exchange_goods_name.setText(goods.get(position).getGiftName());
			holder.integral_exchange_time.setText(goods.get(position).getOptTime());
			return convertView;
		}
	}

	@Override public void onRefresh() {

	}

	/**
	 * Raises the page before fetching so the request asks for the page after the current one.
	 */
	@Override public void onLoadMore() {
		gotopage += 1;
		asyncRetrive();
	}
}
