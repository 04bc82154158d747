/*
 * Shows the user's consumption records in a paged list that supports pull to refresh and loading
 * more. gotopage holds the page to fetch: onRefresh resets it to 1, onLoadMore advances it, and
 * asyncRetrive asks the server for that page with 10 rows. refreshMemDetailList merges the
 * returned rows into mPtbConsumeItemBeans, which the adapter displays, then ends whichever refresh
 * or load-more state is active.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbConsumeItemBean;
import com.zalbetro.game.service.bean.PtbConsumeListBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.ui.adapter.PtbConsumerDetailAdapter;
import com.zalbetro.game.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityPtbConsumerDetail extends BaseActivity {

    private XRecyclerView mActivityPtbConsumer;
    private List<PtbConsumeItemBean> mPtbConsumeItemBeans = new ArrayList<>();
    private PtbConsumerDetailAdapter mDetailAdapter;
    /**
     * One-based page number, shared by the loading listener, asyncRetrive and refreshMemDetailList
     * to decide between replacing and appending rows.
     */
    private int gotopage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_ptb_consumer, true);
    }

    @Override
    protected void findWidgets() {
        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);
        mActivityPtbConsumer = (XRecyclerView) findView(R.id.ptb_consumer_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mActivityPtbConsumer.setLayoutManager(layoutManager);
        mActivityPtbConsumer.setRefreshProgressStyle(22);
        mActivityPtbConsumer.setLoadingMoreProgressStyle(7);
        mActivityPtbConsumer.setArrowImageView(R.mipmap.iconfont_downgrey);
        mActivityPtbConsumer.getDefaultFootView().setLoadingHint("加载中..");
        mActivityPtbConsumer.getDefaultFootView().setNoMoreHint("没有更多数据了");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mActivityPtbConsumer.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotopage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load after page 1 asks for page 2.
                ++gotopage;
                asyncRetrive();
            }
        });
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The adapter is given the same list instance that refreshMemDetailList mutates, so
        // changes appear after notifyDataSetChanged.
        mDetailAdapter = new PtbConsumerDetailAdapter(mPtbConsumeItemBeans, this);
        mActivityPtbConsumer.setAdapter(mDetailAdapter);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // "10" is the page size, and gotopage is sent as a string.
        ProxyUtils.getHttpProxy().memDetailList(this,
                "api/ptb/memDetailList",
                SessionUtils.getChannelId(),
                SessionUtils.getSession(),
                "10",
                gotopage + "",
                "");
    }

    private void refreshMemDetailList(PtbConsumeListBean listBean) {
        // Page 1 replaces the whole list; later pages are appended after the existing rows.
        if (gotopage == 1) {
            mPtbConsumeItemBeans.clear();
        }
        mPtbConsumeItemBeans.addAll(listBean.getData());
        mDetailAdapter.notifyDataSetChanged();
        if (gotopage == 1) {
            if (mActivityPtbConsumer != null) {
                mActivityPtbConsumer.refreshComplete();
            }
        } else {
            mActivityPtbConsumer.loadMoreComplete();
        }
        // Stops further loading once every row is held. For example, with totalRows 25, page 1
        // gives 10, page 2 gives 20 and page 3 gives 25, so no-more is set after page 3.
        if (mPtbConsumeItemBeans.size() >= listBean.getTotalRows()) {
            mActivityPtbConsumer.setNoMore(true);
        }
    }
}
