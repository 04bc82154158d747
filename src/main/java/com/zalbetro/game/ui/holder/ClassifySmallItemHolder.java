/*
 * Fills one game cell in a small-type card with its icon, name and short info; tapping the icon
 * opens the game detail screen for that game's id.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

/**
 * 类描述：分类展示的游戏详情
 */
public class ClassifySmallItemHolder extends ReyBaseHolder<GameInfoBean>implements  View.OnClickListener{
    private ImageView mGameIcon;
    private TextView mGameName;
    private TextView mGameShotInfo;

    public ClassifySmallItemHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mGameIcon);
        mGameName.setText(mData.getGameName());
        mGameShotInfo.setText(mData.getGameShotInfo());
        // Only the icon gets this listener, so the name and info text do not react to taps, and
        // onClick needs no view id check.
        mGameIcon.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mGameIcon = (ImageView)  convertView.findViewById(R.id.game_icon);
        mGameName = (TextView)  convertView.findViewById(R.id.game_name);
        mGameShotInfo = (TextView)  convertView.findViewById(R.id.game_shot_info);
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", mData.getGameId());
    }
}
