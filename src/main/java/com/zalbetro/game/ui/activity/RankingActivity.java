/*
 * Lists the games of one category, named by the "recommendId" extra, ranked "hot" or "new", ten a
 * page. mRankType and mGotoPage form the request. Each good reply is appended to mGames, which
 * RankingAdapter shares by reference, so notifying the adapter is enough to show the new games.
 * Switching the ranking resets the page and the list; load-more raises the page.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.RecomentGamesBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.RecommentAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.RankingItemHolder;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行: the games of a small category (recommendId) ranked hot or new, a page at a time.
 */
public class RankingActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private static final String RANK_HOT = "hot";
    private static final String RANK_NEW = "new";
    private static final String PAGE_SIZE = "10";
    private XListView mRankingList;
    private TextView mRankHot;
    private TextView mRankNew;
    private final List<GameInfoBean> mGames = new ArrayList<>();
    private RankingAdapter mAdapter;
    /**
     * Starts on hot; onClick is the only place it changes.
     */
    private String mRankType = RANK_HOT;
    private int mGotoPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_ranking, true);
    }

    @Override
    protected void findWidgets() {
        mRankingList = findView(R.id.ranking_list);
        mRankHot = findView(R.id.rank_hot);
        mRankNew = findView(R.id.rank_new);
    }

    @Override
    protected void initComponent() {
        TextView title = findView(R.id.ranking_title);
        title.setText(getIntent().getStringExtra("titleName"));
        mAdapter = new RankingAdapter();
        mRankingList.setAdapter(mAdapter);
        // Only load-more is used, so onRefresh is left empty.
        mRankingList.setPullRefreshEnable(false);
        mRankingList.setXListViewListener(this);
        showRankType();
    }

    @Override
    protected void initListener() {
        mRankHot.setOnClickListener(this);
        mRankNew.setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        // The channel id and the category id go with every page request; the page number goes as a
        // string.
        ProxyUtils.getHttpProxy().getGameRank(this, "api/game/getGameRank", SessionUtils.getChannelId(),
                getIntent().getStringExtra("recommendId"), PAGE_SIZE, mGotoPage + "", mRankType);
    }

    private void refreshGetGameRank(RecomentGamesBean bean) {
        // A failed reply changes nothing, and no message is shown.
        if (!"1".equals(bean.getCode())) {
            return;
        }
        mGames.addAll(bean.getData().getDataList());
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when no page so far has had any games.
        if (mGames.isEmpty()) {
            mRankingList.showNoDataView(700, "暂无游戏", "更多游戏正在加速补充中");
        } else {
            mRankingList.showDataView();
            // Load-more stays on only while the server says this is not the last page and fewer
            // games are held than its total. With a total of 25, it stays on after 10 and 20 games
            // are held and goes off once 25 are held.
            mRankingList.setPullLoadEnable(!bean.getData().isLastPage() && mGames.size() < bean.getData().getTotalRows());
        }
    }

    private void showRankType() {
        mRankHot.setTextColor(UiUtils.getColor(RANK_HOT.equals(mRankType) ? R.color.orange_text : R.color.gray_text_color));
        mRankNew.setTextColor(UiUtils.getColor(RANK_NEW.equals(mRankType) ? R.color.orange_text : R.color.gray_text_color));
    }

    @Override
    public void onClick(View v) {
        // Any view but the hot tab counts as new; tapping the current tab does nothing.
        String rankType = v.getId() == R.id.rank_hot ? RANK_HOT : RANK_NEW;
        if (!rankType.equals(mRankType)) {
            mRankType = rankType;
            mGotoPage = 1;
            mGames.clear();
            mAdapter.notifyDataSetChanged();
            showRankType();
            asyncRetrive();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        mGotoPage++;
        asyncRetrive();
    }

    /**
     * Builds rows with RankingItemHolder instead of RecommentAdapter's default holder.
     */
    private class RankingAdapter extends RecommentAdapter {

        RankingAdapter() {
            // mGames is passed by reference, so the activity's appends and clears show after
            // notifyDataSetChanged.
            super(mGames, RankingActivity.this);
        }

        @Override
        protected BaseHolder<GameInfoBean> createHolder() {
            return new RankingItemHolder();
        }
    }
}
