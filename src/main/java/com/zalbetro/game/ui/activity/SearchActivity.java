/*
 * Drives a game search screen with three sources of rows: a grid of hot searches fetched page by
 * page, a history list read from a local database, and a suggestion list fetched as the user
 * types. Typing non-empty text sends a suggestion request on every change, and clearing the field
 * brings back the initial layout. Pressing search saves the trimmed text to history and opens the
 * result screen with it. Tapping a hot game or a suggestion opens game details by id. The history
 * list is reloaded from the database on each resume, which is how entries saved here become
 * visible.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.RecomentGamesBean;
import com.zalbetro.game.service.bean.SearchHistoryInfo;
import com.zalbetro.game.service.db.MyDbDao;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.adapter.AssociationAdapter;
import com.zalbetro.game.ui.adapter.SearchHistotyAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.SearchGirdItemHolder;
import com.zalbetro.game.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private MyAdapter mAdapter;
    private MyGridView mSearchGrid;
    private EditText mSearchContent;
    private TextView mRefreshHotGame;
    private RelativeLayout mSearch;
    /**
     * Hot-search games shown in the grid. MyAdapter reads this field on every call, so replacing
     * the reference and notifying is enough to redraw.
     */
    private List<GameInfoBean> mArrayList = new ArrayList<>();

    private ListView mSearchHistory;
    /**
     * History rows as last loaded from mHistoryDao. saveHistory writes to the DAO without touching
     * this list.
     */
    private List<SearchHistoryInfo> mHistorys;
    private MyDbDao mHistoryDao;
    private SearchHistotyAdapter mHistoryAdapter;
    private AssociationAdapter mAssociationAdapter;
    /**
     * Suggestion rows, replaced on each successful answer so the item click listener and the
     * adapter see the same list.
     */
    private List<GameInfoBean> associationList = new ArrayList<>();
    private LinearLayout mSearchInitLayout;
    /**
     * Page of hot searches to request next. It starts at 1, grows by one per refresh tap, and is
     * set to 0 after the last page so the next tap returns to page 1.
     */
    private int gotopage = 1;
    private ListView mAssociationResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_game_search, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // The light status bar flag exists from API 23 on; it draws dark icons so they stay
        // readable on the white bar set just above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mSearchContent = (EditText) findView(R.id.search_content);
        mSearch = (RelativeLayout) findView(R.id.search);
        mRefreshHotGame = (TextView) findView(R.id.refresh_hot_game);
        mSearchGrid = (MyGridView) findView(R.id.search_grid);
        mRefreshHotGame.setOnClickListener(this);
        mSearchHistory = (ListView) findView(R.id.search_histoty);
        mAssociationResult = (ListView) findView(R.id.association_result);
        mSearchInitLayout = (LinearLayout) findView(R.id.search_init_layout);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mSearchGrid.setAdapter(mAdapter);

        mHistoryDao = new MyDbDao(this);
        mHistorys = mHistoryDao.findAll();
        mHistoryAdapter = new SearchHistotyAdapter(mHistorys, mHistoryDao);
        mSearchHistory.setAdapter(mHistoryAdapter);

        mAssociationAdapter = new AssociationAdapter(associationList, this);
        mAssociationResult.setAdapter(mAssociationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks skip the reload while initComponent has not yet created the DAO and
        // adapter; otherwise the rows and adapter are rebuilt so entries added by saveHistory
        // appear.
        if (mHistoryDao != null && mHistoryAdapter != null) {
            mHistorys = mHistoryDao.findAll();
            mHistoryAdapter = new SearchHistotyAdapter(mHistorys, mHistoryDao);
            mSearchHistory.setAdapter(mHistoryAdapter);
        }
    }

    /**
     * Empty and without a super call, so error reports reaching this screen show nothing.
     */
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSearch.setOnClickListener(this);
        mRefreshHotGame.setOnClickListener(this);
        mSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mArrayList directly, matching MyAdapter's getCount.
                IntentUtils.startAty(SearchActivity.this
                        , GameDetailActivity.class
                        , "gameId"
                        , mArrayList.get(position).getGameId());
            }
        });

        mSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position equal to the history count is a row after the last entry, and it
                // opens nothing here.
                if (position != mHistorys.size()) {
                    IntentUtils.startAty(SearchActivity.this
                            , SearchReslutActivity.class
                            , "gameName"
                            , mHistorys.get(position).getSearchtext());
                }
            }
        });

        mAssociationResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtils.startAty(SearchActivity.this
                        , GameDetailActivity.class
                        , "gameId"
                        , associationList.get(position).getGameId());
            }
        });


        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change sends its own request carrying the full current text, not
                // just the typed characters.
                if (s.toString().length() > 0) {
                    ProxyUtils.getHttpProxy().searchGameListLenovo(SearchActivity.this
                            , "api/game/getLenovoSearchList"
                            , s.toString()
                            , "1", SessionUtils.getChannelId());
                } else {
                    // Clearing the field hides the suggestions at once, without waiting for any
                    // answer.
                    mSearchInitLayout.setVisibility(View.VISIBLE);
                    mAssociationResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies a suggestion answer with code "1": a non-empty list shows the suggestion list, and
     * an empty list shows the initial layout again.
     */
    private void refreshSearchLenovo(RecomentGamesBean bean) {
        // an answer that comes after the field was cleared is dropped
        if ("1".equals(bean.getCode()) && mSearchContent.getText().length() > 0) {
            if (bean.getData().getDataList().size() > 0) {
                mSearchInitLayout.setVisibility(View.GONE);
                mAssociationResult.setVisibility(View.VISIBLE);
                // The list is replaced rather than filled, so the click listener reads the same
                // rows the adapter shows.
                associationList = bean.getData().getDataList();
                mAssociationAdapter.setList(associationList);
                mAssociationAdapter.notifyDataSetChanged();
            } else {
                mSearchInitLayout.setVisibility(View.VISIBLE);
                mAssociationResult.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Fetches one page of hot searches for the current channel, using gotopage as the page
        // number.
        ProxyUtils.getHttpProxy().getHotSearchList(this
                , "api/game/getHotSearchList", SessionUtils.getChannelId()
                , "1", String.valueOf(gotopage), "4");
    }

    /**
     * Applies a hot-search answer with code "1": it replaces the grid rows and, on the last page,
     * sets gotopage to 0. Example: if page 3 is the last, gotopage becomes 0, the next refresh tap
     * raises it to 1, and page 1 is fetched again.
     */
    private void refreshGetHotSearchList(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            mArrayList = bean.getData().getDataList();
            mAdapter.notifyDataSetChanged();
            if (bean.getData().isLastPage()) {
                gotopage = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search:
                    // The trimmed text is what gets checked, saved and passed on, so input made
                    // only of spaces counts as empty.
                    String searchTag = mSearchContent.getText().toString().trim();
                    // If this throws, the catch below shows its message as a toast, and nothing is
                    // saved or opened.
                    RuleUtils.checkEmpty(searchTag, "请输入搜索内容");
                    saveHistory(searchTag);

                    IntentUtils.startAty(this, SearchReslutActivity.class, "gameName", searchTag);

                    break;
                case R.id.refresh_hot_game:
                    // Incremented before the request so that each tap fetches the following page.
                    gotopage += 1;
                    asyncRetrive();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Adds searchText to the history database unless the loaded rows already hold exactly the same
     * text. With 10 or more loaded rows, the one at index 0 is deleted first, so a full list of 10
     * stays at 10. The time is stored as a millisecond string.
     */
    private void saveHistory(String searchText) {
        boolean flag = true;
        for (int i = 0; i < mHistorys.size(); i++) {
            if (searchText.equals(mHistorys.get(i).getSearchtext())) {
                flag = false;
                break;
            }
        }

        if (flag) {
            if (mHistorys.size() >= 10) {
                mHistoryDao.delete(mHistorys.get(0).getSearchtext());
                mHistoryDao.addHistory(searchText, "" + System.currentTimeMillis(), "");
            } else {
                mHistoryDao.addHistory(searchText, "" + System.currentTimeMillis(), "");
            }
        }
    }

    /**
     * Grid adapter over mArrayList. getItem returns null and getItemId returns 0, so callers must
     * index mArrayList themselves, as the grid click listener does.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mArrayList.size();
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
            // A new holder and view are built for every position; convertView is never reused.
            BaseHolder holder = new SearchGirdItemHolder();
            holder.setData(mArrayList.get(position), SearchActivity.this);
            return holder.convertView;
        }
    }
}
