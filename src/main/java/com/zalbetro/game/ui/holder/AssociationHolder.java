/*
 * Shows one related game as a name only: initView inflates the row and caches its name view, and
 * refreshView writes mData's name into it.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

/**
 * --------------相关游戏--------------
 */
public class AssociationHolder extends BaseHolder<GameInfoBean> {

    private TextView mGameName;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_association_other, null);
        mGameName = (TextView) view.findViewById(R.id.game_name);
        return view;
    }

    @Override
    public void refreshView() {
        mGameName.setText(mData.getGameName8());
    }

}
