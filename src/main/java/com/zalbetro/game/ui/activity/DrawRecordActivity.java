/*
 * Lists the user's prize-draw records page by page, optionally filtered to one activity. Each
 * load-more raises gotopage and requests the next page of ten through the HTTP proxy.
 * refreshFindPrizeLogList appends each returned page to gifts, which MyAdapter renders. Choosing
 * an activity in ActiveListActivity resets the page to 1, clears the list and requests again with
 * the new activity number. A failed page, whether from an error or a non-"1" code, steps gotopage
 * back so the same page is asked for again.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ChouJiangListBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖记录界面
 */
public class DrawRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView mExchangeChoujiangList;
    private MyAdapter mMyAdapter;
    private int gotopage = 1;
    private List<ChouJiangListBean.Gift> gifts = new ArrayList<>();
    private TextView mActiveName;
    /**
     * Never null; an empty value is sent when all activities are wanted, as onActivityResult sets
     * when no number comes back.
     */
    private String mActivityNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化界面
        super.onCreateView(R.layout.activity_draw_record, true);
    }

    /**
     * 类描述:查找界面控件
     */
    @Override
    protected void findWidgets() {
        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // The top bar is pushed down by the status bar height so it does not sit underneath the
        // status bar.
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);


        mExchangeChoujiangList = (XListView) findView(R.id.exchange_choujiang_list);
        mExchangeChoujiangList.setXListViewListener(this);
        mExchangeChoujiangList.setPullRefreshEnable(false);
        // Load-more starts enabled, and refreshFindPrizeLogList turns it off once every row has
        // been loaded.
        mExchangeChoujiangList.setPullLoadEnable(true);
        mActiveName = (TextView) findView(R.id.active_name);
    }

    /**
     * 类描述:设置监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.all_actives).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 300 is the one onActivityResult matches when the chosen activity
                // comes back.
                IntentUtils.startAtyForResult(DrawRecordActivity.this, ActiveListActivity.class, 300);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 400 for request 300 carries a choice; any other result leaves the list
        // and filter unchanged.
        if (requestCode == 300 && resultCode == 400) {
            mActivityNo = data.getStringExtra("activityNo");
            // A null number is all activities.
            if (mActivityNo == null) {
                mActivityNo = "";
                mActiveName.setText("全部活动");
            } else {
                mActiveName.setText(data.getStringExtra("activityName"));
            }
            // The list restarts at page 1 and is emptied on screen before the new request, so rows
            // from the old filter disappear at once.
            gotopage = 1;
            gifts.clear();
            mMyAdapter.notifyDataSetChanged();
            asyncRetrive();
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mMyAdapter = new MyAdapter();
        mExchangeChoujiangList.setAdapter(mMyAdapter);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Sends the page size as the string "10", the page number as the decimal text of gotopage,
        // and the activity filter last.
        ProxyUtils.getHttpProxy().findPrizeLogList(this, "api/prizeLog/findPrizeLogList", SessionUtils.getChannelId(), SessionUtils.getSession(), "10", gotopage + "", mActivityNo);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failed response rolls it back.
        gotopage++;
        asyncRetrive();
    }

    /**
     * Codes other than "1" leave the list and load-more state unchanged, and step a load-more page
     * back. Load-more switches off once the row count reaches totalNum. For example, with
     * totalNum 23, pages of 10, 10 and 3 reach 23 and stop it.
     */
    private void refreshFindPrizeLogList(ChouJiangListBean chouJiangListBean) {
        if ("1".equals(chouJiangListBean.getCode())) {
            gifts.addAll(chouJiangListBean.getData());
            if (gifts.size() >= chouJiangListBean.getTotalNum()) {
                mExchangeChoujiangList.setPullLoadEnable(false);
            } else {
                mExchangeChoujiangList.setPullLoadEnable(true);
            }
            mMyAdapter.notifyDataSetChanged();
        } else if (gotopage > 1) {
            gotopage--;
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // a page that did not come is asked for again by the next load-more
        if (gotopage > 1) {
            gotopage--;
        }
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads rows directly from gifts by position rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            // Recycled rows reuse the Holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = UiUtils.inflateView(R.layout.item_choujiang_record);

                holder = new Holder();
                holder.prize_name = (TextView) convertView.findViewById(R.id.prize_name);
                holder.active_title = (TextView) convertView.findViewById(R.id.active_title);
                holder.choujiang_time = (TextView) convertView.findViewById(R.id.choujiang_time);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.prize_name.setText("奖品：" + gifts.get(position).getPrizeName());
            holder.active_title.setText("活动：" + gifts.get(position).getActivityName());
            holder.choujiang_time.setText("时间：" + gifts.get(position).getGetTime());
            return convertView;
        }
    }

    public class Holder {
        private TextView prize_name;
        private TextView active_title;
        private TextView choujiang_time;
    }
}
