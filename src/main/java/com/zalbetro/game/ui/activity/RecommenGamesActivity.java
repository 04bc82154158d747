/*
 * Shows a paged list of games for one recommendation, whose id and title come from the launching
 * intent. asyncRetrive fetches pages of 10, and refreshGetGameListByFlag appends them to arrayList
 * and decides whether load-more stays enabled. onLoadMore moves to the next page. Tapping a row
 * opens the game detail screen, and a screen opened with from "push" returns to MainActivity on
 * back.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.RecomentGamesBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.ui.adapter.RecommentAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;

public class RecommenGamesActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    private XListView mRecommenGameList;
    private TextView mRecomentTitle;
    private RecommentAdapter mRecommentAdapter;
    /**
     * 1-based page number sent with each request. It only ever increases, since pull-to-refresh is
     * off and onRefresh does nothing.
     */
    private int gotopage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recomment_list, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mRecommenGameList = (XListView) findView(R.id.recommen_game_list);
        mRecomentTitle = (TextView) findView(R.id.recoment_title);
    }

    /**
     * Shared with the adapter and only ever appended to, so each loaded page accumulates below the
     * earlier ones.
     */
    ArrayList<GameInfoBean> arrayList = new ArrayList<>();


    @Override
    protected void initComponent() {
        super.initComponent();
        mRecommentAdapter = new RecommentAdapter(arrayList, this);
        mRecommenGameList.setAdapter(mRecommentAdapter);
        // Pull-to-refresh is off, leaving load-more at the bottom as the only way to fetch.
        mRecommenGameList.setPullRefreshEnable(false);
        mRecomentTitle.setText(getIntent().getStringExtra("titleName"));
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onBackPressed() {
        // When opened with from "push", back starts MainActivity and finishes this screen instead
        // of the normal back behaviour; onBackClick below does the same for the title-bar back
        // button.
        if (("push").equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View v) {
        if (("push").equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackClick(v);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecommenGameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The game id is the tag on the row's icon_game view and must be a String; rows
                // without that view open nothing.
                View gameDetail = view.findViewById(R.id.icon_game);
                if (gameDetail != null) {
                    IntentUtils.startAty(RecommenGamesActivity.this, GameDetailActivity.class, "gameId", (String) gameDetail.getTag());
                }

            }
        });
        mRecommenGameList.setXListViewListener(this);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Sends the channel id, "1", the intent's recommendId, the current page and a page size of
        // "10".
        ProxyUtils.getHttpProxy().getGameListByFlag(this, "api/game/getGameListByRecommend", SessionUtils.getChannelId(), "1",
                getIntent().getStringExtra("recommendId"), String.valueOf(gotopage), "10");
    }

    private void refreshGetGameListByFlag(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            arrayList.addAll(bean.getData().getDataList());
            mRecommentAdapter.notifyDataSetChanged();
            // Load-more turns off when the server reports the last page or the collected rows
            // reach totalRows. For example, with totalRows 25 it stays on after pages 1 and 2 (20
            // rows) and turns off after page 3 (25 rows).
            if (bean.getData().isLastPage() || (arrayList.size() >= bean.getData().getTotalRows())) {
                mRecommenGameList.setPullLoadEnable(false);
            } else {
                mRecommenGameList.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and the next response is appended to the list.
        gotopage += 1;
        asyncRetrive();
    }
}
