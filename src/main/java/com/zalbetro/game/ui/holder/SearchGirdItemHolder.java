/*
 * Shows one game as a grid cell in search results. initView inflates the cell layout and keeps its
 * icon and name views, and refreshView fills them from mData, so initView must run first.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class SearchGirdItemHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener {
    private ImageView mGameIcon;
    private TextView mGameName;

    @Override
    public View initView() {
        // Inflated with no parent, so the caller decides where the returned view goes.
        View itemView = View.inflate(UiUtils.getContext(), R.layout.item_search_gridview_item, null);
        mGameIcon = (ImageView) itemView.findViewById(R.id.game_card_bg);
        mGameName = (TextView) itemView.findViewById(R.id.game_name);
        return itemView;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mGameIcon);
        mGameName.setText(mData.getGameName());
    }

    @Override
    public void onClick(View v) {
    }

}
