/*
 * Shows the member's messages as a paged XListView, ten per request. asyncRetrive asks for page
 * goropage. refreshNewsList appends the result while fewer rows than the reported total are held,
 * and otherwise ends loading and shows an end-of-list footer. onLoadMore moves to the next page
 * and asks again. Back handling sends the user to MainActivity when the screen was opened with
 * "from" set to "push".
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.News;
import com.zalbetro.game.service.bean.NewsList;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.NewsItemHolder;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements XListView.IXListViewListener {


    private XListView mNewsListview;

    /**
     * One-based page number; it is incremented before each load-more request.
     */
    private int goropage = 1;
    /**
     * Messages gathered across every loaded page, in arrival order; the adapter reads it directly.
     */
    private List<News> mNews = new ArrayList<>();
    private MyAdapter mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_news_list, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {

        //  初始化顶部View
        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);


        mNewsListview = (XListView) findView(R.id.news_listview);
        // Only scrolling to the bottom fetches more; pull-to-refresh stays off, which leaves
        // onRefresh empty.
        mNewsListview.setPullRefreshEnable(false);
        mNewsListview.setPullLoadEnable(true);
        mNewsListview.setXListViewListener(this);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mNewsListview.setAdapter(mAdapter);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The channel id and session are sent with page size "10" and the current page number,
        // both as strings.
        ProxyUtils.getHttpProxy().getMemberMsgList(this, "api/memberMsg/getMemberMsgList",
                SessionUtils.getChannelId(),
                SessionUtils.getSession(), "10", goropage + "");
    }

    private void refreshNewsList(NewsList newsList) {

        // The check uses the size before appending. Example: with 23 total rows, after two pages
        // 20 < 23, so page 3 is added, making 23. Only the next response reaches the else branch
        // and shows the footer.
        if (mNews.size() < newsList.getTotalRows()) {
            mNews.addAll(newsList.getDataList());
            mAdapter.notifyDataSetChanged();
            mNewsListview.setPullLoadEnable(true);
        } else {
            // Stops further load-more and replaces the footer text with an end-of-list message.
            mNewsListview.setNoPullLoad(false);
            mNewsListview.setFootText("已经到底了哦~");
        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        ++goropage;
        asyncRetrive();
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNews.size();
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

            // A new NewsItemHolder is built for every row and its view is returned; convertView is
            // not reused.
            BaseHolder holder = new NewsItemHolder();
            holder.setData(mNews.get(position), NewsListActivity.this);

            return holder.convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with "from" set to "push", back opens MainActivity and closes
        // this screen instead of returning to the previous one.
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View v) {
        // The title bar's back button follows the same push rule as the system back key.
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackClick(v);
        }
    }
}
