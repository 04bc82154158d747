/*
 * Binds a game to an icon-and-name cell that opens the game's detail page on tap. The view lookups
 * and the click listener are set once in the constructor, which leaves initView empty. refreshView
 * only loads the icon and the name for the current data.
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
 * A game of a home section's horizontal row: its icon and name; a tap opens its detail.
 */
public class RecyRemHolder extends ReyBaseHolder<GameInfoBean> implements View.OnClickListener {

    private ImageView mGameIcon;
    private TextView mGameName;

    /**
     * The item view is handed in by the caller, so the child lookups and the listener go here
     * rather than in initView.
     */
    public RecyRemHolder(View itemView) {
        super(itemView);
        mGameIcon = (ImageView) itemView.findViewById(R.id.game_icon);
        mGameName = (TextView) itemView.findViewById(R.id.game_name);
        itemView.setOnClickListener(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mGameIcon);
        mGameName.setText(mData.getGameName());
    }

    @Override
    public void onClick(View v) {
        // Starts GameDetailActivity with the game's id under the key gameId. The id is read from
        // mData at tap time, so it matches the game bound last.
        IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", mData.getGameId());
    }
}
