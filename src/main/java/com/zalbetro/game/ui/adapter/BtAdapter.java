/*
 * Lists the given games as RecommentAdapter does, but builds each new row with BtGameItemHolder;
 * binding and row reuse come from the parent.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;

import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.BtGameItemHolder;

import java.util.List;

/**
 * The BT games, one BtGameItemHolder row each.
 */
public class BtAdapter extends RecommentAdapter {

    public BtAdapter(List<GameInfoBean> games, Activity activity) {
        super(games, activity);
    }

    @Override
    protected BaseHolder<GameInfoBean> createHolder() {
        return new BtGameItemHolder();
    }
}
