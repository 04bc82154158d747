/*
 * Renders a home recommendation section that leads with a big picture. initView finds the views
 * and sets the listeners once, and refreshView can then run for each bind. refreshView sets the
 * title, clears the games container and, if the section has games, shows the first game's image
 * and adds a RemPageHolder for page 1 (up to three games). A tap on the picture opens the first
 * game's detail, and a tap on the more button opens RecommenGamesActivity for the whole section.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

/**
 * A home section with a big image: the first game's picture, which opens its detail, over the
 * section's first page of games; "more" opens the whole list.
 */
public class RemBigImageHolder extends ReyBaseHolder<HomeDataBean.Data.RecommendListBean> implements View.OnClickListener {

    private TextView mTitle;
    private ImageView mBigImage;
    private LinearLayout mGames;

    public RemBigImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mTitle = (TextView) convertView.findViewById(R.id.item_recomment_title);
        mBigImage = (ImageView) convertView.findViewById(R.id.big_image);
        mGames = (LinearLayout) convertView.findViewById(R.id.recomment_games);
        mBigImage.setOnClickListener(this);
        convertView.findViewById(R.id.more_recommend).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        mTitle.setText(mData.getRecommendMainTitle());
        // Clearing comes before the empty check, so a section with no games shows no rows left
        // over from an earlier bind.
        mGames.removeAllViews();
        if (mData.getRecommendGameList() == null || mData.getRecommendGameList().isEmpty()) {
            return;
        }
        // The first game supplies the big image and also appears as the first row of page 1.
        ImageUtils.setNormalImage(mData.getRecommendGameList().get(0).getGameImgPath(), mBigImage);
        RemPageHolder page = new RemPageHolder();
        // Page 1 covers indices 0 to 2, so a section of two games shows both.
        page.setPosition(1);
        page.setData(mData.getRecommendGameList(), mActivity);
        mGames.addView(page.convertView);
    }

    @Override
    public void onClick(View v) {
        // Only the big image and the more button carry this listener, so any other id here is the
        // more button.
        if (v.getId() == R.id.big_image) {
            GameInfoBean game = mData.getRecommendGameList().get(0);
            IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", game.getGameId());
        } else {
            // ParamUtils carries the section's title as titleName and its id as recommendId.
            IntentUtils.startAty(mActivity, RecommenGamesActivity.class,
                    ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
        }
    }
}
