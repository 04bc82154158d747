/*
 * Loads the home page through getHomePage and fills it from a good reply. The two recommend
 * banners get images and titles. The new-activity mark and the H5 entry are shown or hidden by
 * their "1" flags. The sections go into mSections for MianAdapter, and a window ad shows when the
 * reply has an ad image. The reply's data is kept in mData so taps can read links and targets
 * later, and forward turns a banner's type and data into the screen to open.
 */
package com.zalbetro.game.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.OpenWebUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.ui.activity.ActiveActivity;
import com.zalbetro.game.ui.activity.BtGameListActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.activity.SearchActivity;
import com.zalbetro.game.ui.activity.WebGameAvtivity;
import com.zalbetro.game.ui.adapter.MianAdapter;
import com.zalbetro.game.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * 首页: the home page's two recommend banners, its entries to the activities and the H5 games,
 * its sections (MianAdapter) and its window ad.
 */
public class FirstPageFragment extends BaseFragment implements View.OnClickListener {

    /** Where a banner leads: a recommended list, the BT list, a game, or a page. */
    private static final String FORWARD_APP_LIST = "app_list";
    /**
     * Compared with the banner's forward type in forward; any other type goes to OpenWebUtils.
     */
    private static final String FORWARD_BT_LIST = "bt_list";
    private static final String FORWARD_APP_GAME = "app_game";

    private RecyclerView mFirstPageList;
    private ImageView mLeftRecommend;
    private ImageView mRightRecommend;
    private TextView mLeftTitle;
    private TextView mRightTitle;
    private View mNewActivity;
    private View mH5Game;
    /**
     * Null until the first good reply; each click that reads it checks this first.
     */
    private HomeDataBean.Data mData;
    /**
     * Shared with MianAdapter by reference, so it is refilled in place and the adapter notified,
     * never replaced.
     */
    private final ArrayList<HomeDataBean.Data.RecommendListBean> mSections = new ArrayList<>();
    private MianAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView runs the hooks on the inflated root before returning it as this fragment's
        // view.
        return super.createView(inflater.inflate(R.layout.fragment_first_page, container, false));
    }

    @Override
    protected void findWidgets() {
        mFirstPageList = findView(R.id.first_page_list);
        mLeftRecommend = findView(R.id.left_recommend);
        mRightRecommend = findView(R.id.right_recommend);
        mLeftTitle = findView(R.id.left_recommend_title);
        mRightTitle = findView(R.id.right_recommend_title);
        mNewActivity = findView(R.id.new_activity);
        mH5Game = findView(R.id.h5_game);
    }

    @Override
    protected void initComponent() {
        mFirstPageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MianAdapter(mSections, getActivity());
        mFirstPageList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        findView(R.id.goto_search).setOnClickListener(this);
        findView(R.id.active_entry).setOnClickListener(this);
        mH5Game.setOnClickListener(this);
        mLeftRecommend.setOnClickListener(this);
        mRightRecommend.setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        // Called by createView for the first load; BaseFragment's retryRetrive also calls it.
        ProxyUtils.getHttpProxy().getHomePage(this, "api/game/getHomePage", SessionUtils.getChannelId(), "1",
                "10", "1", SystemUtils.getImei(getActivity()));
    }

    private void refreshGetHomePage(HomeDataBean bean) {
        // A failed reply, or one without data, leaves the page as it was; on the first load mData
        // stays null, so the taps that need it stay inert.
        if (!"1".equals(bean.getCode()) || bean.getData() == null) {
            return;
        }
        mData = bean.getData();
        ImageUtils.setNormalImage(mData.getLeftRecommendImg(), mLeftRecommend);
        ImageUtils.setNormalImage(mData.getRightRecommendImg(), mRightRecommend);
        mLeftTitle.setText(mData.getLeftRecommendMainTitle());
        mRightTitle.setText(mData.getRightRecommendMainTitle());
        mNewActivity.setVisibility("1".equals(mData.getHasNewActivity()) ? View.VISIBLE : View.GONE);
        mH5Game.setVisibility("1".equals(mData.getH5IsOk()) ? View.VISIBLE : View.GONE);
        // Cleared before adding so a reload replaces the sections; a reply without a transverse
        // list leaves the list empty.
        mSections.clear();
        if (bean.getData().getTransverseList() != null) {
            mSections.addAll(bean.getData().getTransverseList());
        }
        mAdapter.notifyDataSetChanged();
        // The ad dialog shows on every good reply that carries an ad image, with the ad's type and
        // data passed through.
        if (!StringUtils.isEmpty(bean.getData().getAdImg())) {
            DialogUtils.showAdver(getActivity(), bean.getData().getAdImg(), bean.getData().getAdType(), bean.getData().getAdData());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_search:
                IntentUtils.startAty(getActivity(), SearchActivity.class);
                break;
            case R.id.active_entry:
                IntentUtils.startAty(getActivity(), ActiveActivity.class);
                break;
            case R.id.h5_game:
                // Before the first good reply, the H5, left and right taps do nothing.
                if (mData != null) {
                    IntentUtils.startAty(getActivity(), WebGameAvtivity.class, "url", mData.getH5GameLink());
                }
                break;
            case R.id.left_recommend:
                if (mData != null) {
                    forward(mData.getLeftRecommendForwardType(), mData.getLeftRecommendId(),
                            mData.getLeftRecommendForwardData(), mData.getLeftRecommendMainTitle());
                }
                break;
            case R.id.right_recommend:
                if (mData != null) {
                    forward(mData.getRightRecommendForwardType(), mData.getRightRecommendId(),
                            mData.getRightRecommendForwardData(), mData.getRightRecommendMainTitle());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens what a banner leads to: its recommended list, the BT list, the game that its data
     * names, or else the page or activity of its data.
     */
    private void forward(String type, String recommendId, String data, String title) {
        // "app_list" passes the banner's title and recommend id as extras, "bt_list" opens with no
        // extras, and "app_game" passes data as "gameId". Any other type, null included, hands
        // data, title and type to OpenWebUtils. The constants come first in equals, so a null type
        // does not throw.
        if (FORWARD_APP_LIST.equals(type)) {
            IntentUtils.startAty(getActivity(), RecommenGamesActivity.class,
                    ParamUtils.build().put("titleName", title).put("recommendId", recommendId).create());
        } else if (FORWARD_BT_LIST.equals(type)) {
            IntentUtils.startAty(getActivity(), BtGameListActivity.class);
        } else if (FORWARD_APP_GAME.equals(type)) {
            IntentUtils.startAty(getActivity(), GameDetailActivity.class, "gameId", data);
        } else {
            OpenWebUtils.startWebActivity(getActivity(), data, title, type);
        }
    }
}
