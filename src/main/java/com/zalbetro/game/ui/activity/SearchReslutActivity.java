/*
 * Shows the games matching a search text passed in under "gameName", fetched in one request with
 * no paging or pull-to-refresh. The text is put back into the search field. Pressing search with a
 * new non-empty text clears the current rows and fetches again. Results are appended to dataList,
 * which is only cleared or appended to and never reassigned. An error with code 700 switches the
 * list to its no-data view.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.RecomentGamesBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.adapter.SearchGameAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;
import com.xw.repo.xedittext.XEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchReslutActivity extends BaseActivity implements View.OnClickListener {

    private XEditText mSearchContent;
    private RelativeLayout mSearch;
    private SearchGameAdapter mAdapter;
    private XListView mLvSearchResult;
    private String mName;
    private List<GameInfoBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_search_reslut, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mLvSearchResult = (XListView) findView(R.id.lv_search_result);
        mSearchContent = (XEditText) findView(R.id.search_content);
        mSearch = (RelativeLayout) findView(R.id.search);
        // Both pull gestures are off, so the rows change only on a new search.
        mLvSearchResult.setPullLoadEnable(false);
        mLvSearchResult.setPullRefreshEnable(false);
    }

    @Override
    protected void asyncRetrive() {
        // Sends the current mName with page "1".
        ProxyUtils.getHttpProxy().searchGameList(this
                , "api/game/getSearchGameList", mName
                , "1", SessionUtils.getChannelId());
    }


    @Override
    protected void initComponent() {
        // mName starts as the text from the launching intent, and onClick replaces it with each
        // new search.
        mName = getIntent().getStringExtra("gameName");
        mAdapter = new SearchGameAdapter(dataList, this);
        mLvSearchResult.setAdapter(mAdapter);
        mSearchContent.setText(mName);
    }

    @Override
    protected void initListener() {
        mSearch.setOnClickListener(this);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // Only code 700 swaps in the no-data view; other codes get just the base handling.
        if (700 == errorCode) {
            mLvSearchResult.showNoDataView(errorCode, errorMessage);
        }
    }

    /**
     * Appends an answer with code "1" and shows the data view once rows exist. An empty first
     * answer leaves the view as it was.
     */
    private void refreshSearchGameList(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            dataList.addAll(bean.getData().getDataList());
            mAdapter.notifyDataSetChanged();
            if (dataList.size() > 0) {
                mLvSearchResult.showDataView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search:
                    mName = mSearchContent.getText().toString().trim();
                    RuleUtils.checkEmpty(mName, "请输入搜索内容");
                    // Cleared before the request because refreshSearchGameList appends; without
                    // this, old and new results would mix.
                    dataList.clear();
                    asyncRetrive();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }
}
