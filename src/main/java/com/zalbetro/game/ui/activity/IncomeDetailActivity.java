/*
 * Two paged lists, invited friends and profits, share one screen behind two tabs. asyncRetrive
 * loads the first page of both at once. Each list's load-more listener advances its own page
 * counter before requesting the next page. The matching refresh method appends the answer to the
 * list that its adapter reads, and stops load-more once a page comes back short. The tabs only
 * switch which list is visible; switching never reloads.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InviteBeanNew;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.InviteFriendAdapterNew;
import com.zalbetro.game.ui.adapter.InviteProfitAdapter;
import com.zalbetro.game.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细: the total the user earned by inviting ("allProfit"), the friends invited and the coins
 * each brought, a page at a time.
 */
public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The page size is sent as text and also parsed back to compare against the size of each page
     * that arrives.
     */
    private static final String PAGE_SIZE = "10";
    private XRecyclerView mFriendList;
    private XRecyclerView mProfitList;
    private TextView mTabFriend;
    private TextView mTabProfit;
    /**
     * These lists are handed to the adapters, which read them directly, so each change must be
     * followed by a notify on the matching adapter.
     */
    private final List<InviteBeanNew.inviteInfo> mFriends = new ArrayList<>();
    private final List<InviteBeanNew.inviteInfo> mProfits = new ArrayList<>();
    private InviteFriendAdapterNew mFriendAdapter;
    private InviteProfitAdapter mProfitAdapter;
    /**
     * Pages count from 1, and onLoadMore is the only place these counters change.
     */
    private int mFriendPage = 1;
    private int mProfitPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_income_detail, true);
    }

    @Override
    protected void findWidgets() {
        mFriendList = findView(R.id.invite_friend_list);
        mProfitList = findView(R.id.invite_profit_list);
        mTabFriend = findView(R.id.tab_invite_friend);
        mTabProfit = findView(R.id.tab_invite_profit);
    }

    @Override
    protected void initComponent() {
        TextView allProfit = findView(R.id.all_profit);
        allProfit.setText(getIntent().getStringExtra("allProfit"));
        mFriendAdapter = new InviteFriendAdapterNew(mFriends, this);
        mProfitAdapter = new InviteProfitAdapter(mProfits, this);
        // The boolean picks which page counter and which loader that list's load-more listener
        // drives.
        setUp(mFriendList, mFriendAdapter, true);
        setUp(mProfitList, mProfitAdapter, false);
        showTab(true);
    }

    private void setUp(XRecyclerView list, RecyclerView.Adapter<?> adapter, final boolean friends) {
        list.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so onRefresh stays empty and only load-more at the bottom of the
        // list triggers requests.
        list.setPullRefreshEnabled(false);
        list.setAdapter(adapter);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (friends) {
                    // The counter rises before the request, so the first scroll to the bottom
                    // after the initial load asks for page 2.
                    mFriendPage++;
                    loadFriends();
                } else {
                    mProfitPage++;
                    loadProfits();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mTabFriend.setOnClickListener(this);
        mTabProfit.setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        // Both lists load together, whichever tab is showing.
        loadFriends();
        loadProfits();
    }

    private void loadFriends() {
        ProxyUtils.getHttpProxy().inviteFriends(this, "api/invite/inviteFriends", SessionUtils.getSession(), PAGE_SIZE, mFriendPage + "");
    }

    private void loadProfits() {
        ProxyUtils.getHttpProxy().getPtbInfo(this, "api/invite/getInviteProfit", SessionUtils.getSession(), PAGE_SIZE,
                mProfitPage + "", System.currentTimeMillis() + "");
    }

    private void refreshInviteFriends(InviteBeanNew bean) {
        mFriends.addAll(bean.getData().getMemInfo());
        mFriendAdapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE is taken as the last one: 7 items out of 10 turns
        // load-more off, while exactly 10 allows another request, which may come back empty.
        mFriendList.setNoMore(bean.getData().getMemInfo().size() < Integer.parseInt(PAGE_SIZE));
    }

    private void refreshGetPtbInfo(InviteBeanNew bean) {
        mProfits.addAll(bean.getData().getDataList());
        mProfitAdapter.notifyDataSetChanged();
        // The same short-page rule applies here, using the profit page's data list.
        mProfitList.setNoMore(bean.getData().getDataList().size() < Integer.parseInt(PAGE_SIZE));
    }

    private void showTab(boolean friends) {
        mFriendList.setVisibility(friends ? View.VISIBLE : View.GONE);
        mProfitList.setVisibility(friends ? View.GONE : View.VISIBLE);
        mTabFriend.setTextColor(UiUtils.getColor(friends ? R.color.orange_text : R.color.gray_text_color));
        mTabProfit.setTextColor(UiUtils.getColor(friends ? R.color.gray_text_color : R.color.orange_text));
    }

    @Override
    public void onClick(View v) {
        // A click on any view other than the friend tab shows the profit tab; only the two tabs
        // have this listener.
        showTab(v.getId() == R.id.tab_invite_friend);
    }
}
